/*
 * Bundles many small MainActivity actions behind one t7.a_2 object. The constructor fixes kind,
 * and each call to b(), or to run(), which delegates to it, performs that kind's branch against
 * the activity's current state. Some branches return a value read from the activity, such as the
 * selected tab, the toolbar logo, a channel map or a new LiveCapsuleController; the others trigger
 * activity work and return g7.n_2.a. Kind 6 builds a capsule whose playerProvider is another
 * instance of this class with kind 5.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvaro.mirror.BarraVivo;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MainActivityAction implements t7.a_2 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    /** The same call under the name ArcadePanel and the scroll-stats listener use. */
    public final Object run() {
        return b();
    }

    @Override
    public final Object b() {
        // Any kind outside 0 to 13 falls to default, which does the same as kind 3.
        switch (this.kind) {
            case 0:
                return MainActivity.tabName(this.activity.selectedTab);

            case 1:
                MainActivity mainActivity = this.activity;
                int i1 = MainActivity.DEFAULT_INDEX;
                mainActivity.updateLiveStrip();
                return g7.n_2.a;

            case 2:
                MainActivity mainActivity2 = this.activity;
                // The play list is reloaded only when the play tab is showing, the u7.h.a check on
                // shownPlayCategory and playCategory passes, and the adapter is a PlayAdapter.
                if ((mainActivity2.selectedTab == R.id.tab_play) && u7.h.a(mainActivity2.shownPlayCategory, mainActivity2.playCategory)) {
                    RecyclerView recyclerView = mainActivity2.recycler;
                    if (recyclerView == null) {
                        // throw null raises NullPointerException if u7.h.d returns normally, so a
                        // missing view never lets the branch go on; the same pattern guards the
                        // other view fields below.
                        u7.h.d("recycler");
                        throw null;
                    }
                    if (recyclerView.getAdapter() instanceof PlayAdapter) {
                        SwipeRefreshLayout swipeRefresh = mainActivity2.swipeRefresh;
                        if (swipeRefresh == null) {
                            u7.h.d("swipeRefresh");
                            throw null;
                        }
                        // No reload while swipeRefresh is refreshing, or while buildSourceKey() still
                        // equals cdnName.
                        if (!swipeRefresh.isRefreshing() && !mainActivity2.buildSourceKey().equals(mainActivity2.cdnName)) {
                            RecyclerView recyclerView2 = mainActivity2.recycler;
                            if (recyclerView2 == null) {
                                u7.h.d("recycler");
                                throw null;
                            }
                            RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
                            // The scroll state goes into savedState before loadPlayTab runs; a
                            // missing layout manager stores null.
                            mainActivity2.savedState = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
                            mainActivity2.loadPlayTab();
                        }
                    }
                }
                // This runs whatever the play-tab checks decided, so the profile screen refreshes
                // on every kind 2 call when profileBinding is set.
                ProfileScreen profileScreen = mainActivity2.profileBinding;
                if (profileScreen != null) {
                    profileScreen.refresh();
                }
                return g7.n_2.a;

            case 3:
                MainActivity mainActivity3 = this.activity;
                AnimatedLogoView animatedLogoView = mainActivity3.controller;
                if (animatedLogoView != null) {
                    animatedLogoView.onReady();
                }
                mainActivity3.getDestacadoPlayer();
                return g7.n_2.a;

            case 4:
                Toolbar toolbar = this.activity.toolbar;
                if (toolbar != null) {
                    return toolbar.getLogo();
                }
                u7.h.d("toolbar");
                throw null;

            case 5:
                MainActivity mainActivity4 = this.activity;
                int i5 = MainActivity.DEFAULT_INDEX;
                mainActivity4.startCarousel();
                return g7.n_2.a;

            case 6:
                MainActivity mainActivity5 = this.activity;
                View box = mainActivity5.destacadoBox;
                if (box != null) {
                    BarraVivo barraVivo = (BarraVivo) box.findViewById(R.id.destacadoVivoBarra);
                    // Passes 12 dp converted to pixels to setBola; at density 2.0 that is 24.
                    barraVivo.setBola(12.0f * barraVivo.getResources().getDisplayMetrics().density);
                    View backButton = box.findViewById(R.id.vivoAtras);
                    View forwardButton = box.findViewById(R.id.vivoAdelante);
                    View veil = box.findViewById(R.id.destacadoVelo);
                    View bottom = box.findViewById(R.id.destacadoAbajo);
                    // Registers an AlphaSyncListener built from veil, bottom and 1, which runs
                    // before each draw of the box.
                    box.getViewTreeObserver().addOnPreDrawListener(new AlphaSyncListener(veil, bottom, 1));
                    LiveCapsuleController capsule = new LiveCapsuleController(new b.d_2(4, box), barraVivo, (TextView) box.findViewById(R.id.destacadoVivo), 7.0f, h7.j_2.Z(new View[]{backButton, forwardButton, veil}), forwardButton, bottom, 64);
                    // The capsule's playerProvider is a kind 5 action, so invoking it calls
                    // startCarousel on this activity.
                    capsule.playerProvider = new MainActivityAction(mainActivity5, 5);
                    // The two listeners differ only in the last argument: 0 for backButton and 1
                    // for forwardButton.
                    backButton.setOnClickListener(new LiveSeekClickListener(capsule, mainActivity5, 0));
                    forwardButton.setOnClickListener(new LiveSeekClickListener(capsule, mainActivity5, 1));
                    return capsule;
                }
                u7.h.d("destacadoBox");
                throw null;

            case 7:
                MainActivity mainActivity6 = this.activity;
                // Without a current group nothing happens and g7.n_2.a is returned.
                FilterState filterState = mainActivity6.currentGroup;
                if (filterState != null) {
                    mainActivity6.updateFilterBadge();
                    ChannelKeyHolder keyHolder = ChannelSorter.keyHolder;
                    // Matches pass through filterVisibleMatches, are then sorted with the group's
                    // date, and the group is copied with the sorted result.
                    FilterState result = FilterState.copyWith(filterState, ChannelSorter.sortMatches(mainActivity6, mainActivity6.filterVisibleMatches(filterState.matches), filterState.date));
                    RecyclerView recyclerView3 = mainActivity6.recycler;
                    if (recyclerView3 == null) {
                        u7.h.d("recycler");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = recyclerView3.getAdapter();
                    FilterAdapter filterAdapter = adapter instanceof FilterAdapter ? (FilterAdapter) adapter : null;
                    // An empty result cancels pending refresh work and shows the empty state with
                    // text from Strings.configString and the filter icon.
                    if (result.matches.isEmpty()) {
                        mainActivity6.cancelPendingRefresh();
                        Strings strings = Strings.INSTANCE;
                        mainActivity6.showEmptyState(Strings.configString("envivo.vacio_filtros", "Hoy no hay partidos con tus filtros.\nToca el botón de filtro, a la izquierda de «Ahora», para cambiarlos."), true, R.drawable.ic_vacio_filtro);
                    } else if (filterAdapter != null) {
                        filterAdapter.setData(result);
                        mainActivity6.setupChips(filterAdapter);
                        RecyclerView recyclerView4 = mainActivity6.recycler;
                        if (recyclerView4 == null) {
                            u7.h.d("recycler");
                            throw null;
                        }
                        recyclerView4.scrollToPosition(0);
                        mainActivity6.showRecyclerList(true);
                        mainActivity6.scheduleRefreshTimers();
                    } else {
                        // no filter adapter attached yet: rebuild the live tab
                        mainActivity6.cache2.remove(Integer.valueOf(R.id.tab_live));
                        mainActivity6.selectTab(R.id.tab_live);
                    }
                }
                return g7.n_2.a;

            case 8:
                return Integer.valueOf(this.activity.selectedTab);

            case 9:
                MainActivity mainActivity7 = this.activity;
                int i9 = MainActivity.DEFAULT_INDEX;
                mainActivity7.showFilterSheet();
                return g7.n_2.a;

            case 10:
                MainActivity mainActivity8 = this.activity;
                // The install prompt appears only while no controller exists and the activity is
                // not finishing.
                if ((mainActivity8.controller == null) && !mainActivity8.isFinishing()) {
                    mainActivity8.promptTvInstall();
                }
                return g7.n_2.a;

            case 11:
                FilterState filterState2 = this.activity.currentGroup;
                // True only for a group with a date and at least one match; a null group gives
                // false.
                if (filterState2 != null && filterState2.date != null && !filterState2.matches.isEmpty()) {
                    return true;
                }
                return false;

            case 12:
                MainActivity mainActivity9 = this.activity;
                int i12 = MainActivity.DEFAULT_INDEX;
                // Hands a new StreamCoroutine2 for this activity, with 2 as its last argument, to
                // d8.b0_2.q along with the object from androidx.lifecycle.j0_2.e.
                d8.b0_2.q(androidx.lifecycle.j0_2.e(mainActivity9), null, new StreamCoroutine2(mainActivity9, null, 2), 3);
                return g7.n_2.a;

            case 13:
                Iterable<Channel2> collection = this.activity.channels;
                // Capacity comes from the h7 helpers applied to the channel list and is raised to
                // at least 16.
                int capacity = h7.u_2.i0(h7.k_2.e0(collection, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                Map linkedHashMap = new LinkedHashMap(capacity);
                // Keys are channel ids in list order; when two channels share an id, the later one
                // replaces the value but the key keeps its first position, as LinkedHashMap does.
                for (Object channel : collection) {
                    linkedHashMap.put(((Channel2) channel).id, channel);
                }
                return linkedHashMap;

            default:
                AnimatedLogoView animatedLogoView2 = this.activity.controller;
                if (animatedLogoView2 != null) {
                    animatedLogoView2.onReady();
                }
                this.activity.getDestacadoPlayer();
                return g7.n_2.a;
        }
    }
}
