/*
 * Adds one event to EventBatcher's shared queue and schedules sending it. With a non-empty tag,
 * queued events matched by TagMatchPredicate are removed first. The queue is then trimmed and
 * marked for saving. A flush is scheduled after 2 s for user actions, or otherwise after the
 * "lotes.cada_s" setting in seconds, and immediately when the queue is full.
 */
package app.ui2;

import java.util.ArrayList;

import org.json.JSONObject;

public final class QueueFlushTask implements Runnable {
    public final String tag;
    public final JSONObject emitted;
    public final boolean isUserAction;

    public QueueFlushTask(String tag, JSONObject emitted, boolean isUserAction) {
        this.tag = tag;
        this.emitted = emitted;
        this.isUserAction = isUserAction;
    }

    @Override
    public final void run() {
        ArrayList<JSONObject> queue = EventBatcher.queue;
        String tag = this.tag;
        if (tag.length() > 0) {
            // Removal runs before the add, so only older events with this tag are replaced and the
            // new event always stays.
            kotlin.collections.CollectionsKt.removeAll(queue, (kotlin.jvm.functions.Function1) new TagMatchPredicate(tag, 2));
        }
        queue.add(this.emitted);
        EventBatcher.trimQueue();
        EventBatcher.needsSave = true;
        EventBatcher.scheduleFlush(this.isUserAction ? 2000L : (int) app.Settings.getLong(60, 15, 600, "lotes.cada_s") * 1000L);
        if (EventBatcher.isQueueFull()) {
            EventBatcher.scheduleFlush(0L);
        }
    }
}
