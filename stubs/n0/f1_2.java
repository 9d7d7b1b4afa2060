// Stand-in for androidx.core.view.WindowInsetsAnimationCompat.Impl21 (R8 name n0.f1_2).
package n0;

import android.view.View;

/**
 * Only {@code h(view, bounds)} = Impl21.dispatchOnStart(view, animation, bounds) is named, by
 * DeferredTask mode 2: that mode is androidx.core's own insets-animation start Runnable, merged by
 * R8 into the app's Runnable group. The real library builds and runs its own copy (the method is
 * package-private there and cannot be handed on to); the app never builds DeferredTask mode 2.
 */
public final class f1_2 {
    private f1_2() {}

    public static void h(View view, Object bounds) {
        throw new UnsupportedOperationException("WindowInsetsAnimationCompat.Impl21.dispatchOnStart runs inside androidx.core");
    }
}
