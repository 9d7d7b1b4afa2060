/*
 * Supplier that returns one StreamController field chosen by kind: 0 gives bufferLagMs, 1
 * cancelled, 2 the current byteCounter.get() value and any other kind paused; the value is read
 * again on each b() call.
 */
package app.ui2;

public final class ServiceFieldSupplier implements t7.a_2 {
    public final int kind;
    public final StreamController controller;

    public ServiceFieldSupplier(StreamController streamController, int kind) {
        this.kind = kind;
        this.controller = streamController;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                return this.controller.bufferLagMs;
            case 1:
                return this.controller.cancelled;
            case 2:
                return this.controller.byteCounter.get();
            default:
                return this.controller.paused;
        }
    }
}
