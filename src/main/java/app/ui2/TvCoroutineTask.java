package app.ui2;

import com.dorvaro.mirror.TvActivity;

/**
 * The TV coroutine bodies launched from TvClickListener (kind 12: no invite link is stored, so the
 * account is fetched again, which brings the current invitation, and the invite is then shared, or
 * the phone's "no link yet" text shows).
 * The other kinds are those of TvActivityCoroutine.
 */
public final class TvCoroutineTask extends TvActivityCoroutine {
    public TvCoroutineTask(int kind, TvActivity activity, kotlin.coroutines.Continuation continuation) {
        super(kind, activity, continuation);
    }

    @Override
    public kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        return new TvCoroutineTask(this.kind, this.activity, continuation);
    }

    @Override
    protected Object body(kotlin.coroutines.Continuation c) {
        if (this.kind == 12) return TvActivityCoroutineKt.shareFetchedInvite(this.activity, c);
        return super.body(c);
    }
}
