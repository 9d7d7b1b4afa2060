/*
 * Action with two behaviors chosen by kind. Kind 0 takes a string on a MainActivity, sets its
 * stream adapter's visibility from flag and then asks the activity to maybe show the welcome. Any
 * other kind takes a View on a TvActivity and climbs its parents to find the inner RecyclerView
 * row holding it, returning that row or null; on a section other than "inicio" with flag set it
 * defers to findRowList instead.
 */
package app.ui2;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import functions.Action;
import kotlin.Unit;
import refs.Checks;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

public final class SelectionAction implements Action {
    public final int kind;

    public final AppCompatActivity target;

    public final boolean flag;

    public SelectionAction(AppCompatActivity activityRef, boolean z, int i4) {
        this.kind = i4;
        this.target = activityRef;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        boolean bl = this.flag;
        AppCompatActivity activityRef = this.target;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) activityRef;
                String string = (String) obj;
                // getClass only makes a null argument throw; the string itself is not otherwise
                // used.
                string.getClass();
                StreamController adapter = mainActivity.adapter;
                // A missing adapter skips the visibility change, but maybeShowWelcome still runs.
                if (adapter != null) {
                    adapter.setVisible(bl);
                }
                mainActivity.maybeShowWelcome();
                return Unit.INSTANCE;
            default:
                View view = (View) obj;
                TvActivity tvActivity = (TvActivity) activityRef;
                view.getClass();
                String inicio2 = tvActivity.currentSection;
                // Outside the "inicio" section rows are looked up under the tvCine view; inside
                // it, under the inicio RecyclerView.
                if (!Checks.equal(inicio2, "inicio")) {
                    if (bl) {
                        return tvActivity.findRowList(view);
                    }
                    View tvCine = tvActivity.findViewById(R.id.tvCine);
                    ViewParent parent = view.getParent();
                    // The walk stops at tvCine with null; a RecyclerView counts as a row only when
                    // its grandparent is tvCine, e.g. row R inside holder H inside tvCine returns
                    // R.
                    while (parent instanceof View) {
                        View o = (View) parent;
                        if (o == tvCine) {
                            return null;
                        }
                        if (o instanceof RecyclerView) {
                            RecyclerView rv2 = (RecyclerView) o;
                            ViewParent parent2 = rv2.getParent();
                            ViewParent parent3 = parent2 != null ? parent2.getParent() : null;
                            if (parent3 == tvCine) {
                                return rv2;
                            }
                        }
                        parent = o.getParent();
                    }
                    return null;
                }
                ViewParent parent = view.getParent();
                while (parent instanceof View) {
                    View o = (View) parent;
                    RecyclerView homeRv = tvActivity.inicio;
                    // inicio must be set before this runs; if it is null, Checks.missingProperty
                    // is called and the method throws.
                    if (homeRv == null) {
                        Checks.missingProperty("inicio");
                        throw null;
                    }
                    if (o == homeRv) {
                        return null;
                    }
                    if (o instanceof RecyclerView) {
                        RecyclerView candidate = (RecyclerView) o;
                        ViewParent rvParent = candidate.getParent();
                        ViewParent rvGrandParent = rvParent != null ? rvParent.getParent() : null;
                        RecyclerView homeCheck = tvActivity.inicio;
                        if (homeCheck == null) {
                            Checks.missingProperty("inicio");
                            throw null;
                        }
                        // Same grandparent rule as above, now against the inicio list; reaching
                        // inicio itself returns null.
                        if (rvGrandParent == homeCheck) {
                            return candidate;
                        }
                    }
                    parent = o.getParent();
                }
                return null;
        }
    }
}
