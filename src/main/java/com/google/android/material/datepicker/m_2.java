/*
 * One click listener serving several unrelated views. The int n picked at construction selects a
 * branch, and o holds the object that branch casts and acts on, so n and the type of o must be
 * supplied as a matching pair or onClick throws a ClassCastException. The branches toggle a
 * calendarFragment between modes 1 and 2, forward dialog button clicks as copied Messages, run a
 * menu item action, finish an ActionMode, and collapse a toolbar's expanded action view. Any other
 * n edits a per-group track-selection override map and then calls the view's a().
 */
package com.google.android.material.datepicker;

import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;

import compat.ToolbarRef;
import compat.TrackSelectionViewRef;

import i1.u0_2;
import i1.v0_2;
import i1.z0_2;

import java.util.ArrayList;
import java.util.HashMap;

import l.b3_2;

import t3.j0_2;

import com.google.common.collect.ImmutableList;

public final class m_2 implements View.OnClickListener {
    /**
     * Branch selector: 0 through 4 pick fixed handlers, and every other value, including negative
     * ones, reaches the track-selection branch.
     */
    public final int n;
    public final Object o;

    public m_2(int i, Object obj) {
        this.n = i;
        this.o = obj;
    }

    @Override
    public void onClick(View view) {
        int i = this.n;
        if (i != 0) {
            int adaptive = 0;
            if (i != 1) {
                if (i == 2) {
                    // The clicked view is cast to i6.c_2 to read its menu item, so this listener
                    // must be attached to views of that type.
                    androidx.appcompat.view.menu.MenuItemImpl itemData = ((i6.c_2) view).getItemData();
                    i6.e menuView = (v5.b_2) this.o;
                    // When performItemAction returns false, the tapped item is checked here; when it returns true,
                    // its checked state is left alone.
                    if (!menuView.R.performItemAction(itemData, menuView.Q, 0)) {
                        itemData.setChecked(true);
                        return;
                    }
                    return;
                } else if (i == 3) {
                    ((androidx.appcompat.view.ActionMode) this.o).finish();
                    return;
                } else if (i == 4) {
                    // A null presenter or no expanded item makes the click a no-op. Otherwise the
                    // item whose action view is expanded is collapsed.
                    b3_2 menuPresenter = ((ToolbarRef) this.o).c0;
                    androidx.appcompat.view.menu.MenuItemImpl expandedItem = menuPresenter == null ? null : menuPresenter.o;
                    if (expandedItem != null) {
                        expandedItem.collapseActionView();
                        return;
                    }
                    return;
                } else {
                    TrackSelectionViewRef trackSelectionView = (TrackSelectionViewRef) this.o;
                    HashMap hashMap = trackSelectionView.t;
                    // Views p and q are special: p sets y to true and q sets it to false, and both
                    // clear every override. Any other view is treated as a single track row.
                    if (view == trackSelectionView.p) {
                        trackSelectionView.y = true;
                        hashMap.clear();
                    } else if (view == trackSelectionView.q) {
                        trackSelectionView.y = false;
                        hashMap.clear();
                    } else {
                        trackSelectionView.y = false;
                        // A row view must carry a j0_2 tag giving the track group and the track's
                        // index within it.
                        Object tag = view.getTag();
                        j0_2 trackInfo = (j0_2) tag;
                        z0_2 trackGroup = trackInfo.a;
                        u0_2 mediaTrackGroup = trackGroup.b;
                        int trackIndex = trackInfo.b;
                        v0_2 override = (v0_2) hashMap.get(mediaTrackGroup);
                        // First pick in a group: unless v is set, overrides for other groups are
                        // dropped, so at most one group holds an override. The new override lists
                        // only this track.
                        if (override == null) {
                            if (!trackSelectionView.v && hashMap.size() > 0) {
                                hashMap.clear();
                            }
                            hashMap.put(mediaTrackGroup, new v0_2(mediaTrackGroup, ImmutableList.of(trackIndex)));
                        } else {
                            ArrayList arrayList = new ArrayList(override.b);
                            boolean isChecked = ((CheckedTextView) view).isChecked();
                            // adaptive is reused as a boolean. It becomes 1 only when u is set on
                            // the view and the group's c flag is true.
                            if (trackSelectionView.u && trackGroup.c) {
                                adaptive = 1;
                            }
                            // A checked track may be removed when adaptive, or when v is set and s
                            // has more than one entry. For example, with adaptive 0 and v false,
                            // clicking a checked row leaves the map as it was.
                            boolean removable = adaptive != 0 || (trackSelectionView.v && trackSelectionView.s.size() > 1);
                            if (isChecked && removable) {
                                arrayList.remove(Integer.valueOf(trackIndex));
                                // Removing the last index deletes the group's entry, so no
                                // override with an empty list is stored.
                                if (arrayList.isEmpty()) {
                                    hashMap.remove(mediaTrackGroup);
                                } else {
                                    hashMap.put(mediaTrackGroup, new v0_2(mediaTrackGroup, arrayList));
                                }
                            } else if (!isChecked) {
                                // An unchecked track is appended to the existing list when
                                // adaptive. Otherwise it replaces the list and becomes the only
                                // selected track.
                                if (adaptive != 0) {
                                    arrayList.add(Integer.valueOf(trackIndex));
                                    hashMap.put(mediaTrackGroup, new v0_2(mediaTrackGroup, arrayList));
                                } else {
                                    hashMap.put(mediaTrackGroup, new v0_2(mediaTrackGroup, ImmutableList.of(trackIndex)));
                                }
                            }
                        }
                    }
                    // a() runs after each of the three cases, even when the map did not change.
                    trackSelectionView.a();
                    return;
                }
            } else {
                // Button views i, l and o map to the stored Messages k, n and q. Each message is
                // sent as a copy made by Message.obtain, so the stored one stays usable for later
                // clicks, and a button whose message is null sends nothing.
                g.e controller = (g.e) this.o;
                Message message = null;
                if (view == controller.i && (message = controller.k) != null) {
                    message = Message.obtain(message);
                } else if (view == controller.l && (message = controller.n) != null) {
                    message = Message.obtain(message);
                } else if (view == controller.o && (message = controller.q) != null) {
                    message = Message.obtain(message);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Whatever was clicked, message code 1 with b as its object is then posted through
                // E, after the button's own message.
                controller.E.obtainMessage(1, controller.b).sendToTarget();
                return;
            }
        } else {
            n_2 calendarFragment = (n_2) this.o;
            // Flips k0 between 1 and 2 through G; any other value makes the click do nothing.
            int mode = calendarFragment.k0;
            if (mode == 2) {
                calendarFragment.G(1);
                return;
            } else if (mode == 1) {
                calendarFragment.G(2);
                return;
            } else {
                return;
            }
        }
    }
}
