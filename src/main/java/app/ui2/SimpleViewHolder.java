/*
 * Wraps a view built elsewhere, such as the empty-state column, and holds no state of its own.
 */
package app.ui2;

import android.view.View;

public final class SimpleViewHolder extends w3.g1_2 {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
