/*
 * Holds a list row's header TextView, found once by id when the holder is created.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

import w3.g1_2;

public final class HeaderViewHolder extends g1_2 {
    public final TextView headerText;

    public HeaderViewHolder(View view) {
        super(view);
        this.headerText = (TextView) view.findViewById(R.id.headerText);
    }
}
