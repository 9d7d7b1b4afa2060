// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutParams (R8 name w3.q0_2).
package w3;

import androidx.recyclerview.widget.RecyclerView;

public class q0_2 extends RecyclerView.LayoutParams {
    public q0_2(int width, int height) { super(width, height); }
}
