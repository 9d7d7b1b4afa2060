// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder (R8 name w3.g1_2).
package w3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class g1_2 extends RecyclerView.ViewHolder {
    /** itemView. */
    public final View a;

    public g1_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    /** getBindingAdapterPosition (R8 name b), -1 when not bound. */
    public final int b() {
        return getBindingAdapterPosition();
    }
}
