// Stand-in for androidx.emoji2.text.EmojiCompat.Config / FontRequestEmojiCompatConfig (R8 name w3.c0_2):
// b is its metadata loader (mMetadataLoader); config is the real library config.
package w3;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;

public final class c0_2 {
    public final FontRequestEmojiCompatConfig config;
    public final Object b;

    public c0_2(FontRequestEmojiCompatConfig config) {
        this.config = config;
        this.b = new x0.o_2(config);
    }
}
