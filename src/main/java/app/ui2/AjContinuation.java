/*
 * Holds the suspended state of ForcedUpdateManager.runCheck; resuming stores the incoming value in
 * result, sets the top bit of label and calls runCheck again with this same object.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import continuations.ContinuationBase;

public final class AjContinuation extends ContinuationBase {
    public Object result;

    public int label;

    public AjContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ForcedUpdateManager manager = ForcedUpdateManager.INSTANCE;
        return ForcedUpdateManager.runCheck(this);
    }
}
