package app.ui2;

import android.view.View;

import com.dorvaro.mirror.TeleFichaActivity;

import tele.storage.CharListUtils;

public final class FichaClickListener implements View.OnClickListener {
    public final int kind;
    public final TeleFichaActivity activity;
    public final String target;

    public FichaClickListener(TeleFichaActivity teleFichaActivity, String str, int i) {
        this.kind = i;
        this.activity = teleFichaActivity;
        this.target = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        TeleFichaActivity activity = this.activity;
        switch (i) {
            case 0:
                SeriesDetail seriesDetail = activity.seriesDetail;
                // Without a loaded seriesDetail the click does nothing.
                if (seriesDetail != null) {
                    String str = activity.titleText;
                    // titleText is replaced by the series name when c8.k_2.F0 accepts it.
                    if (c8.k_2.F0(str)) {
                        str = seriesDetail.name;
                    }
                    // The "cartel" extra defaults to true when the intent lacks it.
                    Title title = new Title(this.target, str, seriesDetail.image, seriesDetail.season, seriesDetail.episode, activity.getIntent().getBooleanExtra("cartel", true), h7.q_2.n, false, "");
                    CharListUtils.saveProgress(activity, title);
                    // Refreshes so the saved progress shows straight away.
                    activity.refresh();
                    return;
                }
                return;
            default:
                activity.play(this.target);
                return;
        }
    }
}
