// Stand-in for androidx.recyclerview.widget.RecyclerView.OnItemTouchListener (made-up name).
package app.lists;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchFilter extends RecyclerView.OnItemTouchListener {
    void onTouchEvent(MotionEvent e);

    @Override default void onTouchEvent(RecyclerView rv, MotionEvent e) { onTouchEvent(e); }
    @Override default void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
}
