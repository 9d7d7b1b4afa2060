// Stand-in for androidx.appcompat.app.AlertController (R8 name g.e; package-private in the library): the buttons, their
// messages, the handler and the dialog that its button listener (datepicker.m_2 kind 1) reads, taken by reflection from
// the real dialog's mAlert.
package g;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;

public final class e {
    /** mDialog */
    public final Object b;
    /** mButtonPositive, mButtonPositiveMessage */
    public final View i;
    public final Message k;
    /** mButtonNegative, mButtonNegativeMessage */
    public final View l;
    public final Message n;
    /** mButtonNeutral, mButtonNeutralMessage */
    public final View o;
    public final Message q;
    /** mHandler */
    public final Handler E;

    public e(AlertDialog dialog) {
        Object alert = read(AlertDialog.class, dialog, "mAlert");
        Class<?> type = alert.getClass();
        this.b = read(type, alert, "mDialog");
        this.i = (View) read(type, alert, "mButtonPositive");
        this.k = (Message) read(type, alert, "mButtonPositiveMessage");
        this.l = (View) read(type, alert, "mButtonNegative");
        this.n = (Message) read(type, alert, "mButtonNegativeMessage");
        this.o = (View) read(type, alert, "mButtonNeutral");
        this.q = (Message) read(type, alert, "mButtonNeutralMessage");
        this.E = (Handler) read(type, alert, "mHandler");
    }

    private static Object read(Class<?> owner, Object target, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            throw new IllegalStateException(owner.getSimpleName() + "." + name, ex);
        }
    }
}
