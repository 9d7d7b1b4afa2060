/*
 * Holds the photo, name and details views of one result row, found by id once when the holder is
 * made, so binding code can set them without looking them up again.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.tele.R;

public final class ResultViewHolder extends w3.g1_2 {
    public final ImageView photo;
    public final TextView name;
    public final TextView details;

    public ResultViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.resFoto);
        this.photo = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.resNombre);
        this.name = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.resDatos);
        this.details = (TextView) findViewById3;
    }
}
