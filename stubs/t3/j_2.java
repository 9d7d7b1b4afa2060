// Stand-in for androidx.media3.ui.PlayerControlView.SettingViewHolder (R8 name t3.j_2).
package t3;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class j_2 extends RecyclerView.ViewHolder {
    public final o_2 x;

    public j_2(o_2 controlView, View itemView) { super(itemView); x = controlView; }

    public int b() { return getBindingAdapterPosition(); }
}
