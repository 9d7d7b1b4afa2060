package com.dorvaro.mirror

import android.animation.ValueAnimator
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import android.util.Log
import android.util.Rational
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import anim.AnimatorStateListener
import app.ui2.ApertureQueue
import app.ui2.ArcadePanel
import app.ui2.CatalogState
import app.ui2.DeepLinkRouter
import app.ui2.DestacadoCallback
import app.ui2.FadeDrawable
import app.ui2.OrientationWatcher
import app.ui2.ResultCallback
import app.ui2.ScrollVisibilityListener
import app.ui2.SelectionCallback
import app.ui2.SessionStore
import app.ui2.ShadowScrollListener
import app.ui2.Strings
import app.ui2.ToolbarClickListener
import app.ui2.UpdateConfirmListener
import app.ui2.UpdateInfo
import com.google.android.material.appbar.MaterialToolbar
import com.dorvaro.mirror.tele.R
import deeplink.DeepLinkAction

class MainActivity : AppCompatActivity(), SelectionCallback, ResultCallback {

    companion object {
        private const val TAG = "MisStreams"
    }

    var fullscreen = false
    lateinit var toolbar: MaterialToolbar
    lateinit var recycler: RecyclerView
    // Apaisado forzado: mientras dure, la app se queda en horizontal.
    var filterNeeded = false
    var orientationListener: OrientationWatcher? = null
    lateinit var emptyView: View
    var inPip = false
    // Actualización obligatoria detectada (null = aún no se sabe o se está al día).
    var pendingUpdate: UpdateInfo? = null
    var updateDialog: AlertDialog? = null
    lateinit var destacadoBox: View
    var animator: ValueAnimator? = null
    var adapter: CatalogState? = null
    var chipsController: ArcadePanel? = null
    var scrollListener: ShadowScrollListener? = null
    var isLoading = false
    var isFirstLoad = false
    var loadingMore = false
    var lastTimestamp = 0L
    // Acción recibida en el intent, pendiente de ejecutar.
    var pendingAction: DeepLinkAction? = null
    var savedState: Parcelable? = null
    var selectedTab = R.id.tab_live
    var items: List<*>? = null
    var filledForId: Any? = null
    var currentQuery: String? = null
    var pendingSelection: Any? = null
    var chipsVisible = false
    // Medidas de cada chip (alto, margen inferior, alto del layout), guardadas al ocultarlo.
    val chipNeighbors = HashMap<View, Triple<Int, Int, Int>>()
    val scrollVisibilityListener: ScrollVisibilityListener
    var backdropKey: String? = null
    var channelName: String? = null
    var channelMap: Map<*, *>? = null
    val destacadoCallback: DestacadoCallback

    fun showUpdateDialog(update: UpdateInfo) {
        // Close any dialog still on screen so only one update dialog is shown at a time. Dismiss
        // errors are swallowed because the old window may already be gone.
        updateDialog?.takeIf { it.isShowing }?.let {
            try {
                it.dismiss()
            } catch (e: Exception) {
                // Se ignora: el diálogo anterior puede estar ya desmontado.
            }
        }
        // Whether the update is forced depends on pendingUpdate, not on the argument. A forced
        // dialog has no "not now" button and cannot be cancelled.
        val forced = pendingUpdate != null
        updateDialog = AlertDialog.Builder(this)
            .setTitle(Strings.text("actualizar.disponible_titulo", "Actualización disponible"))
            // Obligatoria: "la anterior ha quedado obsoleta" (por qué). Opcional: "la
            // nueva tiene mejores cosas" (por qué actualizar).
            .setMessage(
                (if (forced)
                    Strings.format("actualizar.obligatoria_texto", "Esta versión de {app} ya no funciona: hay que actualizar a la {version} para seguir viendo.\n", arrayOf(Pair("app", getString(R.string.app_name)), Pair("version", update.name)))
                else
                    Strings.format("actualizar.nueva_texto", "Hay una versión nueva de {app} ({version}).\n", arrayOf(Pair("app", getString(R.string.app_name)), Pair("version", update.name)))) +
                    Strings.text("actualizar.se_descarga_aqui", "Se descarga aquí mismo; al terminar, el teléfono te pedirá confirmar.")
            )
            .setPositiveButton(Strings.text("actualizar.boton", "Actualizar"), UpdateConfirmListener(this, update, 0))
            // Obligatoria: sin salida. Opcional: "ya me apaño".
            .setCancelable(!forced)
            .apply { if (!forced) setNegativeButton(Strings.text("comun.ahora_no", "Ahora no"), null) }
            .show()
    }

