package app.ui2;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Buttons of the movie controls that open the overlay: kind 0 "Episodios" (the series' episodes,
 * loaded into a scrolling row), kind 1 "Audio y subtítulos" (the audio and subtitle columns).
 */
public final class OverlayClickListener implements t7.a_2 {
    public final TrackSelectionOverlay overlay;
    public final int kind;

    public OverlayClickListener(TrackSelectionOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public Object b() {
        open();
        return g7.n_2.a;
    }

    private void open() {
        androidx.media3.common.Player player = overlay.playerView.getPlayer();
        if (kind == 1) {
            if (player == null) return;
            LinearLayout columns = new LinearLayout(overlay.activity);
            columns.setOrientation(LinearLayout.HORIZONTAL);
            overlay.populateTracks(player, columns);
            overlay.showOverlay(columns, overlay.dp(32), true);
            return;
        }
        String serie = overlay.activity.getIntent().getStringExtra("serie");
        if (serie == null || serie.isEmpty()) return;
        LinearLayout panel = new LinearLayout(overlay.activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView season = overlay.makeLabel(Strings.text("cine.episodios", "Episodios"), 19.0f, -1, true);
        panel.addView(season);
        HorizontalScrollView scroll = new HorizontalScrollView(overlay.activity);
        LinearLayout row = new LinearLayout(overlay.activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(row);
        panel.addView(scroll);
        // The season of the episode being watched when the series is known, otherwise the first.
        String seasonId = serie;
        SeriesDetail series = overlay.series;
        if (series != null) {
            java.util.List<ErrorInfo> seasons = series.seasons;
            if (!seasons.isEmpty()) seasonId = seasons.get(0).id;
            if (series.seasonId != null && !series.seasonId.isEmpty()) seasonId = series.seasonId;
            season.setText(CineCatalog.firstSeasonTitle(series));
        }
        overlay.loadCast(seasonId, season, row, scroll);
        overlay.showOverlay(panel, overlay.dp(32), false);
    }
}
