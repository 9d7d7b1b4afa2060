/*
 * Click listener for a TeleFichaActivity row and chapter. On click it calls addToHistory, casting
 * the row to SeriesDetail and the chapter to ChannelEntry.
 */
package app.ui2;

import android.view.View;

import com.dorvaro.mirror.TeleFichaActivity;

public final class TeleFichaClickListener implements View.OnClickListener {
    public final int variant;
    public final TeleFichaActivity activity;
    public final RowData row;
    public final Chapter chapter;

    public TeleFichaClickListener(TeleFichaActivity teleFichaActivity, RowData rowData, Chapter chapter, int variant) {
        this.variant = variant;
        this.activity = teleFichaActivity;
        this.row = rowData;
        this.chapter = chapter;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        Chapter chapter = this.chapter;
        RowData row = this.row;
        TeleFichaActivity activity = this.activity;
        // Both branches make the same call; a row or chapter of another type makes the cast throw
        // ClassCastException.
        switch (variant) {
            case 0:
                activity.addToHistory((SeriesDetail) row, (ChannelEntry) chapter);
                return;
            default:
                activity.addToHistory((SeriesDetail) row, (ChannelEntry) chapter);
                return;
        }
    }
}
