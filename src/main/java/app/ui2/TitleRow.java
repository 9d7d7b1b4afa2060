package app.ui2;

import java.util.List;

/** A row of titles the hero rotation picks from (TvActivity.loadRows). */
public final class TitleRow {
    public final List<Title> items;

    public TitleRow(List<Title> items) {
        this.items = items;
    }
}
