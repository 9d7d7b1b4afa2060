package app.ui2;

import android.view.View;

/** The TV home's header row (layout tele_inicio_heroe, buttons inicioVer and inicioOtro); SectionAdapter's heroBinder fills it. */
public final class HeroViewHolder extends w3.g1_2 {
    public HeroViewHolder(View itemView) {
        super(itemView);
    }
}
