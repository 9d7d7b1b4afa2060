/*
 * Immutable holder for a parsed JSON object, a boolean and a long timestamp, all set once at
 * construction.
 */
package app.ui2;

import org.json.JSONObject;

public final class FetchResult {
    public final JSONObject json;
    public final boolean flag;
    public final long timestamp;

    public FetchResult(JSONObject json, boolean flag, long timestamp) {
        this.json = json;
        this.flag = flag;
        this.timestamp = timestamp;
    }
}
