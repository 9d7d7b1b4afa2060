/*
 * Handles clicks on detail-screen buttons for two activities, and the constructor used decides the
 * branch, because only the cinema constructor leaves cineActivity set. On the cinema detail, kind
 * 0 reloads the current id and any other kind finishes the activity. On the phone detail, kind 0
 * stores the shown series as a Title, and any other kind opens target as a movie.
 */
package app.ui2;

import android.view.View;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.TeleFichaActivity;

import tele.storage.CharListUtils;

public final class FichaClickListener implements View.OnClickListener {
    /**
     * Picks the action in onClick; 0 takes one branch and every other value takes the second.
     */
    public final int kind;
    public final TeleFichaActivity activity;
    public final String target;
    // The phone ficha's buttons: kind 0 is the status line (retry), 1 the back arrow.
    public final CineFichaActivity cineActivity;

    /**
     * Phone-detail constructor: target is the id given to Title or openMovie, and cineActivity
     * stays null so onClick reaches the switch.
     */
    public FichaClickListener(TeleFichaActivity teleFichaActivity, String str, int i) {
        this.kind = i;
        this.activity = teleFichaActivity;
        this.target = str;
        this.cineActivity = null;
    }

    public FichaClickListener(CineFichaActivity cineFichaActivity, int i) {
        this.kind = i;
        this.activity = null;
        this.target = null;
        this.cineActivity = cineFichaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        CineFichaActivity cine = this.cineActivity;
        // Tested first, so a cinema listener never reads the null activity field.
        if (cine != null) {
            if (i == 0) {
                // Tapping the status line reloads the detail (the line shows load errors).
                if (cine.currentId.length() > 0) cine.loadDetails(cine.currentId);
            } else {
                cine.finish();
            }
            return;
        }
        TeleFichaActivity activity = this.activity;
        switch (i) {
            case 0:
                // Without a loaded series detail, a kind 0 click does nothing.
                SeriesDetail seriesDetail = activity.tituloActual;
                if (seriesDetail != null) {
                    String str = activity.titulo;
                    // The activity's titulo is kept unless c8.k_2.F0 accepts it, in which case the
                    // series name replaces it.
                    if (c8.k_2.F0(str)) {
                        str = seriesDetail.name;
                    }
                    // The cartel extra defaults to true when the intent lacks it.
                    Title title = new Title(this.target, str, seriesDetail.image, seriesDetail.season, seriesDetail.episode, activity.getIntent().getBooleanExtra("cartel", true), h7.q_2.n, false, "");
                    CharListUtils.saveProgress(activity, title);
                    // Runs after saveProgress, so the button update sees the title just saved.
                    activity.updateMyListButton();
                    return;
                }
                return;
            default:
                CineCatalog.openMovie(activity, this.target, "", activity.titulo, "");
                return;
        }
    }
}
