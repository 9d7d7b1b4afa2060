package com.dorvaro.mirror

import android.os.Handler
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.j0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ActionClickListener3
import app.ui2.ActivityTask
import app.ui2.AnimatedLogoView
import app.ui2.AutoSizeText
import app.ui2.ChannelOption
import app.ui2.ChipsPoster
import app.ui2.DeferredTask
import app.ui2.FilterAdapter
import app.ui2.LayoutChangeAction
import app.ui2.LiveCapsuleController
import app.ui2.OwnSignalBadge
import app.ui2.PlayerState2
import app.ProgramDetail
import app.ui2.ResultCallback
import app.ui2.ScrollOnLayoutListener
import app.ui2.SelectionCallback
import app.ui2.StreamController
import app.ui2.StreamHelpers
import app.ui2.SuspendTask
import app.ui2.UpdateInfo
import com.dorvaro.mirror.tele.R
import d8.b0_2
import d8.e0_2
import g.j_2

class MainActivity : j_2(), ResultCallback, SelectionCallback {

    var adapter: StreamController? = null
    var controller: AnimatedLogoView? = null
    lateinit var recycler: RecyclerView
    var displayItems: List<ProgramDetail> = emptyList()
    var matchList: Any = emptyList<ChannelOption>()
    val playerState: Lazy<PlayerState2>
    val handler: Handler
    var pendingPosition = 0
    var currentIndex = 0
    var isPaused = false
    var filterPending = false
    var pendingRouteId: String? = null
    var chipsInitialized = false
    var lastRefreshMillis = 0L
    var updateInfo: UpdateInfo? = null
    var cachedItems: ArrayList<ProgramDetail>? = null
    lateinit var destacadoBox: View
    var job: e0_2? = null

    // Marca el chip de la sección visible; si la lista llegó al final, usa el último item visible.
    fun updateChipSelection() {
        val ad = recycler.adapter as? FilterAdapter
        if (ad == null) return
        val lm = recycler.layoutManager as? LinearLayoutManager
        if (lm == null) return
        val first = lm.O0()
        // A negative position leaves the chips unchanged.
        if (first < 0) return
        // True only at the bottom of a list that has scrolled; a list that fits on screen can
        // scroll neither way and keeps using the first position.
        val atNativeMax = !recycler.canScrollVertically(1) && recycler.canScrollVertically(-1)
        // A pending route id overrides the section from the scroll position until setupChips
        // clears it.
        val id = pendingRouteId ?: ad.sectionKeyAt(if (atNativeMax) lm.P0() else first)
        findViewById<TextView>(R.id.chipAhora).isSelected = id == "ahora"
        findViewById<TextView>(R.id.chipPronto).isSelected = id == "pronto"
        findViewById<TextView>(R.id.chipAgenda).isSelected = id == "agenda"
        findViewById<TextView>(R.id.chipJugados).isSelected = id == "jugados"
    }

