// Stand-in for the root view of the bandwidth-sharing SDK's consent dialog (the SDK can't be had):
// a frame that holds the card and keeps it within the screen.
package io.rentatia.sdk;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class RentaTiaConsent$show$root$1 extends FrameLayout {
    public final LinearLayout card;

    public RentaTiaConsent$show$root$1(Context context, LinearLayout card) {
        super(context);
        this.card = card;
        addView(card, new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.CENTER));
    }
}
