// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnChildScrollUpCallback (R8 name a4.i_2).
package a4;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface i_2 extends SwipeRefreshLayout.OnChildScrollUpCallback {
}
