// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder (made-up name; same class as w3.g1_2).
package recycler;

import android.view.View;

public class RecyclerHolder extends w3.g1_2 {
    public RecyclerHolder(View itemView) { super(itemView); }
}
