// Stand-in for androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader (R8 name f5.b_2;
// package-private in the library): n is its context (mContext).
package f5;

import android.content.Context;

public final class b_2 {
    public final Context n;

    public b_2(Context context) {
        this.n = context.getApplicationContext();
    }
}
