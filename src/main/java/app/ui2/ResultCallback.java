/*
 * Receives a PlayerUiUtils value through its single method, onResult.
 */
package app.ui2;

import app.player.ui.PlayerUiUtils;

public interface ResultCallback {
    void onResult(PlayerUiUtils result);
}
