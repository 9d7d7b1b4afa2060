// Stand-in for com.google.android.material.badge.BadgeDrawable (R8 name s5.a_2); it wraps a real one.
package s5;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;

public final class a_2 {
    public final BadgeDrawable badge;

    public a_2(BadgeDrawable badge) { this.badge = badge; }

    public final void setBounds(Rect bounds) { badge.setBounds(bounds); }

    /** updateBadgeCoordinates */
    public final void h(View anchor, FrameLayout customBadgeParent) { badge.updateBadgeCoordinates(anchor, customBadgeParent); }
}
