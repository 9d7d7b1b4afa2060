/*
 * Packs three callbacks into one Function1, chosen by kind and working on three captured objects.
 * Kind 0 takes a list position and loads details for the episode there. Kind 1 takes a builder and
 * installs an ImageListener on it. Any other kind takes a program and returns the match entries
 * selected for it, minus the current match. Kinds 0 and 1 return Unit, while the default returns a
 * new list.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.ImageView;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.TvActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import imaging.ImageListener;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ListFilterAction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ListFilterAction(Object first, Object second, KeyEvent.Callback third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds the default-branch action; the activity argument is not stored, since that branch
     * reaches TvActivity only through its static selectItems.
     */
    public ListFilterAction(TvActivity activity, LinkedHashMap linkedHashMap, SyncResult syncResult, MatchEntry matchEntry) {
        this.kind = 2;
        this.first = linkedHashMap;
        this.second = syncResult;
        this.third = matchEntry;
    }

    @Override
    public final Object invoke(Object obj) {
        List emptyList;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.third;
        Object obj3 = this.second;
        Object obj4 = this.first;
        switch (i) {
            case 0:
                List list = (List) obj4;
                RowData rowData = (RowData) obj3;
                CineFichaActivity cineFichaActivity = (CineFichaActivity) obj2;
                int intValue = (Integer) obj;
                int i2 = CineFichaActivity.ZERO;
                EpisodeRef episodeRef = (EpisodeRef) list.get(intValue);
                // Picking the episode whose id already equals the row's key does nothing; any
                // other episode has its details loaded by id.
                EpisodeRef episodeRef2 = !Intrinsics.areEqual(episodeRef.id, rowData.key) ? episodeRef : null;
                if (episodeRef2 != null) {
                    cineFichaActivity.loadDetails(episodeRef2.id);
                }
                return unit;
            case 1:
                BannerView progressView = (BannerView) obj4;
                BannerItem sectionItem = (BannerItem) obj3;
                ImageView imageView = (ImageView) obj2;
                r4.i_2 builder = (r4.i_2) obj;
                // Field e_2 of the argument receives a listener bound to the banner view, item and
                // image view.
                builder.e_2 = new ImageListener(progressView, sectionItem, imageView, 5);
                return unit;
            default:
                LinkedHashMap linkedHashMap = (LinkedHashMap) obj4;
                SyncResult syncResult = (SyncResult) obj3;
                MatchEntry matchEntry = (MatchEntry) obj2;
                ProgramData programData = (ProgramData) obj;
                boolean z = TvActivity.ENABLED;
                List list2 = (List) linkedHashMap.get(programData);
                // A program missing from the map is treated as having no items instead of passing
                // null on.
                if (list2 == null) {
                    emptyList = EmptyList.INSTANCE;
                } else {
                    emptyList = list2;
                }
                Iterable selectItems = TvActivity.selectItems(syncResult.items, emptyList);
                // With no current match the id is null, so equals never matches and every selected
                // entry is kept.
                String str2 = matchEntry != null ? matchEntry.id : null;
                ArrayList arrayList = new ArrayList();
                for (Object obj5 : selectItems) {
                    if (!((MatchEntry) obj5).id.equals(str2)) {
                        arrayList.add(obj5);
                    }
                }
                return arrayList;
        }
    }
}
