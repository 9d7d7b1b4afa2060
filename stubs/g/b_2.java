// Stand-in for androidx.appcompat.app.AlertController.AlertParams (R8 name g.b_2): what g.f_2 hands on.
package g;

import android.content.DialogInterface;

public final class b_2 {
    public CharSequence f;
    public CharSequence k;
    public DialogInterface.OnClickListener l;
    public CharSequence[] o;
    public DialogInterface.OnClickListener q;
}