    // PiP automático solo con el destacado del directo visible y sin actualización obligatoria.
    fun canEnterPip(): Boolean =
        !inPip &&
            pendingUpdate == null &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
            selectedTab == R.id.tab_live && destacadoBox.isVisible && adapter?.cancelled == true

    // Ajusta el destacado a 16:9 del ancho de pantalla.
    fun fitDestacadoBox() {
        // Integer 16:9 height from the screen width, e.g. 1080 * 9 / 16 = 607 (607.5 truncated).
        destacadoBox.updateLayoutParams<ViewGroup.LayoutParams> {
            height = resources.displayMetrics.widthPixels * 9 / 16
        }
    }

    /**
     * Drops the scroll listener first so no scroll event can restart a fade. Then it stops the
     * backdrop on its final frame with no overlay tint.
     */
    fun clearBackdrop() {
        scrollListener?.let { recycler.removeOnScrollListener(it) }
        scrollListener = null
        backdropKey = ""
        val backdrop = findViewById<View>(R.id.root).background as? FadeDrawable
        if (backdrop != null) {
            backdrop.animator?.cancel()
            backdrop.previous = null
            backdrop.next = null
            backdrop.fraction = 1.0f
            val progress = 1.0f.coerceIn(0.0f, 1.0f)
            if (backdrop.progress != progress) {
                backdrop.progress = progress
                backdrop.invalidateSelf()
            }
            if (backdrop.overlayColor != 0) {
                backdrop.overlayColor = 0
                backdrop.invalidateSelf()
            }
            backdrop.invalidateSelf()
        }
    }

