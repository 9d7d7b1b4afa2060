// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationItemView (R8 name v5.a_2).
package v5;

import android.content.Context;

public class a_2 extends i6.c_2 {
    public a_2(Context context) { super(context); }

    @Override protected int getItemLayoutResId() { return com.google.android.material.R.layout.design_bottom_navigation_item; }
}
