// Stand-in for androidx.lifecycle.LifecycleOwnerKt + ViewTreeLifecycleOwner (R8 name androidx.lifecycle.j0_2).
package androidx.lifecycle;

import android.view.View;

public final class j0_2 {
    private j0_2() {}

    /** ViewTreeLifecycleOwner.get(view) */
    public static LifecycleOwner d(View view) { return ViewTreeLifecycleOwner.get(view); }

    /** LifecycleOwnerKt.getLifecycleScope(owner) */
    public static LifecycleCoroutineScope e(LifecycleOwner owner) { return LifecycleOwnerKt.getLifecycleScope(owner); }
}
