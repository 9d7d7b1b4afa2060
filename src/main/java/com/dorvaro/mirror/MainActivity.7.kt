package com.dorvaro.mirror

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import c2.FocusRestoreTask
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorvaro.mirror.tele.R
import app.ui2.CdnFilter
import app.ui2.ChannelSorter
import app.ui2.FilterAdapter
import app.ui2.LoadingScreen
import app.ui2.MatchData
import app.ui2.ResultCallback
import app.ui2.SelectionCallback
import app.ui2.StartupTimer
import g.ActivityRef

class MainActivity : ActivityRef(), ResultCallback, SelectionCallback {
    var isRefreshing: Boolean = false
    lateinit var recycler: RecyclerView
    lateinit var bottomNav: BottomNavigationView
    lateinit var inputField: EditText
    lateinit var placeholderView: View
    var startupTimer: StartupTimer? = null
    var isInitialized: Boolean = false
    var skipFocusRestore: Boolean = false
    var cdnFilter: CdnFilter? = null
    var matchData: MatchData? = null
    var isSearchOpen: Boolean = false
    val loadingScreen: LoadingScreen
    var currentLabel: String? = null
    var restoredState: Any? = null

    fun applyMatchData(
        syncResult: MatchData,
        restoreFocus: Boolean,
        timer: StartupTimer?,
        prefix: String
    ): MatchData? {
        // matchData keeps the unfiltered result. Only the filtered copy is returned.
        matchData = syncResult
        resetListState()
        skipFocusRestore = !restoreFocus
        if (restoreFocus) {
            // Consume the pending filter and restore focus once the list is laid out.
            val filter = cdnFilter
            if (filter != null) {
                cdnFilter = null
                recycler.post(FocusRestoreTask(this, 13, filter))
            }
        }
        val filtered = MatchData.withItems(
            syncResult,
            ChannelSorter.applyFilters(this, filterVisibleMatches(syncResult.items), syncResult.activeFilter)
        )
        val items = filtered.items
        // Each mark name carries the caller's prefix. With no timer, marking is skipped.
        timer?.mark(prefix + "filtrada")
        // When filtering leaves no items, null is returned and the adapter, chips and list are not
        // updated, even though matchData and the "filtrada" mark have already been set.
        if (items.isEmpty()) {
            return null
        }
        // Reuse the current adapter when there is one, otherwise build a new one.
        val existing = recycler.adapter as? FilterAdapter
        val adapter: FilterAdapter
        if (existing != null) {
            existing.update(filtered)
            adapter = existing
        } else {
            adapter = FilterAdapter(filtered.title, items, filtered.score, ::onMenuClick, ::elegirFuente)
        }
        timer?.mark(prefix + "ordenada")
        // The layout manager and adapter are attached only on the first build. An existing adapter
        // was updated in place above.
        if (existing == null) {
            recycler.layoutManager = LinearLayoutManager(this)
            recycler.adapter = adapter
        }
        setupChips(adapter)
        updateLiveStrip()
        findViewById<View>(R.id.chipsGrupo).visibility = View.VISIBLE
        updateFilterBadge()
        showRecyclerList(restoreFocus)
        timer?.mark(prefix + "puesta")
        return filtered
    }

}
