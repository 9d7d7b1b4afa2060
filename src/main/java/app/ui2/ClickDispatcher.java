/*
 * Handles four kinds of view clicks in one listener, picked by kind, with four untyped slots whose
 * meaning depends on the kind and which are cast in onClick. Kind 0 resets three sets and
 * repaints, kind 1 forwards a link click to a callback, kind 2 opens a tab or a title page, and
 * every other kind applies a track choice to a media player.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.dorvaro.mirror.TeleFichaActivity;
import com.dorvaro.mirror.TvActivity;

import java.util.HashSet;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * 0, 1 and 2 select those cases; any other value takes the track-choice path, and the slots
     * must hold the types that case casts to, or onClick throws.
     */
    public final int kind;

    public ClickDispatcher(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                HashSet firstSet = (HashSet) first;
                HashSet secondSet = (HashSet) second;
                HashSet thirdSet = (HashSet) third;
                u7.n_2 repaintHolder = (u7.n_2) fourth;
                firstSet.clear();
                secondSet.clear();
                thirdSet.clear();
                Object repaint = repaintHolder.n;
                if (repaint == null) {
                    // With no repaint function stored, the sets are already cleared and the click
                    // ends in an exception after u7.h.d is called.
                    u7.h.d("pintar");
                    throw null;
                }
                ((t7.a_2) repaint).b();
                return;
            }
            case 1: {
                // first is the link-click callback (link, match, group) of the list that built the
                // button.
                kotlin.jvm.functions.Function3<StreamLink, MatchEntry, LinkGroup, ?> clickTask =
                        (kotlin.jvm.functions.Function3<StreamLink, MatchEntry, LinkGroup, ?>) first;
                StreamLink link = (StreamLink) second;
                MatchEntry match = (MatchEntry) third;
                LinkGroup group = (LinkGroup) fourth;
                clickTask.invoke(link, match, group);
                return;
            }
            case 2: {
                MatchEntry liveEntry = (MatchEntry) first;
                TvActivity active = (TvActivity) second;
                ChannelEntry channel = (ChannelEntry) third;
                Title title = (Title) fourth;
                // Checks run in order, so a live entry wins over a channel and a channel over a
                // title; with all three null the click does nothing.
                if (liveEntry != null) {
                    active.showSection(ChannelTab.EN_VIVO);
                    return;
                } else if (channel != null) {
                    active.showSection(ChannelTab.CANALES);
                    return;
                } else if (title != null) {
                    // The title page receives the title's id, name and poster under the extras
                    // "id", "nombre" and "cartel".
                    active.startActivity(new Intent(active, TeleFichaActivity.class).putExtra("id", title.id).putExtra("nombre", title.name).putExtra("cartel", title.poster));
                    return;
                } else {
                    return;
                }
            }
            default: {
                t3.e controls = (t3.e) first;
                androidx.media3.common.Player player = (androidx.media3.common.Player) second;
                i1.u0_2 trackGroup = (i1.u0_2) third;
                t3.m_2 trackInfo = (t3.m_2) fourth;
                q1.y_2 playerImpl = (q1.y_2) player;
                // Nothing changes when playerImpl.A(29) is false; otherwise the player's current
                // parameters are copied, the entry for trackGroup in builder.q is replaced, and
                // the rebuilt parameters are set on the player.
                if (playerImpl.A(29)) {
                    f2.k_2 parameters = playerImpl.z();
                    f2.j_2 builder = new f2.j_2(parameters);
                    i1.v0_2 override = new i1.v0_2(trackGroup, com.google.common.collect.ImmutableList.of(trackInfo.b));
                    i1.u0_2 group = override.a;
                    builder.a(group.c);
                    builder.q.put(group, override);
                    builder.g(trackInfo.a.b.c, false);
                    playerImpl.X(new f2.k_2(builder));
                    String label = trackInfo.c;
                    // Only when controls.f is 0 is the chosen track's label shown in
                    // controls.g.s.e[1]; the menu closes in either case.
                    switch (controls.f) {
                        case 0:
                            controls.g.s.e[1] = label;
                            break;
                        default:
                            break;
                    }
                    controls.e.x.dismiss();
                }
                return;
            }
        }
    }
}
