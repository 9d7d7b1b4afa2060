package app.ui2;

import android.view.View;

/**
 * The featured box's poster: once its image has loaded the poster view is marked VIENDO (shown),
 * replacing the CARGANDO tag the loader put on it, and it fades in.
 */
public final class PosterViews {
    public static final PosterViews INSTANCE = new PosterViews();

    private PosterViews() {
    }

    public static void onPosterLoaded(View poster) {
        poster.setTag(com.dorvaro.mirror.tele.R.id.destacadoPosterFondo, PlayerState2.VIENDO);
        poster.animate().cancel();
        poster.setAlpha(0f);
        poster.setVisibility(View.VISIBLE);
        poster.animate().alpha(1f).setDuration(250L).start();
    }
}
