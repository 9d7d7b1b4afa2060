/*
 * Stores an entry, activity, title, series detail and id given at construction, then passes them
 * all to CineFichaActivity.registerWatch when invoke runs; kind only picks a switch branch.
 */
package app.ui2;

import functions.Supplier;
import kotlin.Unit;

import com.dorvaro.mirror.CineFichaActivity;

/**
 * Deferred call to CineFichaActivity.registerWatch that returns Unit.INSTANCE.
 */
public final class CineFichaLoader implements Supplier {
    /**
     * Selects a branch in invoke; every branch, including the default for values outside 0 to 4,
     * makes the same call, so kind does not change the outcome.
     */
    public final int kind;

    public final ChannelEntry loader;

    public final CineFichaActivity activity;

    public final String title;

    public final SeriesDetail item;

    public final int id;

    /**
     * Constructor order is entry, activity, title, detail, id, kind, while registerWatch takes id
     * first; keep both orders in mind when adding arguments.
     */
    public CineFichaLoader(ChannelEntry channelEntry, CineFichaActivity activity, String text, SeriesDetail detail, int i, int i2) {
        this.kind = i2;
        this.loader = channelEntry;
        this.activity = activity;
        this.title = text;
        this.item = detail;
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SeriesDetail item = this.item;
                CineFichaActivity.registerWatch(this.id, this.activity, this.loader, item, this.title);
                break;
            case 1:
                SeriesDetail item2 = this.item;
                CineFichaActivity.registerWatch(this.id, this.activity, this.loader, item2, this.title);
                break;
            case 2:
                SeriesDetail item3 = this.item;
                CineFichaActivity.registerWatch(this.id, this.activity, this.loader, item3, this.title);
                break;
            case 3:
                SeriesDetail item4 = this.item;
                CineFichaActivity.registerWatch(this.id, this.activity, this.loader, item4, this.title);
                break;
            case 4:
                SeriesDetail  item0 = this.item;
                CineFichaActivity.registerWatch(this.id, this.activity, this.loader, item0, this.title);
                break;
            default:
                SeriesDetail item5 = this.item;
                CineFichaActivity.registerWatch(this.id, this.activity, this.loader, item5, this.title);
                break;
        }
        // Always returns Unit.INSTANCE, so a caller gets no data back from the registration.
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
