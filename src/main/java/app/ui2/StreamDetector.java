package app.ui2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Tells stream urls apart from the rest of a page's requests, and holds the page script settings
 * (also named StreamSniffer). Read from the server settings when first used: "motor.espia_marcas"
 * (comma list of url marks), "motor.espia_js", "motor.espia_veces", "motor.espia_cada_ms".
 */
public final class StreamDetector {
    public static final StreamDetector INSTANCE = new StreamDetector();
    /** Name of the page object the script posts through (ScriptBridge registers it). */
    public static final String BRIDGE = "MisStreamsEspia";
    /** Posts every media url of the page (video/source elements, loaded resources) to the bridge. */
    public static final String DEFAULT_SCRIPT =
            "(function(){var b=window." + BRIDGE + ";if(!b)return;var s={};"
            + "function p(u){if(u&&!s[u]){s[u]=1;try{b.postMessage(String(u));}catch(e){}}}"
            + "document.querySelectorAll('video,source').forEach(function(v){p(v.currentSrc||v.src);});"
            + "try{performance.getEntriesByType('resource').forEach(function(e){p(e.name);});}catch(e){}})();";
    public static final DetectorRules instance = load();
    public static final DetectorRules settings = instance;

    private StreamDetector() {}

    static DetectorRules load() {
        List<String> marks = new ArrayList<>();
        for (String m : app.Settings.getString("motor.espia_marcas", ".m3u8,.mpd").split(",")) {
            String t = m.trim().toLowerCase(Locale.ROOT);
            if (!t.isEmpty()) marks.add(t);
        }
        if (marks.isEmpty()) {
            marks.add(".m3u8");
            marks.add(".mpd");
        }
        String script = app.Settings.getString("motor.espia_js", "");
        if (script == null || script.trim().isEmpty()) script = DEFAULT_SCRIPT;
        int repeats = (int) app.Settings.getLong(3L, 0L, 20L, "motor.espia_veces");
        long interval = app.Settings.getLong(1500L, 200L, 30000L, "motor.espia_cada_ms");
        return new DetectorRules(Collections.unmodifiableList(marks), script, repeats, interval);
    }

    /**
     * True when the (lowercased) url looks like a stream list: one of the marks in its path, or in
     * its query (some players pass the list as a parameter). Data and blob urls never are.
     */
    public static boolean isStreamUrl(String lowerUrl) {
        if (lowerUrl == null || lowerUrl.startsWith("data:") || lowerUrl.startsWith("blob:")) return false;
        String path = lowerUrl;
        int hash = path.indexOf('#');
        if (hash >= 0) path = path.substring(0, hash);
        for (String mark : instance.streamMarks) {
            int at = path.indexOf(mark);
            while (at >= 0) {
                int end = at + mark.length();
                // The mark must end the path or a parameter: "x.m3u8", "x.m3u8?t=1", "u=x.m3u8&y".
                if (end == path.length() || "?&/#;".indexOf(path.charAt(end)) >= 0) return true;
                at = path.indexOf(mark, at + 1);
            }
        }
        return false;
    }
}
