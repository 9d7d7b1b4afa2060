/*
 * One click listener serves five unrelated controls, choosing its behaviour from the mode given at
 * construction and reading its five Object slots as whatever that mode needs. Mode 0 opens a match
 * stream, mode 1 submits a text dialog, mode 2 switches a tab, mode 3 applies filters, and any
 * other mode flips a toggle. The caller must fill the slots in the order and types each mode casts
 * them to. A mismatch only surfaces as a ClassCastException when the click happens.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.TvActivity;

import coroutines.CoroutineLauncher;
import functions.Action;
import functions.Action3;
import functions.Supplier;
import anim.AnimationSpec;
import refs.Checks;
import internal.ConsentState;
import refs.Holder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public ClickDispatcher2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int mode) {
        this.mode = mode;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    ProbeResult check = (ProbeResult) this.first;
                    MatchListAdapter adapter = (MatchListAdapter) this.second;
                    MatchRowHolder holder = (MatchRowHolder) this.third;
                    Match match = (Match) this.fourth;
                    MatchStream stream = (MatchStream) this.fifth;
                    // While the link check is still running, offer the chooser instead of opening directly
                    if (check != null && !check.finished) {
                        adapter.openChooser(holder, match, stream);
                    } else {
                        ((Action3) adapter.onSelect).apply(match, stream.link, stream.label);
                    }
                    return;
                }
            case 1:
                {
                    AnimationSpec spec = (AnimationSpec) this.first;
                    Button button = (Button) this.second;
                    EditText text = (EditText) this.third;
                    androidx.appcompat.app.AlertDialog controller = (androidx.appcompat.app.AlertDialog) this.fourth;
                    TextView label = (TextView) this.fifth;
                    // The button is disabled before the submit task is launched, so a second tap
                    // cannot start a parallel submission; the task is handed the same button.
                    AnimationSpec.setButtonEnabled(button, false);
                    // The coroutine runs in the lifecycle scope of the MainActivity held in
                    // spec.first, so it is bound to that activity's lifecycle.
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope((MainActivity) spec.first), null,
                            new SubmitTask(spec, text, controller, label, button, null, 1), 3);
                    return;
                }
            case 2:
                {
                    kotlin.jvm.internal.Ref.ObjectRef selected = (kotlin.jvm.internal.Ref.ObjectRef) this.first;
                    String tab = (String) this.second;
                    ArrayList list = (ArrayList) this.third;
                    kotlin.jvm.internal.Ref.ObjectRef painter = (kotlin.jvm.internal.Ref.ObjectRef) this.fourth;
                    TvActivity activity = (TvActivity) this.fifth;
                    // Tapping the tab that is already selected does nothing. Otherwise the shared
                    // ref is updated first, so both the colour loop and the painter see the new
                    // tab.
                    if (!Checks.same(selected.element, tab)) {
                        selected.element = tab;
                        // Highlight the chosen tab, dim the others
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            View item = (TextView) iterator.next();
                            // Each tab view carries its tab name as its tag. The one whose tag
                            // equals the new selection gets the first colour and all others the
                            // second, both drawn through TvActivity.roundedBackground.
                            int color = Checks.same(item.getTag(), selected.element) ? -12952577 : -13881805;
                            Checks.same(item.getTag(), selected.element);
                            item.setBackground(TvActivity.roundedBackground(activity, 16, color));
                        }
                        // The painter ref must be filled before any tab click; if it is still
                        // null, the method reports it as uninitialized and throws.
                        Object paint = painter.element;
                        if (paint == null) {
                            Checks.notInitialized("pintarContenido");
                            throw null;
                        }
                        ((kotlin.jvm.functions.Function0) paint).invoke();
                    }
                    return;
                }
            case 3:
                {
                    Dialog dialog = (Dialog) this.first;
                    TvActivity activity = (TvActivity) this.second;
                    Set set = (Set) this.third;
                    Set set1 = (Set) this.fourth;
                    kotlin.jvm.internal.Ref.ObjectRef holder = (kotlin.jvm.internal.Ref.ObjectRef) this.fifth;
                    // The dialog closes before the filters are applied. The text is read from the
                    // ref at click time, not when the listener was built.
                    dialog.dismiss();
                    activity.applyFilters(set, set1, (String) holder.element);
                    return;
                }
            default:
                {
                    ConsentState flag = (ConsentState) this.first;
                    Action onToggle = (Action) this.second;
                    LinearLayout layout = (LinearLayout) this.third;
                    TextView label = (TextView) this.fourth;
                    TvActivity activity = (TvActivity) this.fifth;
                    // XOR with true flips the flag in place. The toggle view is redrawn from the
                    // new value, and the callback then receives that same value.
                    flag.value ^= true;
                    TvActivity.updateToggle(layout, flag, label, activity);
                    onToggle.apply(flag.value);
                    return;
                }
        }
    }
}
