/*
 * Global focus watcher whose behavior depends on kind; its owner is a TvActivity for kinds 0 and 1
 * and a TeleRowAdapter for any other kind. Kind 0 drives the side menu rail: it redirects focus
 * that arrives from nowhere, clears a pending list selection once the list takes focus, and
 * expands or collapses the rail as focus enters or leaves the menu items. Kind 1 tracks whether
 * the live rows hold focus in the tele live section. The default kind applies the adapter's
 * pending items on any focus change.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

import java.util.List;

public final class TvFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final int kind;
    public final Object owner;

    public TvFocusListener(int i, Object obj) {
        super();
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onGlobalFocusChanged(View view, View view2) {
        switch (this.kind) {
            case 0: {
                TvActivity activity = (TvActivity) this.owner;
                boolean focusLocked = activity.focusLocked;
                List menuItemIds = activity.menuItemIds;
                // While focusLocked is set, every focus change is ignored.
                if (!focusLocked) {
                    // Focus came from nowhere onto one of the side, header or footer buttons.
                    boolean refocus = view == null && view2 != null && (activity.sideIds.contains(Integer.valueOf(view2.getId()))
                            || activity.headerIds.contains(Integer.valueOf(view2.getId())) || activity.footerIds.contains(Integer.valueOf(view2.getId())));
                    // refocusPending is rewritten on every unlocked change, so it stays true only
                    // until the next focus move.
                    activity.refocusPending = refocus;
                    if (refocus) {
                        if (view2 != null) {
                            view2.post(new TvTask(activity, 4));
                        }
                    } else {
                        // A pending selection is dropped and refreshed once focus reaches a view
                        // that list.findContainingItemView resolves.
                        if (activity.pendingSelection != null && view2 != null) {
                            RecyclerView list = activity.list;
                            if (list == null) {
                                u7.h.d("lista");
                                throw null;
                            }
                            if (list.findContainingItemView(view2) != null) {
                                activity.pendingSelection = null;
                                activity.refreshSelection();
                            }
                        }
                        boolean idMenu = view2 != null && menuItemIds.contains(Integer.valueOf(view2.getId()));
                        // The rail is rebuilt only when the expanded state actually flips, not on
                        // each move between menu items.
                        if (idMenu != activity.menuExpanded) {
                            // Widen the side rail while a menu item has focus, narrow it otherwise.
                            boolean fundido = activity.menuFade;
                            activity.menuExpanded = idMenu;
                            if (!idMenu) {
                                // Leaving the menu also clears menuLocked.
                                activity.menuLocked = false;
                            }
                            LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.tvRiel);
                            float density = activity.getResources().getDisplayMetrics().density;
                            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                            // Example: at density 2.0 the rail is 464 px wide when expanded and
                            // 144 px when collapsed, with an end padding of 32 or 24 px.
                            layoutParams.width = (int) ((idMenu ? 232 : 72) * density);
                            linearLayout.setLayoutParams(layoutParams);
                            linearLayout.setPaddingRelative(linearLayout.getPaddingStart(), linearLayout.getPaddingTop(), (int) ((idMenu ? 16 : 12) * density), linearLayout.getPaddingBottom());
                            // With menuFade on, the rail gets no background, and the veil switches
                            // to its faded drawable below.
                            linearLayout.setBackgroundResource(idMenu && !fundido ? R.drawable.tele_menu_fondo : 0);
                            // 0 and 8 are View.VISIBLE and View.GONE.
                            int visibility = idMenu ? 0 : 8;
                            // The icon uses INVISIBLE so its space is kept. The logo, labels
                            // and veil use GONE when collapsed.
                            activity.findViewById(R.id.tvMenuIcono).setVisibility(idMenu ? View.INVISIBLE : View.VISIBLE);
                            activity.findViewById(R.id.tvMenuLogoLargo).setVisibility(visibility);
                            for (Number id : (List<Number>) menuItemIds) {
                                ViewGroup viewGroup = (ViewGroup) activity.findViewById(id.intValue());
                                // Each menu item must be a ViewGroup with at least two children;
                                // its second child is shown or hidden together with the rail.
                                viewGroup.getChildAt(1).setVisibility(visibility);
                            }
                            View veil = activity.findViewById(R.id.tvMenuVelo);
                            if (fundido) {
                                veil.setBackgroundResource(R.drawable.tele_menu_velo_fundido);
                            }
                            // Cancelling any running animation and resetting the alpha keeps an
                            // unfinished fade from leaving the veil partly transparent.
                            veil.animate().cancel();
                            veil.setAlpha(1.0f);
                            veil.setVisibility(visibility);
                            if (idMenu) {
                                // The view that had focus before the menu opened is kept in
                                // focusBeforeMenu.
                                activity.focusBeforeMenu = view;
                                View selected = activity.findViewById(activity.selectedMenuItemId());
                                // If focus entered on a menu item other than the selected one,
                                // ViewTask2 is posted to the selected item, so it runs after this
                                // focus pass.
                                if (view2 != selected) {
                                    selected.post(new ViewTask2(selected, 9));
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                TvActivity activity = (TvActivity) this.owner;
                // Reacts only while no overlay is shown, in tele mode, and in the live section.
                if (!activity.overlayShown && view2 != null && u7.h.a(activity.uiMode, "tele") && activity.section == ChannelTab.EN_VIVO) {
                    RecyclerView liveRows = activity.liveRows;
                    if (liveRows == null) {
                        u7.h.d("filasEnVivo");
                        throw null;
                    }
                    if (TvActivity.isDescendant(view2, liveRows)) {
                        activity.setLiveRowsFocused(true);
                    } else {
                        View left = activity.findViewById(R.id.tvIzquierda);
                        if (TvActivity.isDescendant(view2, (ViewGroup) left) || activity.sideIds.contains(Integer.valueOf(view2.getId()))) {
                            activity.setLiveRowsFocused(false);
                        }
                    }
                }
                return;
            }
            default: {
                TeleRowAdapter adapter = (TeleRowAdapter) this.owner;
                // A non-null pendingItems is applied on the next focus change anywhere in the
                // window.
                if (adapter.pendingItems != null) {
                    adapter.applyPendingUpdate();
                }
                return;
            }
        }
    }
}
