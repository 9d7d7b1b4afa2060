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
        // Sets the sign bit of label and keeps the lower bits. search is re-entered with the query
        // stored in this frame and reports to this frame's caller: it either finishes at once (its
        // result completes the caller here) or suspends and completes the caller itself later.
        this.label |= Integer.MIN_VALUE;
        return this.activity.search(this.query, getCompletion());
    }
}
