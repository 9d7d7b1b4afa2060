/*
 * A retry that runs later: b calls owner.retry with the same listener and source and with attempt
 * plus one, so attempt 2 retries as 3, then returns g7.n_2.a.
 */
package app.ui2;

public final class RetryStep implements t7.a_2 {
    public final FilterAdapter owner;
    public final Request listener;
    public final Match source;
    public final int attempt;

    public RetryStep(FilterAdapter owner, Request listener, Match source, int attempt) {
        this.owner = owner;
        this.listener = listener;
        this.source = source;
        this.attempt = attempt;
    }

    @Override
    public final Object b() {
        int nextAttempt = this.attempt + 1;
        this.owner.retry(this.listener, this.source, nextAttempt);
        return g7.n_2.a;
    }
}
