// Stand-in for com.google.android.material.navigation.NavigationBarMenuView (R8 name i6.e): its menu and presenter,
// private in the library. Only a merged library click listener (datepicker.m_2 kind 2, no app code creates it)
// reads R and Q.
package i6;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationBarPresenter;

public class e {
    /** menu */
    public MenuBuilder R;
    /** presenter */
    public NavigationBarPresenter Q;
}
