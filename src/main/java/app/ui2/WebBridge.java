/*
 * Exposes estado and error to the page's JavaScript. Each call is not handled where it arrives but
 * posted as a Runnable to the owner's handler, StateUpdate for a state and FocusRestoreTask for an
 * error message.
 */
package app.ui2;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import c2.FocusRestoreTask;
import tasks.StateUpdate;

public final class WebBridge {
    public final EmbedPlayer owner;

    public WebBridge(EmbedPlayer owner) {
        this.owner = owner;
    }

    /**
     * Calls from JavaScript arrive on a thread other than the main thread, so the work is posted
     * to the owner's handler.
     */
    @JavascriptInterface
    public final void estado(int state) {
        EmbedPlayer player = this.owner;
        ((Handler)player.handler).post(new StateUpdate(state, 4, player));
    }

    @JavascriptInterface
    public final void error(String message) {
        // The message is passed unchanged to the posted task.
        EmbedPlayer player = this.owner;
        ((Handler)player.handler).post(new FocusRestoreTask(player, 20, message));
    }
}
