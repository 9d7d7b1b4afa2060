/*
 * Hosts a screen with a catalogue list, a search box and a second list for search results, plus a
 * status line that shows loading or error text and can be tapped to retry. Typing is debounced and
 * passed through startSearch, which launches one cancellable search at a time through
 * CineCatalog.fetchPageItems. searchQuery is the shared state: empty means the catalogue mode, and
 * it decides whether a stored message is shown and whether finished search results are still
 * wanted. onCreate binds every view before startLoading, because setPendingMessage calls
 * showState, which writes to those views.
 */
package com.dorvaro.mirror

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvaro.mirror.tele.R

import app.ui2.CineActionFunction
import app.ui2.CineCatalog
import app.ui2.MirrorLoadCoroutine
import app.ui2.RelayRouter
import app.ui2.Strings
import app.ui2.ChannelRowAdapter

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import tele.util.TeleUtils

class CineActivity : AppCompatActivity() {

    /**
     * The coroutine of the latest search, kept so that launchSearch can cancel it before starting
     * the next one.
     */
    @JvmField var searchJob: Job? = null

    lateinit var lista: RecyclerView
    private lateinit var resultados: RecyclerView
    private lateinit var estado: TextView
    lateinit var texto: EditText
    lateinit var borrar: ImageView

    /**
     * An empty string means no search is active; both setPendingMessage and search compare against
     * it.
     */
    var searchQuery: String = ""
    /**
     * The last message given to setPendingMessage, kept so that showCatalog can show it again
     * while the catalogue list still has no adapter.
     */
    private var pendingMessage: Pair<String, (() -> Unit)?>? = null
    /**
     * Invoked when the status line is tapped; each showState call replaces it, so a call without a
     * retry turns the tap into a no-op.
     */
    @JvmField var retryAction: (() -> Unit)? = null

    /** The query the search watcher last acted on, and the pending message with its retry (for Java callers). */
    @JvmField var lastQuery: String = ""
    @JvmField var loadingState: g7.d_2? = null

    override fun attachBaseContext(newBase: Context) {
        // The base context is passed through TeleUtils.applyDisplayScale before super, so this
        // activity uses the returned context for its resources.
        super.attachBaseContext(TeleUtils.applyDisplayScale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_cine)

        // Only the bottom padding follows the system bars, and the insets are returned unconsumed
        // so that child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.raiz)) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = bars.bottom)
            insets
        }

        val toolbar = findViewById<Toolbar>(R.id.barra)
        toolbar.title = Strings.text("cine.titulo", "Cine y series")
        toolbar.setNavigationOnClickListener { finish() }

        lista = findViewById(R.id.lista)
        lista.layoutManager = LinearLayoutManager(this)

        resultados = findViewById(R.id.resultados)
        resultados.layoutManager = LinearLayoutManager(this)

        estado = findViewById(R.id.estado)
        estado.setOnClickListener { retryAction?.invoke() }

        texto = findViewById(R.id.buscadorCineTexto)
        borrar = findViewById(R.id.buscadorCineBorrar)

        texto.hint = Strings.text("cine.buscar_pista", "Buscar películas y series")
        borrar.setOnClickListener {
            texto.setText("")
            texto.requestFocus()
            showCatalog()
        }

        // Every editor action searches the trimmed text, whatever its action id, and returning
        // true consumes the event.
        texto.setOnEditorActionListener { _, _, _ ->
            startSearch(texto.text?.toString()?.trim().orEmpty())
            true
        }

