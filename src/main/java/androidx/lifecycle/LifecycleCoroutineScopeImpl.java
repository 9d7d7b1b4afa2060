/*
 * Cancels the Job held in a coroutine context when a Lifecycle reaches m_2.DESTROYED. The
 * constructor checks this once, and onStateChanged checks it again on each event after the object
 * is registered as an observer.
 */
package androidx.lifecycle;

import coroutines.CoroutineScope;
import coroutines.Job;
import coroutines.JobKey;

import continuations.CoroutineContext;

import kotlinx.coroutines.JobCancellationException;

public final class LifecycleCoroutineScopeImpl implements LifecycleEventObserver, CoroutineScope {
    public final Lifecycle lifecycle;
    public final CoroutineContext coroutineContext;

    public LifecycleCoroutineScopeImpl(Lifecycle lifecycle, CoroutineContext coroutineContext) {
        this.lifecycle = lifecycle;
        this.coroutineContext = coroutineContext;
        if (lifecycle.getCurrentState() == m_2.DESTROYED) {
            Job job = (Job) coroutineContext.get(JobKey.KEY);
            if (job != null) {
                // The cancellation carries the Job's own message, no cause, and the Job itself.
                job.cancel(new JobCancellationException(job.cancellationExceptionMessage(), null, job));
            }
        }
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, l_2 event) {
        Lifecycle lifecycle = this.lifecycle;
        // compareTo at or below zero matches DESTROYED and any constant ordered before it.
        // Removing the observer first stops later events from reaching this object and cancelling
        // again.
        if (lifecycle.getCurrentState().compareTo(m_2.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            Job job = (Job) this.coroutineContext.get(JobKey.KEY);
            if (job != null) {
                job.cancel(new JobCancellationException(job.cancellationExceptionMessage(), null, job));
            }
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
