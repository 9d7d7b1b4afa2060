/*
 * Handles a row click in two steps: it first invokes the t7.a_2 stored in the holder's n field,
 * and then, unless skipAction is set, passes the captured data to the action.
 */
package app.ui2;

import android.view.View;

/** Click on a row: runs the holder's callback and then, unless skipped, the action with the row's data. */
public final class ClickHandler3 implements View.OnClickListener {

    public final int kind;
    public final u7.n_2 holder;
    public final boolean skipAction;
    public final t7.l_2 action;
    public final Object data;

    public ClickHandler3(u7.n_2 holder, boolean skipAction, t7.l_2 action, Object data, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.skipAction = skipAction;
        this.action = action;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        // Both branches run the same steps and differ only in the casts. Kind 0 expects a
        // ClickItem, and every other kind expects a String with an ActionHandler, so a mismatched
        // value fails with ClassCastException.
        switch (kind) {
            case 0:
                ClickItem itemData = (ClickItem) data;
                ((t7.a_2) holder.n).b();
                // The holder callback has already run at this point, whatever the value of
                // skipAction.
                if (!skipAction) {
                    action.a(itemData);
                }
                return;
            default:
                ActionHandler modify = (ActionHandler) action;
                String sleepTimer = (String) data;
                ((t7.a_2) holder.n).b();
                if (!skipAction) {
                    modify.a(sleepTimer);
                }
                return;
        }
    }
}
