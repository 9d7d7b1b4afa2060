/*
 * Two unrelated jobs share one class, and the constructor used decides which one works, since each
 * method casts first and second back to the types that constructor stored. As a window-insets
 * listener it pads the toolbar, bottom bar, grid and chips for the system bars. As an l1.g_2
 * callback it passes its three values on to listener.o.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.dorvaro.mirror.GlassBar
import com.dorvaro.mirror.MainActivity

class InsetsApplier : OnApplyWindowInsetsListener, l1.g_2<i1.m0_2> {
    val value: Int
    val first: Any
    val second: Any

    constructor(value: Int, first: i1.n0_2, second: i1.n0_2) {
        this.value = value
        this.first = first
        this.second = second
    }

    /**
     * value is the bottom bar's base margin before the navigation bar inset is added.
     */
    constructor(activity: MainActivity, bottomNav: GlassBar, value: Int) {
        this.first = activity
        this.second = bottomNav
        this.value = value
    }

    override fun a(listener: i1.m0_2) {
        listener.o(value, first as i1.n0_2, second as i1.n0_2)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = first as MainActivity
        val bottomNav: View = second as GlassBar
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val statusBarHeight = bars.top
        val navBarHeight = bars.bottom
        val toolbar = activity.toolbar
        toolbar.setPadding(toolbar.paddingLeft, statusBarHeight, toolbar.paddingRight, toolbar.paddingBottom)
        activity.scrollOffset = statusBarHeight
        // Re-aplicar márgenes ahora que los insets están disponibles
        activity.updateToolbarVisibility(UiEvent.INSETS_CHANGED)
        val lp = bottomNav.layoutParams as ViewGroup.MarginLayoutParams
        // For example, a value of 24 and a navigation bar of 48 give a margin of 72.
        lp.bottomMargin = value + navBarHeight
        bottomNav.layoutParams = lp
        // Padding inferior del grid: 96dp + inset inferior del sistema
        val recycler = activity.recycler
        // At density 2.75, this is 264 plus the inset, so 330 for a 66-pixel bar.
        recycler.setPadding(
            recycler.paddingLeft, recycler.paddingTop, recycler.paddingRight,
            (96 * activity.resources.displayMetrics.density).toInt() + navBarHeight
        )
        val chips = activity.chipsController
        if (chips != null) {
            // The larger of the two insets keeps the chips above the keyboard while it is open.
            val bottom = maxOf(navBarHeight, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
            chips.container.setPadding(0, 0, 0, bottom)
        }
        // Child views get no insets after this, so all padding has to be applied here.
        return WindowInsetsCompat.CONSUMED
    }
}
