// Stand-in for androidx.recyclerview.widget.RecyclerView.RecycledViewPool (R8 name w3.w0_2).
package w3;

import androidx.recyclerview.widget.RecyclerView;

public class w0_2 extends RecyclerView.RecycledViewPool {
}
