/*
 * In k, the value is kept in result, the top bit of label is set, and owner.getVodHome is called
 * again with null for its first two arguments and this object last.
 */
package app.ui2;

import org.json.JSONException;

public final class SuspendStep extends m7.c_2 {
    public Object result;
    public int label;
    public final ApiClient owner;

    public SuspendStep(final ApiClient owner, final m7.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override public final Object k(Object value) throws JSONException {
        result = value;
        // marks the continuation as resumed before re-entering the suspend function
        label |= 0x80000000;
        return owner.getVodHome(null, null, this);
    }
}
