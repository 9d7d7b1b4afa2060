// Stand-in for coil.target.GenericViewTarget (R8 name t4.a_2).
package t4;

import android.view.View;

import coil.target.GenericViewTarget;

public abstract class a_2<T extends View> extends GenericViewTarget<T> {
}
