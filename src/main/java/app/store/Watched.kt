package app.store

import android.content.Context
import app.ui2.HistoryEntry
import tele.util.TeleUtils

/** The "seguir viendo" history, newest first (TeleUtils keeps it in the prefs "tele_seguir_viendo"). */
@Suppress("UNCHECKED_CAST")
fun loadWatched(context: Context): List<HistoryEntry> = TeleUtils.loadWatched(context) as List<HistoryEntry>

fun saveWatched(context: Context, entries: List<HistoryEntry>) = TeleUtils.saveWatched(context, entries)
