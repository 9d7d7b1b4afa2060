// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback (R8 name u0.a_2):
// f(throwable) is onFailed.
package u0;

import androidx.emoji2.text.EmojiCompat;

public abstract class a_2 extends EmojiCompat.MetadataRepoLoaderCallback {
    public abstract void f(Throwable throwable);

    @Override
    public final void onFailed(Throwable throwable) {
        f(throwable);
    }
}
