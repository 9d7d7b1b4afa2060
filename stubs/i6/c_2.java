// Stand-in for com.google.android.material.navigation.NavigationBarItemView (R8 name i6.c_2). Its icon view and
// badge are private in the library; only a merged library listener (LayoutChangeDispatcher kind 1) reads A and S.
package i6;

import android.content.Context;
import android.view.View;

import com.google.android.material.navigation.NavigationBarItemView;

public abstract class c_2 extends NavigationBarItemView {
    /** icon */
    public View A;
    /** badgeDrawable */
    public s5.a_2 S;

    public c_2(Context context) { super(context); }
}
