/*
 * Turns player state reports during a channel test into events for CatadorActivity. Each report
 * reads the session's plan entry at currentIndex for the box id and turn, and gives the position
 * as index+1/size. The flag's n field is set by the first ordinal-1 state. After that, no further
 * "ok" or "carrera" reports are sent.
 */
package app.ui2;

import com.dorvaro.mirror.CatadorActivity;

import java.util.List;

/**
 * Recibe (estado, detalle) del reproductor durante una prueba de canal y lo
 * informa a [CatadorActivity]: el estado de ordinal 1 informa "ok" una sola
 * vez por prueba; el de ordinal 2 informa "carrera" mientras no se haya visto.
 */
public final class PlaybackResultCallback implements t7.p_2 {
    public final CatadorActivity activity;
    public final u7.k_2 flag;
    public final String channelId;
    public final String channelName;
    public final String channelUrl;

    public PlaybackResultCallback(CatadorActivity activity, u7.k_2 flag, String channelId, String channelName, String channelUrl) {
        this.activity = activity;
        this.flag = flag;
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelUrl = channelUrl;
    }

    @Override
    public final Object h(Object stateArg, Object detailArg) {
        PlayerState2 state = (PlayerState2) stateArg;
        String detail = (String) detailArg;
        int zero = CatadorActivity.ZERO;
        state.getClass();
        detail.getClass();
        CatadorActivity catadorActivity = activity;
        StreamController session = catadorActivity.session;
        // Without a session in CatadorActivity, nothing is reported.
        if (session != null) {
            int ordinal = state.ordinal();
            u7.k_2 seen = flag;
            String id = channelId;
            String name = channelName;
            String url = channelUrl;
            if (ordinal != 1) {
                // Ordinal 2 reports "carrera" on every call until an ordinal-1 state sets the
                // flag, so it can repeat. Other ordinals are ignored.
                if (ordinal == 2 && !seen.n) {
                    List<ChannelOption> list = session.plan;
                    ChannelOption option = (ChannelOption) h7.i_2.p0(session.currentIndex, list);
                    String box;
                    // A null option at currentIndex or a null boxId is reported as an empty box.
                    if (option == null || (box = option.boxId) == null) {
                        box = "";
                    }
                    // When c8.k_2.F0 holds for the detail, it is replaced by "la caja no dio
                    // imagen". For currentIndex 0 in a plan of 3, the position reads "1/3".
                    catadorActivity.reportEvent(id, name, url, box, "carrera", "", c8.k_2.F0(detail) ? "la caja no dio imagen" : detail, (session.currentIndex + 1) + "/" + session.plan.size(), false);

                }
            } else if (!seen.n) {
                // The flag is set before reporting, so this channel's later ordinal-1 and
                // ordinal-2 states send nothing.
                seen.n = true;
                List<ChannelOption> list = session.plan;
                ChannelOption option = (ChannelOption) h7.i_2.p0(session.currentIndex, list);
                String box;
                if (option == null || (box = option.boxId) == null) {
                    box = "";
                }
                List<ChannelOption> plan = session.plan;
                ChannelOption current = (ChannelOption) h7.i_2.p0(session.currentIndex, plan);
                String turn;
                if (current == null || (turn = current.turn) == null) {
                    turn = "";
                }

                // The success event carries the turn, "SE VIO" and true as its last argument,
                // where the "carrera" event passes false.
                catadorActivity.reportEvent(id, name, url, box, "ok", turn, "SE VIO", (session.currentIndex + 1) + "/" + session.plan.size(), true);
            }
        }
        return g7.n_2.a;
    }
}
