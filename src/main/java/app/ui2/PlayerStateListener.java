/*
 * Listens for player position changes. For reason code 1, unless seeks are suppressed, a positive
 * live offset on the controller is reset to zero and its view is updated.
 */
package app.ui2;

public final class PlayerStateListener implements i1.m0_2 {
    public final LiveCapsuleController player;

    public PlayerStateListener(LiveCapsuleController pl) {
        this.player = pl;
    }

    @Override
    public final void o(int reason, i1.n0_2 oldPos, i1.n0_2 newPos) {
        if (reason == 1) {
            LiveCapsuleController liveCapsuleController = this.player;
            if (!liveCapsuleController.suppressSeek && liveCapsuleController.liveOffsetMs > 0) {
                liveCapsuleController.liveOffsetMs = 0L;
                liveCapsuleController.updateView();
            }
        }
    }
}
