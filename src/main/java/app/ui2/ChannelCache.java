package app.ui2;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The channel list of the last fetch, for a quick start: ApiClient.fetchChannels keeps it in memory
 * and, with its key line, in canales_guardados.txt.
 */
public final class ChannelCache {
    /** A kept list: its channels and when they were fetched (wall clock). */
    public static final class Snapshot {
        public final List<Channel2> items;
        public final long savedAtMillis;

        public Snapshot(List<Channel2> items, long savedAtMillis) {
            this.items = items;
            this.savedAtMillis = savedAtMillis;
        }
    }

    /** The list last fetched from source (dev: every channel) if at most ttlMs old, else null. */
    public static Snapshot readCached(long ttlMs, String source, boolean dev) {
        String key = ApiClient.host(source) + "/canales" + (dev ? "?todos=1" : "");
        ApiClient.ChannelListing kept = ApiClient.cachedChannels(ttlMs, key, false);
        if (kept != null) return new Snapshot(kept.channels, kept.savedAt);
        // After a restart only the file is left; its time is the fetch's.
        Context context = ApiClient.appContext;
        if (context == null) return null;
        File file = new File(context.getFilesDir(), "canales_guardados.txt");
        long savedAt = file.lastModified();
        if (savedAt == 0 || System.currentTimeMillis() - savedAt > ttlMs) return null;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            int end = text.indexOf('\n');
            if (end < 0 || !text.substring(0, end).equals(key)) return null;
            List<Channel2> items = ApiClient.leerCanales(text.substring(end + 1));
            return items.isEmpty() ? null : new Snapshot(items, savedAt);
        } catch (Exception e) {
            return null;
        }
    }

    /** The kept list for the context's server and mode, if at most ttlSec old. */
    public static Snapshot cached(Context context, long ttlSec) {
        return readCached(ttlSec * 1000, ChannelSettings.source(context), ChannelSettings.showAll(context));
    }
}