    fun setForcedLandscape(enabled: Boolean) {
        // Entering forced landscape hides the chips first. Only the enabled path touches them.
        if (enabled) chipsController?.setVisible(false)
        filterNeeded = enabled
        if (enabled) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            orientationListener?.disable()
            // A fresh watcher replaces the old one. If the sensor cannot report orientation, the
            // portrait lock is released to UNSPECIFIED.
            val watcher = OrientationWatcher(this, 1)
            if (watcher.canDetectOrientation()) {
                watcher.enable()
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                orientationListener = null
            }
            orientationListener = watcher
        }
        // Runs after filterNeeded is set, because closing the overlay reads that flag.
        updateDestacadoLayout(enabled)
    }

    fun handleDeepLink(intent: Intent?) {
        val action = DeepLinkRouter.parse(intent?.getStringExtra("accion"))
        // A link is stored only with no forced update and no session. Otherwise pendingAction
        // keeps whatever it held before.
        if (pendingUpdate == null && SessionStore.current(this) == null && DeepLinkRouter.isSupported(action)) {
            pendingAction = action
        }
    }

    fun updateDestacadoLayout(landscape: Boolean) {
        // Nothing is changed in PiP, including the stored overlay state.
        if (isInPictureInPictureMode) return  // PiP vive de su layout propio: no tocar nada
        val overlay = landscape && selectedTab == R.id.tab_live && destacadoBox.isVisible
        // ApertureQueue.canGoBack holds the current overlay state. It is written before the early
        // return, so repeat calls with the same state do nothing else.
        val cambio = overlay != ApertureQueue.canGoBack
        ApertureQueue.canGoBack = overlay
        if (!cambio) return
        destacadoCallback.setOverlayActive(overlay)
        destacadoBox.findViewById<View>(R.id.destacadoAtras).apply {
            visibility = if (overlay) View.VISIBLE else View.GONE
            alpha = 1f
            setOnClickListener(ToolbarClickListener(this@MainActivity, 8))
        }
        // Al cerrarse se deja el apaisado forzado.
        if (!overlay && filterNeeded) { filterNeeded = false; requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
        val ctrl = WindowCompat.getInsetsController(window, window.decorView)
        val videoBox = getDestacadoPlayer()
        setChromeHidden(overlay)
        // In overlay the body is hidden. The chip group shows only on the live tab outside
        // overlay.
        findViewById<View>(R.id.cuerpo).visibility = if (overlay) View.GONE else View.VISIBLE
        findViewById<View>(R.id.chipsGrupo).visibility =
            if (!overlay && selectedTab == R.id.tab_live) View.VISIBLE else View.GONE
        destacadoBox.updateLayoutParams<ViewGroup.LayoutParams> {
            height = if (!overlay) resources.displayMetrics.widthPixels * 9 / 16
            else ViewGroup.LayoutParams.MATCH_PARENT
        }
        // ZOOM crops the video to fill the 16:9 box. FIT keeps the whole frame once the box fills
        // the screen.
        videoBox.resizeMode = if (!overlay) AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        else AspectRatioFrameLayout.RESIZE_MODE_FIT
        if (overlay) {
            // Pantalla completa: barras del sistema ocultas, reaparecen al deslizar.
            ctrl.hide(WindowInsetsCompat.Type.systemBars())
            ctrl.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            ctrl.show(WindowInsetsCompat.Type.systemBars())
        }
        // The system bars were just shown or hidden, so insets must be re-dispatched for the root
        // to re-pad.
        ViewCompat.requestApplyInsets(findViewById(R.id.root))
        onLayoutModeChanged()
    }

    fun updatePipParams() {
        // setAutoEnterEnabled needs API 31. Failures are only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        try {
            setPictureInPictureParams(
                PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).setAutoEnterEnabled(canEnterPip()).build()
            )
        } catch (e: Exception) {
            Log.d(TAG, "DESTACADO PiP autoEnter: ${e.message}")
        }
    }

    fun animateChips(show: Boolean, withAnimation: Boolean) {
        // A repeat call with the same state is ignored, except a non-animated one while an
        // animator exists. That call cancels it and snaps to the final state.
        if (show == chipsVisible && (withAnimation || animator == null)) return
        chipsVisible = show
        animator?.cancel()
        animator = null

        val chips: List<View> = listOf(findViewById<View>(R.id.pastillaPlay), findViewById<TextView>(R.id.pastillaCategorias))
        chips.forEach { chip ->
            chip.animate().cancel()
            val margins = chip.layoutParams as ViewGroup.MarginLayoutParams
            // Sizes are saved only the first time a visible, laid-out chip is hidden, so later
            // hides never overwrite them with collapsed values.
            if (!show && chip !in chipNeighbors && chip.visibility == View.VISIBLE && chip.height > 0)
                chipNeighbors[chip] = Triple(chip.height, margins.bottomMargin, margins.height)
        }

        // Without animation every chip is set, hidden ones too. The animated path below touches
        // only visible chips.
        if (!withAnimation) {
            chips.forEach { chip -> applyStripScale(this, chip, if (show) 1f else 0f); chip.alpha = if (show) 1f else 0f }
            return
        }

        val visible = chips.filter { it.isVisible }
        // The fade takes 220 ms when showing and 140 ms when hiding. Scaling runs 240 ms in both
        // directions.
        visible.forEach { it.animate().alpha(if (show) 1f else 0f).setDuration(if (show) 220L else 140L).start() }
        ValueAnimator.ofFloat(if (show) 0f else 1f, if (show) 1f else 0f).apply {
            duration = 240L
            interpolator = DecelerateInterpolator(1.6f)
            addUpdateListener { val v = it.animatedValue as Float; visible.forEach { chip -> applyStripScale(this@MainActivity, chip, v) } }
            addListener(AnimatorStateListener(3, this@MainActivity))
            start()
        }.also { animator = it }
    }

}
