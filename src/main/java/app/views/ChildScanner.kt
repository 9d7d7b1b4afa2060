package app.views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

// Yields the view itself and then, for a group, every view in its tree below it.
fun childScanner(view: View): Sequence<View> {
    // Lazy, so nothing is visited until consumed, and each new iteration walks the tree again.
    return sequence {
        yield(view)
        // A view that is not a group yields only itself.
        if (view is ViewGroup) {
            yieldAll(view.descendants)
        }
    }
}
