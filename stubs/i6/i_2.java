// Stand-in for com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener (R8 name i6.i_2).
package i6;

import com.google.android.material.navigation.NavigationBarView;

public interface i_2 extends NavigationBarView.OnItemSelectedListener {
}
