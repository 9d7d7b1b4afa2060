/*
 * Combines two unrelated callbacks into one one-argument function, and kind picks which one runs.
 * With kind 0 the argument is a position in an episode list. The chosen episode's cast is loaded
 * into the given views through TrackSelectionOverlay.loadCast, unless the episode is the row's
 * own. With any other kind the argument is a lector string. It is passed to
 * PlayerActivity.retryLectorOnSameLink together with a retry task built from four stored strings.
 */
package app.ui2;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvaro.mirror.PlayerActivity;

import java.util.List;

import g7.n_2;
import t7.l_2;
import u7.h;

public final class CallbackAction implements l_2 {
    /**
     * The value tells a which branch runs. arg0 to arg5 are cast to different types in each
     * branch, so the constructor's argument order must match the kind.
     */
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;

    public CallbackAction(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        this.kind = i;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
        this.arg4 = obj5;
        this.arg5 = obj6;
    }

    @Override // t7.l_2
    public final Object a(Object obj) {
        int kind = this.kind;
        if (kind != 0) {
            PlayerActivity playerActivity = (PlayerActivity) this.arg0;
            q1.y_2 playerListenerSet = (q1.y_2) this.arg1;
            String first = (String) this.arg2;
            String second = (String) this.arg3;
            String third = (String) this.arg4;
            String fourth = (String) this.arg5;
            String lector = (String) obj;
            int marker = PlayerActivity.INIT_MARKER;
            playerActivity.retryLectorOnSameLink(playerListenerSet, lector, new PlayerRetryTask(playerActivity, first, second, third, fourth, 0));
            return n_2.a;
        }
        List<EpisodeRef> cap = (List) this.arg0;
        RowData row = (RowData) this.arg1;
        TrackSelectionOverlay bs = (TrackSelectionOverlay) this.arg2;
        TextView tCast = (TextView) this.arg3;
        LinearLayout rowGeneros = (LinearLayout) this.arg4;
        HorizontalScrollView hsThreads = (HorizontalScrollView) this.arg5;
        // The argument is the tapped position boxed as an Integer, and a position outside the list
        // makes get throw.
        Object selected = cap.get((Integer) obj);
        // el episodio actual no se vuelve a cargar
        EpisodeRef ref = h.a(((EpisodeRef) selected).id, row.id) ? null : (EpisodeRef) selected;
        if (ref != null) {
            bs.loadCast(ref.id, tCast, rowGeneros, hsThreads);
        }
        return n_2.a;
    }
}
