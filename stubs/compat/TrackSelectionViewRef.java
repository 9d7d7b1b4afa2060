// Stand-in for androidx.media3.ui.TrackSelectionView (made-up name compat.TrackSelectionViewRef) where a library copy
// (datepicker.m_2, its ComponentListener's onClick) reaches the view's private state. The views and track groups are the real
// view's own (read by reflection); a() writes the edited overrides and disabled flag back and runs the private
// updateViewStates().
package compat;

import android.widget.CheckedTextView;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.ui.TrackSelectionView;

import i1.u0_2;
import i1.v0_2;
import i1.z0_2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TrackSelectionViewRef {
    public final TrackSelectionView view;
    /** defaultView */
    public final CheckedTextView p;
    /** disableView */
    public final CheckedTextView q;
    /** trackGroups */
    public final List<z0_2> s = new ArrayList<>();
    /** overrides */
    public final HashMap<u0_2, v0_2> t = new HashMap<>();
    /** allowAdaptiveSelections */
    public final boolean u;
    /** allowMultipleOverrides */
    public final boolean v;
    /** isDisabled */
    public boolean y;

    @SuppressWarnings("unchecked")
    public TrackSelectionViewRef(TrackSelectionView view) {
        this.view = view;
        this.p = (CheckedTextView) read("defaultView");
        this.q = (CheckedTextView) read("disableView");
        for (Tracks.Group group : (List<Tracks.Group>) read("trackGroups")) {
            s.add(new z0_2(group));
        }
        for (Map.Entry<TrackGroup, TrackSelectionOverride> entry : ((Map<TrackGroup, TrackSelectionOverride>) read("overrides")).entrySet()) {
            u0_2 group = new u0_2(entry.getKey());
            t.put(group, new v0_2(group, entry.getValue().trackIndices));
        }
        this.u = (Boolean) read("allowAdaptiveSelections");
        this.v = (Boolean) read("allowMultipleOverrides");
        this.y = (Boolean) read("isDisabled");
    }

    /** updateViewStates, after the edited state is written back to the view. */
    @SuppressWarnings("unchecked")
    public void a() {
        Map<TrackGroup, TrackSelectionOverride> overrides = (Map<TrackGroup, TrackSelectionOverride>) read("overrides");
        overrides.clear();
        for (v0_2 override : t.values()) {
            overrides.put(override.a.r, override.r);
        }
        try {
            field("isDisabled").setBoolean(view, y);
            Method method = TrackSelectionView.class.getDeclaredMethod("updateViewStates");
            method.setAccessible(true);
            method.invoke(view);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("TrackSelectionView.updateViewStates", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private Object read(String name) {
        try {
            return field(name).get(view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("TrackSelectionView." + name, e);
        }
    }

    private static Field field(String name) {
        try {
            Field field = TrackSelectionView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException("TrackSelectionView." + name, e);
        }
    }
}
