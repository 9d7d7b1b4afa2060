package app.ui2;

import com.dorvaro.mirror.CineActivity;

import continuations.ContinuationBase;

public final class CineActivityContinuation extends ContinuationBase {
    public String query;
    public Object result;
    public int label;
    public final CineActivity activity;

    public CineActivityContinuation(CineActivity cineActivity, ContinuationBase completion) {
        super(completion);
        this.activity = cineActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps the lower bits. search is re-entered with null in
        // place of the query, so it has to rely on the state stored in this object.
        this.label |= Integer.MIN_VALUE;
        return CineActivity.search(this.activity, null, this);
    }
}
