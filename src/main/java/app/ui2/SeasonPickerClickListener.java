package app.ui2;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvaro.mirror.PlayerActivity;

import g7.d_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SeasonPickerClickListener implements View.OnClickListener {
    public final TrackSelectionOverlay controller;
    public final TextView seasonLabel;
    public final List seasons;
    public final SeriesDetail selectedSeason;
    public final LinearLayout tabsRow;
    public final HorizontalScrollView tabScroll;

    public SeasonPickerClickListener(TrackSelectionOverlay controller, TextView seasonPicker, List seasons, SeriesDetail selectedSeason, LinearLayout episodeTabs, HorizontalScrollView tabScroll) {
        this.controller = controller;
        this.seasonLabel = seasonPicker;
        this.seasons = seasons;
        this.selectedSeason = selectedSeason;
        this.tabsRow = episodeTabs;
        this.tabScroll = tabScroll;
    }

    @Override
    public void onClick(View v) {
        TrackSelectionOverlay controller = this.controller;
        // The popup height is capped at the screen height minus 16 dp.
        int maxHeight = controller.activity.getResources().getDisplayMetrics().heightPixels - controller.dp(16);
        PlayerActivity activity = controller.activity;
        List seasons = this.seasons;
        List accum_temporadas = new ArrayList<>(h7.k_2.e0(seasons, 10));
        Iterator seasonIter = seasons.iterator();
        while (seasonIter.hasNext()) {
            ErrorInfo season2 = (ErrorInfo) seasonIter.next();
            d_2 par2;
            par2 = new d_2("n", season2.code);
            // Each label fills {n} with the season's code. "Temporada {n}" is the fallback text.
            accum_temporadas.add(Strings.translate("cine.temporada", "Temporada {n}", new d_2[]{par2}));
        }
        Iterator it_2 = this.seasons.iterator();
        // Holds the position of the first season whose message equals seasonKey under u7.h.a, or
        // -1 when none does.
        int selectedIdx = 0;
        while (true) {
            if (!it_2.hasNext()) {
                selectedIdx = -1;
                break;
            }
            if (u7.h.a(((ErrorInfo) it_2.next()).message, this.selectedSeason.seasonKey)) {
                break;
            }
            selectedIdx++;
        }
        // The labels and the season list share the same order, so an index from the popup maps
        // straight to a season.
        android.support.v4.media.session.b_2.c(activity, seasonLabel, (List<String>) accum_temporadas, maxHeight, (int) selectedIdx, (functions.Action) new CallbackAction(this.seasons, this.selectedSeason, this.controller, seasonLabel, tabsRow, tabScroll, 0)::a);
    }
}
