/*
 * Routes MainActivity's UI events to their effects, reading and writing the activity's fields as
 * it goes. Modes 0 and 4 log a message and pass it to a MainActivityTask. Mode 1 puts the arcade
 * overlay where its views were and reuses or preloads its WebView. Mode 2 resolves an entry
 * through PlaybackStore and returns the result. Mode 3 toggles a favourite while keeping scroll
 * positions. Modes 5, 7 and 9 change the navigation, category or section; modes 6, 8 and any other
 * value open a title through FichaLauncher.
 */
package app.ui2;

import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import detail.FichaLauncher;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One Function1 serving several MainActivity callbacks. The mode picks the branch, and the
 * argument's type depends on it: String, BannerView, Channel2, Integer, Title or CategoryItem.
 */
public final class MainActivityHandler implements t7.l_2 {
    /**
     * Fixed for the lifetime of the instance. Values 0 to 9 have their own cases; any other value
     * opens a title, like 6 and 8.
     */
    public final int mode;
    public final MainActivity activity;

    public MainActivityHandler(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /** The same call under the Function1 stand-in's name (ChannelAdapter's callbacks). */
    @Override
    public final Object a(Object arg) {
        return invoke(arg);
    }

    @Override
    public final Object invoke(Object arg) {
        // The field values are copied once. group and result are used only by mode 1, and
        // unspecified only by mode 9.
        int mode = this.mode;
        int unspecified = -1;
        ViewGroup group = null;
        Object result = null;
        switch (mode) {
            case 0:
                {
                    MainActivity activity = this.activity;
                    String message = (String) arg;
                    int state = MainActivity.staticState;
                    // getClass() throws NullPointerException on a null argument before the branch
                    // acts. Modes 5, 9 and the default do not make this check.
                    message.getClass();
                    Log.d("MisStreams", message);
                    // Builds MainActivityTask variant 3 from the activity and the message and
                    // passes it to d8.b0_2.q; mode 4 does the same with variant 4.
                    d8.b0_2.q(androidx.lifecycle.j0_2.e(activity), null, new MainActivityTask(activity, message, null, 3), 3);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    MainActivity activity = this.activity;
                    BannerView event = (BannerView) arg;
                    int state = MainActivity.staticState;
                    event.getClass();
                    ArcadePanel arcade = activity.arcade;
                    // The panel is attached at most once. arcade must exist and not be attached
                    // yet, and both android.support.v4.media.session.b_2 checks must pass;
                    // otherwise only Unit is returned.
                    if (arcade != null && !arcade.attached && android.support.v4.media.session.b_2.n
                            && android.support.v4.media.session.b_2.G("WEB_MESSAGE_LISTENER")) {
                        arcade.attached = true;
                        arcade.touchTime = System.currentTimeMillis();
                        Iterable views = arcade.views;
                        ArrayList visibilities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(views, 10));
                        for (View view : (Iterable<View>) views) {
                            visibilities.add(Integer.valueOf(view.getVisibility()));
                        }
                        // savedVisibilities holds each view's visibility from before hiding, in
                        // the iteration order of views.
                        arcade.savedVisibilities = new ArrayList<>(visibilities);
                        // the panel goes where the first of the hidden views was
                        Iterator iterator = arcade.views.iterator();
                        // An empty views collection throws here. By then attached, touchTime and
                        // savedVisibilities are already set.
                        if (!iterator.hasNext()) {
                            throw new java.util.NoSuchElementException("Collection is empty.");
                        }
                        View view = (View) iterator.next();
                        // The loop keeps the smallest child index among the views. Example:
                        // indices 4, 2 and 5 give 2.
                        int firstIndex = arcade.container.indexOfChild(view);
                        while (iterator.hasNext()) {
                            View next = (View) iterator.next();
                            int nextIndex = arcade.container.indexOfChild(next);
                            if (firstIndex > nextIndex) {
                                firstIndex = nextIndex;
                            }
                        }
                        // The views are hidden only after the index is found. Hiding
                        // does not change child indices.
                        Iterator hideIterator = arcade.views.iterator();
                        while (hideIterator.hasNext()) {
                            ((View) hideIterator.next()).setVisibility(View.GONE);
                        }
                        // The overlay is first detached from any ViewGroup parent, because addView
                        // throws IllegalStateException for a view that already has a parent.
                        ViewParent parent = arcade.overlay.getParent();
                        if (parent instanceof ViewGroup) {
                            group = (ViewGroup) parent;
                            result = group;
                        }
                        if (result != null) {
                            group.removeView(arcade.overlay);
                        }
                        // The overlay is inserted at firstIndex with width -1 (MATCH_PARENT),
                        // height 0 and weight 1, so in a vertical container it takes the leftover
                        // height.
                        arcade.container.addView(arcade.overlay, firstIndex, new LinearLayout.LayoutParams(-1, 0, 1.0F));
                        arcade.container.getViewTreeObserver().addOnPreDrawListener(arcade.preDrawListener);
                        arcade.layoutListener.c(true);
                        WebView webView = arcade.webView;
                        if (webView != null) {
                            webView.onResume();
                        }
                        // A WebView that exists and is not loading is shown at once through
                        // onLoaded. Otherwise hideTask is posted with a 10000 ms delay. If
                        // shouldReload says the load is stuck, the elapsed ms are logged and the
                        // panel is released. preload then starts a new load.
                        if (arcade.webView != null && !arcade.loading) {
                            arcade.onLoaded();
                        } else {
                            arcade.mainHandler.postDelayed(arcade.hideTask, 10000L);
                            if (arcade.shouldReload()) {
                                Log.d("MisStreams",
                                        "ARCADE carga atascada (" + (SystemClock.elapsedRealtime() - arcade.preloadStart)
                                        + " ms): se pide otra");
                                arcade.release();
                            }
                            arcade.preload();
                        }
                    }
                    result = Unit.INSTANCE;
                    return result;
                }
            case 2:
                {
                    MainActivity activity = this.activity;
                    String entry = (String) arg;
                    int state = MainActivity.staticState;
                    entry.getClass();
                    PlaybackStore store = PlaybackStore.instance;
                    // Unlike every other branch, this one returns the PlaybackStore.resolveEntry
                    // value instead of Unit.
                    return PlaybackStore.resolveEntry(activity, entry);
                }
            case 3:
                {
                    MainActivity activity = this.activity;
                    Channel2 channel = (Channel2) arg;
                    int state = MainActivity.staticState;
                    channel.getClass();
                    PlaybackStore store = PlaybackStore.instance;
                    // The boolean from toggleFavorite decides below whether favourite rows keep
                    // their saved scroll.
                    boolean favoritesChanged = PlaybackStore.toggleFavorite(activity, channel.id);
                    RecyclerView recycler = activity.recycler;
                    if (recycler == null) {
                        // recycler is a late-initialized field; reading it before setup throws
                        // UninitializedPropertyAccessException, so the following throw null is
                        // never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    // The outer list's scroll state is captured before refreshContent and restored
                    // after it, so the list's position survives the rebuild.
                    RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
                    Parcelable savedState;
                    if (layoutManager != null) {
                        savedState = layoutManager.onSaveInstanceState();
                    } else {
                        savedState = null;
                    }
                    RecyclerView adapterRecycler = activity.recycler;
                    if (adapterRecycler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = adapterRecycler.getAdapter();
                    ChannelAdapter rowsAdapter;
                    if (adapter instanceof ChannelAdapter) {
                        rowsAdapter = (ChannelAdapter) adapter;
                    } else {
                        rowsAdapter = null;
                    }
                    Map states;
                    if (rowsAdapter != null) {
                        // A row's state is kept only when its RecyclerView tag still equals its
                        // key. Example: "favoritos|x" is dropped when favoritesChanged is true and
                        // kept when it is false.
                        HashMap rows = rowsAdapter.attachedLists;
                        LinkedHashMap keptRows = new LinkedHashMap<>();
                        for (Map.Entry entry : (Set<Map.Entry>) rows.entrySet()) {
                            String key = (String) entry.getKey();
                            // favourite rows change when a favourite is toggled, so their position is not kept
                            if (Intrinsics.areEqual(((RecyclerView) entry.getValue()).getTag(), key)
                                    && (!favoritesChanged || !StringsKt.startsWith(key, "favoritos|", false))) {
                                keptRows.put(entry.getKey(), entry.getValue());
                            }
                        }
                        ArrayList list = new ArrayList<>();
                        for (Map.Entry entry : (Set<Map.Entry>) keptRows.entrySet()) {
                            String key = (String) entry.getKey();
                            RecyclerView.LayoutManager rowLayoutManager = ((RecyclerView) entry.getValue()).getLayoutManager();
                            Parcelable rowState;
                            Pair pair;
                            // Rows without a layout manager, or whose saved state is null, are
                            // left out of the map.
                            if (rowLayoutManager != null && (rowState = rowLayoutManager.onSaveInstanceState()) != null) {
                                pair = new Pair(key, rowState);
                            } else {
                                pair = null;
                            }
                            if (pair != null) {
                                list.add(pair);
                            }
                        }
                        states = MapsKt.toMap(list);
                    } else {
                        states = kotlin.collections.MapsKt.emptyMap();
                    }
                    // Stored on the activity before refreshContent runs. Without a ChannelAdapter
                    // it is an empty map.
                    activity.rowScrollStates = states;
                    activity.refreshContent();
                    if (savedState != null) {
                        RecyclerView restoreRecycler = activity.recycler;
                        if (restoreRecycler == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        RecyclerView.LayoutManager restoreLayoutManager = restoreRecycler.getLayoutManager();
                        if (restoreLayoutManager != null) {
                            restoreLayoutManager.onRestoreInstanceState(savedState);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    MainActivity activity = this.activity;
                    String message = (String) arg;
                    int state = MainActivity.staticState;
                    message.getClass();
                    Log.d("MisStreams", message);
                    d8.b0_2.q(androidx.lifecycle.j0_2.e(activity), null, new MainActivityTask(activity, message, null, 4), 3);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    MainActivity activity = this.activity;
                    // Unboxing throws NullPointerException on a null Integer.
                    int itemId = (Integer) arg;
                    com.google.android.material.navigation.NavigationBarView bottomNav = activity.bottomNav;
                    if (bottomNav == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomNav");
                        throw null;
                    }
                    // setSelectedItemId behaves like a tap on the item, so the navigation's
                    // selection listener runs.
                    bottomNav.setSelectedItemId(itemId);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    MainActivity activity = this.activity;
                    Title title = (Title) arg;
                    int state = MainActivity.staticState;
                    title.getClass();
                    int fichaState = CineFichaActivity.staticState;
                    FichaLauncher.open(activity, title);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    MainActivity activity = this.activity;
                    CategoryItem category = (CategoryItem) arg;
                    int state = MainActivity.staticState;
                    category.getClass();
                    // The key is stored on the activity and saved through PlaybackStore, both
                    // before refreshContent runs.
                    String key = activity.selectedCategory = category.key;
                    PlaybackStore store = PlaybackStore.instance;
                    PlaybackStore.setCategory(activity, key);
                    activity.refreshContent();
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    MainActivity activity = this.activity;
                    Title title = (Title) arg;
                    int state = MainActivity.staticState;
                    title.getClass();
                    int fichaState = CineFichaActivity.staticState;
                    FichaLauncher.open(activity, title);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    MainActivity activity = this.activity;
                    String section = (String) arg;
                    // selectedItem is cleared and mobileLayout recomputed as the opposite of
                    // isTvLayout() before the section is saved and the tabs change.
                    activity.selectedItem = null;
                    activity.mobileLayout = !activity.isTvLayout();
                    PlaybackStore store = PlaybackStore.instance;
                    PlaybackStore.setSection(activity, section);
                    if (section.equals("pelis")) {
                        com.google.android.material.navigation.NavigationBarView bottomNav = activity.bottomNav;
                        if (bottomNav == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomNav");
                            throw null;
                        }
                        // findItem returns null when the menu has no such entry; the play tab is
                        // then only selected, not made visible.
                        MenuItem item = bottomNav.getMenu().findItem(R.id.tab_play);
                        if (item != null) {
                            item.setVisible(true);
                        }
                        com.google.android.material.navigation.NavigationBarView playNav = activity.bottomNav;
                        if (playNav == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomNav");
                            throw null;
                        }
                        playNav.setSelectedItemId(R.id.tab_play);
                    } else if (activity.selectedTab != R.id.tab_live) {
                        com.google.android.material.navigation.NavigationBarView bottomNav = activity.bottomNav;
                        if (bottomNav == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomNav");
                            throw null;
                        }
                        bottomNav.setSelectedItemId(R.id.tab_live);
                    } else {
                        activity.showTab(R.id.tab_live);
                    }
                    // 1 is SCREEN_ORIENTATION_PORTRAIT, used away from the live tab; -1 is
                    // SCREEN_ORIENTATION_UNSPECIFIED, used on it. selectedTab is read after the
                    // navigation changes above.
                    activity.setRequestedOrientation(activity.selectedTab != R.id.tab_live ? 1 : unspecified);
                    activity.refreshTabs(true);
                    return Unit.INSTANCE;
                }
            default:
                {
                    MainActivity activity = this.activity;
                    // Same as modes 6 and 8, but with no null check before FichaLauncher.open.
                    Title title = (Title) arg;
                    int fichaState = CineFichaActivity.staticState;
                    FichaLauncher.open(activity, title);
                    return Unit.INSTANCE;
                }
        }
    }
}
