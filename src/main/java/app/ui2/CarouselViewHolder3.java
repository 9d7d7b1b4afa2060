package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

public final class CarouselViewHolder3 extends w3.g1_2 {
    public final ImageView photo;
    public final TextView nameLabel;
    public final ImageView logo;
    public final TextView details;
    public final TextView watchButton;
    public final TextView infoButton;

    /**
     * Every view is looked up once here. Each id must exist in the layout with the cast type, or
     * construction throws.
     */
    public CarouselViewHolder3(View view) {
        super(view);
        View imgView = view.findViewById(R.id.carruselFoto);
        //noinspection DataFlowIssue
        this.photo = (ImageView) imgView;
        View tvView = view.findViewById(R.id.carruselNombre);
        //noinspection DataFlowIssue
        this.nameLabel = (TextView) tvView;
        View imgView2 = view.findViewById(R.id.carruselLogo);
        //noinspection DataFlowIssue
        this.logo = (ImageView) imgView2;
        View tvView2 = view.findViewById(R.id.carruselDatos);
        //noinspection DataFlowIssue
        this.details = (TextView) tvView2;
        View tvView3 = view.findViewById(R.id.carruselVer);
        //noinspection DataFlowIssue
        this.watchButton = (TextView) tvView3;
        View tvView4 = view.findViewById(R.id.carruselInfo);
        //noinspection DataFlowIssue
        this.infoButton = (TextView) tvView4;
    }
}
