// Stand-in for androidx.media3.common.text.Cue.Builder's size fields (made-up name cues.TextSizing), read from the real builder.
package cues;

import androidx.media3.common.text.Cue;

public final class TextSizing {
    public final Cue.Builder r;
    public float textSize;
    public int textSizeType;
    public CharSequence text;

    public TextSizing(Cue.Builder r) { this.r = r; textSize = r.getTextSize(); textSizeType = r.getTextSizeType(); text = r.getText(); }
}