        resultados.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Any drag or fling of the results hides the soft keyboard of whichever view
                    // has focus.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        val focusedView = currentFocus
                        if (focusedView != null) {
                            val imm = getSystemService("input_method") as InputMethodManager
                            imm.hideSoftInputFromWindow(
                                focusedView.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    }
                }
            }
        )

        texto.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
                // This debounces typing. Each change posts a check 450 ms later, and that check
                // searches only if the text is still the same. For example, typing "ma" and then
                // "mat" within 450 ms makes the first check see "mat", which differs from "ma", so
                // only "mat" is searched.
                override fun afterTextChanged(s: Editable) {
                    val query = s.toString().trim()
                    if (query.isNotEmpty()) {
                        texto.postDelayed(
                            {
                                if (TextUtils.equals(query, texto.text?.toString()?.trim().orEmpty())) {
                                    startSearch(query)
                                }
                            },
                            450L
                        )
                    } else {
                        // Clearing the text returns to the catalogue at once, without waiting for
                        // the delay.
                        showCatalog()
                    }
                }
            }
        )

        startLoading()
    }

    private fun showState(
        showCatalog: Boolean = false,
        showResults: Boolean = false,
        message: String? = null,
        retry: (() -> Unit)? = null
    ) {
        lista.visibility = if (showCatalog) View.VISIBLE else View.GONE
        resultados.visibility = if (showResults) View.VISIBLE else View.GONE
        estado.visibility = if (message == null) View.GONE else View.VISIBLE
        // When message is null the old text is left in place; the status line is only hidden.
        message?.let { estado.text = it }
        retryAction = retry
    }

    fun setPendingMessage(message: String, retry: (() -> Unit)?) {
        pendingMessage = Pair(message, retry)
        // The retry is also wrapped as a t7.a_2 that calls it, and the result is stored with the
        // message in loadingState for Java callers.
        loadingState = g7.d_2(message, retry?.let { r -> t7.a_2 { r(); Unit } })
        // While a search is active the message is only stored, not shown
        if (searchQuery.isEmpty()) {
            showState(message = message, retry = retry)
        }
    }

    private fun showCatalog() {
        // Resetting searchQuery makes search() discard the results of a search still in flight,
        // and lets the same query be searched again later.
        searchQuery = ""
        // An adapter on the catalogue list means it is ready to show. Without one, the stored
        // message (such as the loading text) is shown instead, or the empty catalogue if no
        // message was stored.
        if (lista.adapter != null) {
            showState(showCatalog = true)
        } else {
            pendingMessage?.let { (message, retry) ->
                showState(message = message, retry = retry)
            } ?: showState(showCatalog = true)
        }
    }

    /** Loads the catalogue rows again (the retry of the status line). */
    fun cargarFilas() = startLoading()

    /** Opens what a catalogue row holds: a title's ficha, or plays a "Seguir viendo" entry where it was left. */
    fun open(item: Any?) {
        // Items of any other type, and null, are ignored.
        when (item) {
            is app.ui2.Title -> TeleUtils.openCineFicha(this, item)
            is app.ui2.HistoryEntry -> CineCatalog.openMovie(this, item.vod, item.serie, item.titulo, item.detalle)
        }
    }

    /** Shows the catalogue for a null or blank query, else searches it. */
    fun applyFilter(query: String?) {
        if (query.isNullOrBlank()) showCatalog() else startSearch(query.trim())
    }

    private fun startLoading() {
        // The loading text has no retry, so tapping the status line does nothing while loading.
        setPendingMessage(Strings.text("cine.cargando", "Cargando…"), null)
        // The load runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = MirrorLoadCoroutine(this))
    }

    private fun startSearch(query: String) {
        // Repeating the current query, whether from the debounce check or the editor action,
        // starts no new search.
        if (query == searchQuery) return
        searchQuery = query
        launchSearch(query)
    }

    private fun launchSearch(query: String) {
        // Cancelling the previous job stops it at its next suspension point, and the staleness
        // check in search() covers results that arrive anyway.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch { search(query) }
    }

    suspend fun search(query: String) {
        val items = CineCatalog.fetchPageItems(RelayRouter.resolveServerHost(this), query)
        // Ignore results of a query that is no longer the current one
        if (query != searchQuery) return

        when {
            // The retry calls launchSearch directly, because startSearch would skip it: the query
            // already equals searchQuery.
            items == null -> showState(
                message = Strings.text("cine.sin_conexion", "Sin conexión con el servidor.\nToca para reintentar."),
                retry = { launchSearch(query) }
            )
            items.isEmpty() -> showState(
                message = Strings.textWithArgs(
                    "cine.sin_resultados",
                    "No encontré nada con «{q}».\nPrueba con otra palabra.",
                    Pair("q", query)
                )
            )
            else -> {
                resultados.adapter = ChannelRowAdapter(
                    items,
                    RelayRouter.resolveServerHost(this),
                    CineActionFunction(this)
                )
                showState(showResults = true)
            }
        }
    }

    companion object {
        /**
         * showState for Java callers; mask bits leave parameters at their defaults: 1 the
         * catalogue shown, 2 the results shown (both true when passed), 4 the message, 8 the retry.
         */
        @JvmStatic
        fun showStatus(activity: CineActivity, message: String?, retry: t7.a_2?, mask: Int) {
            // For example, a mask of 5 leaves the catalogue hidden and the message null, shows the
            // results, and wraps retry only if it is non-null.
            activity.showState(
                showCatalog = mask and 1 == 0,
                showResults = mask and 2 == 0,
                message = if (mask and 4 == 0) message else null,
                retry = if (mask and 8 == 0 && retry != null) ({ retry.b(); Unit }) else null,
            )
        }
    }
}
