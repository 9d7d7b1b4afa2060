/*
 * Holds the views of one top-list row, looked up once by id when the holder is created: the
 * NumeroTop number, the photo, the topSinFoto label, the name and the details.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaro.mirror.NumeroTop;
import com.dorvaro.mirror.tele.R;

import w3.g1_2;

public final class TopViewHolder extends g1_2 {
    public final NumeroTop topNumber;
    public final ImageView topPhoto;
    public final TextView topDetails;
    public final TextView topNoPhotoLabel;
    public final TextView topName;

    /**
     * findViewById returns null for a missing id, leaving that field null. A view of the wrong
     * type makes its cast throw during construction.
     */
    public TopViewHolder(View view) {
        super(view);
        View numberView = view.findViewById(R.id.topNumero);
        this.topNumber = (NumeroTop) numberView;
        View photoView = view.findViewById(R.id.topFoto);
        this.topPhoto = (ImageView) photoView;
        View noPhotoView = view.findViewById(R.id.topSinFoto);
        this.topNoPhotoLabel = (TextView) noPhotoView;
        View nameView = view.findViewById(R.id.topNombre);
        this.topName = (TextView) nameView;
        View detailsView = view.findViewById(R.id.topDatos);
        this.topDetails = (TextView) detailsView;
    }
}
