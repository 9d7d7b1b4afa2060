/*
 * Supplies a Boolean that is true only when a StreamController still has the captured sessionId
 * and cutCount and is cancelled.
 */
package app.ui2;

public final class MatchCheck implements t7.a_2 {
    public final StreamController controller;
    public final int sessionId;
    public final int cutCount;
    public final int kind;

    public MatchCheck(int sessionId, StreamController controller, int cutCount, int kind) {
        this.kind = kind;
        this.sessionId = sessionId;
        this.controller = controller;
        this.cutCount = cutCount;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                // Both kinds compute the same test, reading the controller at call time, so the
                // answer follows later changes to its fields.
                return Boolean.valueOf(this.sessionId == this.controller.sessionId && this.cutCount == this.controller.cutCount && this.controller.cancelled);
            default:
                return Boolean.valueOf(this.sessionId == this.controller.sessionId && this.cutCount == this.controller.cutCount && this.controller.cancelled);
        }
    }
}
