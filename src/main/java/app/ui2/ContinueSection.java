package app.ui2;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Seguir viendo" row of the TV home: the history entries in progress, what a click on one
 * does, and a signature (the entries' ids and progress) that changes whenever the row must be
 * redrawn. items = entries.
 */
public final class ContinueSection {
    public final String title;
    public final ArrayList<HistoryEntry> entries;
    public final List<HistoryEntry> items;
    public final t7.l_2 listener;
    public final String signature;
    public final String platform = "";
    public final boolean featured = false;

    public ContinueSection(List<HistoryEntry> entries, t7.l_2 listener, String signature) {
        this.title = Strings.get("cine.seguir_viendo", "Seguir viendo");
        this.entries = entries == null ? new ArrayList<>() : new ArrayList<>(entries);
        this.items = this.entries;
        this.listener = listener;
        this.signature = signature == null ? "" : signature;
    }
}
