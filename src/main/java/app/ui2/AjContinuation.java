package app.ui2;

import app.coroutines.SuspendCallback;
import app.coroutines.impl.ContinuationBase;

public final class AjContinuation extends ContinuationBase {
    public Object result;

    public int label;

    public AjContinuation(SuspendCallback completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption; runCheck is re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        ForcedUpdateManager manager = ForcedUpdateManager.INSTANCE;
        return ForcedUpdateManager.runCheck(this);
    }
}
