/*
 * Suspended state of CineCatalog.fetchDetail: it keeps a text value and the incoming result, and
 * resuming sets label's top bit and re-enters fetchDetail with null arguments and this object.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import continuations.ContinuationBase;

public final class ResumeState2 extends ContinuationBase {
    public Object result;

    public String text;

    public int label;

    public final CineCatalog owner;

    public ResumeState2(CineCatalog owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchDetail(null, null, this);
    }
}
