// Stand-in for androidx.recyclerview.widget.RecyclerView.ItemDecoration (R8 name w3.m0_2).
package w3;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class m0_2 extends RecyclerView.ItemDecoration {
    public void c(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) { super.getItemOffsets(outRect, view, parent, state); }

    public void d(Canvas canvas, RecyclerView parent, RecyclerView.State state) { super.onDraw(canvas, parent, state); }

    @Override public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) { c(outRect, view, parent, state); }
    @Override public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) { d(canvas, parent, state); }
}
