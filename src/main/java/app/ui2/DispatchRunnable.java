/*
 * Runs one of seven actions on the first, second and value fields, chosen by kind. The three
 * constructors differ only in argument order and all fill the same four fields. Cases 0 and 2
 * treat value as a token and do nothing when it no longer matches their controller, so a runnable
 * posted for an earlier session or focus is a no-op.
 */
package app.ui2;

import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/** Runnable de varios usos: [kind] elige qué se hace con los argumentos. */
public final class DispatchRunnable implements Runnable { public final int kind; public final int value; public final Object first; public final Object second;


    public DispatchRunnable(Object first, Object second, int value, int kind) { this.kind = kind; this.first = first; this.second = second; this.value = value; }

    public DispatchRunnable(int value, Object first, Object second, int kind) { this.kind = kind; this.value = value; this.first = first; this.second = second; }

    public DispatchRunnable(Object first, int value, Object second, int kind) { this.kind = kind; this.first = first; this.value = value; this.second = second; }

    @Override
    public final void run() {
        // Each list item becomes a probe launched with the session id, but only if value still
        // equals sessionId and the controller is not cancelled.
        switch(kind){case 0:{StreamController state=(StreamController)first;ArrayList list=(ArrayList)second;if(value==state.sessionId&&!state.cancelled){for(Object item:list)state.launchProbe(((Number)item).intValue(),value);}return;}
            // Focus goes to the first focusable view inside the layout manager's first child,
            // found searching with FOCUS_DOWN, and falls back to the second view; value is the
            // direction passed to requestFocus.
            case 1:{View target=(View)second;View l=((LinearLayoutManager)first).getChildAt(0);if(l!=null){ArrayList<View> f=new ArrayList<>();l.addFocusables(f,View.FOCUS_DOWN);View e=f.isEmpty()?null:f.get(0);if(e!=null)target=e;}target.requestFocus(value);return;}
            // A true interceptor result dismisses the menu instead of selecting. Otherwise, when
            // entry.index differs from the stored index, the index is written, the controller is
            // reset and indexChanged is set before the entry is opened with the token and current
            // elapsed time.
            case 2:{MenuController controller=(MenuController)first;MenuEntry entry=(MenuEntry)second;if(value==controller.focusToken){t7.l_2 interceptor=entry.interceptor;if(interceptor!=null&&(Boolean)interceptor.a(controller)){controller.dismiss();}else{t7.l_2 onSelected=entry.onSelected;if(onSelected!=null)onSelected.a(controller);int current=((Number)controller.selectedIndex.b()).intValue();int index=entry.index;if(current!=index){controller.selectedIndexWriter.a(index);controller.reset(null);controller.indexChanged=true;}controller.open(entry,value,SystemClock.elapsedRealtime(),null);}}return;}
            // Holders whose d is set are skipped; a value of -1 is not passed on.
            case 3:{CopyOnWriteArraySet<l1.i_2> holders=(CopyOnWriteArraySet<l1.i_2>)first;l1.g_2 event=(l1.g_2)second;for(l1.i_2 holder:holders){if(!holder.d){if(value!=-1)holder.b.a(value);holder.c=true;event.a(holder.a);}}return;}
            case 4:{q1.s0_2 owner=(q1.s0_2)first;Pair pair=(Pair)second;((r1.m_2)owner.o.i).H((Integer)pair.first,(c2.d0_2)pair.second,value);return;}
            case 5:{((androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback)((c2.o_2)first).c).onResultReceived(value,second);return;}
            default:{v1.k_2 source=(v1.k_2)first;int windowIndex=source.a;c2.d0_2 periodId=source.b;((v1.l_2)second).H(windowIndex,periodId,value);return;}
        }
    }
}
