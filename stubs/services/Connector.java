// Stand-in for the per-API connection of com.google.android.gms.common.api.internal.GoogleApiManager
// (made-up name services.Connector; private in play-services-base): the client it drives and process(),
// which runs its queued calls.
package services;

import java.util.ArrayDeque;
import java.util.Queue;

import common.TraceLogger;

public final class Connector {
    public final TraceLogger client;
    public final Queue<Runnable> queued = new ArrayDeque<>();

    public Connector(TraceLogger client) {
        this.client = client;
    }

    public void process() {
        Runnable next;
        while ((next = queued.poll()) != null) next.run();
    }
}
