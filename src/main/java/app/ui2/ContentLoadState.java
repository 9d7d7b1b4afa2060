/*
 * Suspended state of ContentLoader.load: its fields keep load's values across suspension, and
 * resuming stores the incoming value, sets label's top bit and re-enters load.
 */
package app.ui2;

import android.content.Context;

import continuations.ContinuationBase;

public final class ContentLoadState extends ContinuationBase {
    public Context context;

    public ContentLoader loader;

    public Context appContext;

    public boolean flag;

    public boolean savedFlag;

    public long timestamp;

    public Object result;

    public int label;

    public final ContentLoader owner;

    public ContentLoadState(ContentLoader owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The other two arguments are passed as null and false; load is handed this state as its
        // continuation.
        return this.owner.load(null, false, this);
    }
}
