/*
 * Holds the views of one follow-list row, found by id once in the constructor, so binding code can
 * reach the photo, no-photo text, progress view, name and data text without searching again.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

public final class FollowViewHolder extends w3.g1_2 {
    public final TextView dataText;
    public final TextView nameText;
    public final ImageView photoImage;
    public final View progressView;
    public final TextView noPhotoText;

    /**
     * A view of a different kind under one of these ids makes its cast throw ClassCastException.
     * An id missing from the layout leaves that field null.
     */
    public FollowViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.seguirFoto);
        this.photoImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.seguirSinFoto);
        this.noPhotoText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.seguirAvance);
        this.progressView = findViewById3;
        View findViewById4 = view.findViewById(R.id.seguirNombre);
        this.nameText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.seguirDatos);
        this.dataText = (TextView) findViewById5;
    }
}
