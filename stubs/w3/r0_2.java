// Stand-in for androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener (R8 name w3.r0_2).
package w3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface r0_2 extends RecyclerView.OnChildAttachStateChangeListener {
    void a(View view);

    void b(View view);

    @Override default void onChildViewAttachedToWindow(View view) { a(view); }
    @Override default void onChildViewDetachedFromWindow(View view) { b(view); }
}
