package app.ui2;

import org.json.JSONObject;

/** Queue predicate (kind 2): true for an event carrying tag, which a newer event replaces. */
public final class TagMatchPredicate implements t7.l_2 {
    public final String tag;
    public final int kind;

    public TagMatchPredicate(String tag, int kind) {
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public final Object a(Object event) {
        return Boolean.valueOf(this.tag.equals(((JSONObject) event).optString("k")));
    }
}
