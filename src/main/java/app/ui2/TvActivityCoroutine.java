package app.ui2;

import com.dorvaro.mirror.TvActivity;

/**
 * Class form of the TV coroutine bodies in TvActivityCoroutine.kt, launched with
 * d8.b0_2.q(scope, null, new TvActivityCoroutine(kind, activity, null), 3). kind picks the body:
 * 0 loadBaseChannels, 1 focusCaja, 2 updateCountrySelection, 3 downloadLogos, 4 refreshDailyMatches,
 * 5 runScreensaver, 6 checkPendingEpisodes, 7 loadHomeSections, 10 loadExpiryToast,
 * 11 loadAccountPrompt (after the start-up update check, for a logged-in user).
 */
public class TvActivityCoroutine extends m7.i_2 implements t7.p_2 {
    public final int kind;
    public final TvActivity activity;
    public int label;

    public TvActivityCoroutine(int kind, TvActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((TvActivityCoroutine) i(scope, (kotlin.coroutines.Continuation) continuation)).k(g7.n_2.a);
    }

    @Override
    public kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        return new TvActivityCoroutine(this.kind, this.activity, continuation);
    }

    /** Runs the body once; when it suspends, the resumption ends the coroutine. */
    @Override
    public final Object k(Object result) {
        if (this.label != 0) {
            kotlin.ResultKt.throwOnFailure(result);
            return g7.n_2.a;
        }
        this.label = 1;
        Object r = body(this);
        if (r == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) return r;
        return g7.n_2.a;
    }

    protected Object body(kotlin.coroutines.Continuation c) {
        TvActivity t = this.activity;
        switch (this.kind) {
            case 0: return TvActivityCoroutineKt.loadBaseChannels(t, c);
            case 1: return TvActivityCoroutineKt.focusCaja(t, c);
            case 2: return TvActivityCoroutineKt.updateCountrySelection(t, c);
            case 3: return TvActivityCoroutineKt.downloadLogos(t, c);
            case 4: return TvActivityCoroutineKt.refreshDailyMatches(t, c);
            case 5: return TvActivityCoroutineKt.runScreensaver(t, c);
            case 6: return TvActivityCoroutineKt.checkPendingEpisodes(t, c);
            case 7: return TvActivityCoroutineKt.loadHomeSections(t, c);
            case 10: return TvActivityCoroutineKt.loadExpiryToast(t, c);
            case 11: return TvActivityCoroutineKt.loadAccountPrompt(t, c);
            default: throw new IllegalArgumentException("TvActivityCoroutine kind " + this.kind);
        }
    }
}
