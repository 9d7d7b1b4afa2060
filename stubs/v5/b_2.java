// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationMenuView (R8 name v5.b_2); see i6.e.
package v5;

public class b_2 extends i6.e {
}