    // Resalta la tab de la opción tabIndex y sincroniza el destacado con ella.
    fun highlightTab(tabIndex: Int) {
        val fila = findViewById<LinearLayout>(R.id.opcionesFila)
        for (i in 0 until fila.childCount) {
            (fila.getChildAt(i) as? TextView)?.let { tab ->
                val on = i == tabIndex
                tab.setBackgroundResource(if (on) R.drawable.tab_filtro_on else R.drawable.tab_filtro_off)
                tab.setTextColor(d0.b_2.a(this, if (on) R.color.boton_texto else R.color.muted))
                // Ícono de señal propia en la tab, según la opción y el partido del destacado.
                val option = (matchList as List<*>).getOrNull(i) as ChannelOption?
                if (option != null) {
                    OwnSignalBadge.applyOwnSignalIcon(tab, option, displayItems.getOrNull(currentIndex)?.match)
                }
            }
        }
        // Cartel "Señal propia" del destacado; sin playlist depende de la opción seleccionada.
        if (cachedItems == null) {
            val propia = destacadoBox.findViewById<TextView>(R.id.destacadoPropia)
            val option = (matchList as List<*>).getOrNull(tabIndex) as ChannelOption?
            OwnSignalBadge.setOwnSignalVisible(
                propia,
                option != null && OwnSignalBadge.isOwnSignal(option, displayItems.getOrNull(currentIndex)?.match)
            )
        }
        // Desplaza la fila hasta la tab seleccionada, una vez que está medida.
        val target = fila.getChildAt(tabIndex)
        // The row's tag holds the last tab scrolled to, so repeated calls for the same tab
        // schedule no new scroll.
        if (target != null && fila.tag !== target) {
            fila.tag = target
            (fila.parent as? HorizontalScrollView)?.let { hsv ->
                if (target.isLaidOut && !target.isLayoutRequested) hsv.post(DeferredTask(target, hsv, fila))
                else target.addOnLayoutChangeListener(ScrollOnLayoutListener(target, hsv, fila))
            }
        }
        // Abajo desde el destacado se llega a la tab seleccionada.
        val focusTarget = fila.getChildAt(tabIndex)
        if (focusTarget != null) {
            destacadoBox.nextFocusDownId = focusTarget.id
        }
        if (cachedItems == null) {
            val match = displayItems.getOrNull(currentIndex)?.match
            if (match != null) {
                StreamHelpers.bindOptionLabel(destacadoBox, match, tabIndex)
                val fond = destacadoBox.getTag(R.id.destacadoPosterFondo)
                // Short-circuit: with the VIENDO tag bindFeatured is not called at all; the slot
                // is shown only when binding returns true and the tag is CARGANDO.
                if (fond !== LiveCapsuleController.VIENDO
                    && StreamHelpers.bindFeatured(destacadoBox, match, tabIndex)
                    && fond === LiveCapsuleController.CARGANDO
                ) {
                    StreamHelpers.showVisibleSlot(destacadoBox)
                    return
                }
            }
        }
    }

    fun setupChips(ad: FilterAdapter) {
        // Cleared first so the updateChipSelection call below follows the scroll position.
        pendingRouteId = null
        val all = listOf(R.id.chipAhora to "ahora", R.id.chipPronto to "pronto", R.id.chipAgenda to "agenda", R.id.chipJugados to "jugados")
        for ((id, rid) in all) {
            val c = findViewById<TextView>(id)
            // Chips whose section has no position are dimmed to 0.4 but still get a click
            // listener.
            c.alpha = if (ad.sectionPosition(rid) < 0) 0.4f else 1.0f
            c.setOnClickListener(ActionClickListener3(ad, rid, this, 7))
        }
        updateChipSelection()
        // El autofit de los chips se configura una sola vez.
        if (chipsInitialized) return
        chipsInitialized = true
        // Los 4 chips comparten un mismo ajuste de tamaño de texto.
        val todas = listOf(R.id.chipAhora, R.id.chipPronto, R.id.chipAgenda, R.id.chipJugados).map { findViewById<TextView>(it) }
        val cf1 = AutoSizeText(todas[0].textSize, todas)
        findViewById<View>(R.id.chipsGrupo).addOnLayoutChangeListener(LayoutChangeAction(1, this, cf1))
        findViewById<View>(R.id.chipsGrupo).post(ChipsPoster(cf1, 0))
    }

    fun checkForUpdate() {
        // Con una actualización obligatoria pendiente se detiene la sesión.
        updateInfo?.let {
            // While updateInfo is set, the session stops and no new check is launched.
            adapter?.stopSession("actualización obligatoria")
            return
        }
        b0_2.q(j0_2.e(this), null, SuspendTask(this, null, 0), 3)
    }

    // Reinicia el avance del destacado: muestra el resaltado, relanza el progreso y agenda el siguiente paso.
    fun startCarousel() {
        // Clearing every callback drops any earlier ActivityTask, so only one next step is queued,
        // 6000 ms after this call.
        handler.removeCallbacksAndMessages(null)
        StreamHelpers.setHighlightVisibility(destacadoBox, true)
        val c = playerState.value
        val mainHandler = c.mainHandler
        val progressUpdater = c.progressUpdater
        // Removing before posting keeps progressUpdater queued at most once on mainHandler.
        mainHandler.removeCallbacks(progressUpdater)
        mainHandler.post(progressUpdater)
        handler.postDelayed(ActivityTask(this, 3), 6000L)
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandscape = newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        updateDestacadoLayout(isLandscape)
        // The height is recomputed only in portrait and only while the featured box is visible.
        if (!isLandscape && destacadoBox.visibility == View.VISIBLE) updateDestacadoHeight()
    }

}
