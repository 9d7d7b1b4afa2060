// Stand-in for androidx.appcompat.widget.DropDownListView (made-up name widget.PopupTextView): the list of
// a popup, with its pending hover-resolve runnable; drawableStateChanged is opened for its caller.
package widget;

import android.content.Context;
import android.widget.ListView;

public class PopupTextView extends ListView {
    public Runnable resolveHoverRunnable;

    public PopupTextView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
