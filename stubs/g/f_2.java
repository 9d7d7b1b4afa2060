// Stand-in for androidx.appcompat.app.AlertDialog.Builder (R8 name g.f_2).
package g;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;

public class f_2 extends AlertDialog.Builder {
    /** The builder's P (AlertParams): message, neutral button and items, applied by c(). */
    public final b_2 a = new b_2();

    public f_2(Context context) { super(context); }

    @Override public f_2 setTitle(CharSequence title) { super.setTitle(title); return this; }

    @Override public f_2 setView(View view) { super.setView(view); return this; }

    /** setNegativeButton */
    public f_2 a(CharSequence text, DialogInterface.OnClickListener listener) { setNegativeButton(text, listener); return this; }

    /** setPositiveButton */
    public f_2 b(CharSequence text, DialogInterface.OnClickListener listener) { setPositiveButton(text, listener); return this; }

    /** show() */
    public AlertDialog c() {
        if (a.f != null) setMessage(a.f);
        if (a.k != null) setNeutralButton(a.k, a.l);
        if (a.o != null) setItems(a.o, a.q);
        return show();
    }
}
