/*
 * Forwards the bound Title to the holder's callback; both kind branches do the same, so kind
 * changes nothing.
 */
package app.ui2;

import android.view.View;

public final class ClickHandler4 implements View.OnClickListener {

    public final ChannelRowAdapter holder;
    public final Title target;
    public final int kind;

    public ClickHandler4(ChannelRowAdapter holder, Title target, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public void onClick(View it) {

                switch (kind) {
                    case 0:
                        ((TitleClickListener) holder.callback).onItemClick(target);
                        break;
                    default:
                        ((TitleClickListener) holder.callback).onItemClick(target);
                        break;
                }

    }
}
