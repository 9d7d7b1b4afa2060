package listeners;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;
import app.player.ui.PlayerUiUtils;
import app.ui2.DeepLinkRouter;
import app.ui2.FontWeight;
import org.json.JSONObject;

/**
 * R8-merged web-message listeners (the pages' bridge, registered only for allowed origins), by
 * kind. A message is an in-app action in DeepLinkRouter's text form ("cerrar", "pagar",
 * "titulo:…", "pagina:/…"), either as plain text or as {"accion": "…"}; messages from subframes
 * are ignored. 7: the in-app web page (PaginaActivity): "cerrar" closes the screen, any other
 * action runs from it. 3: the page dialog of a server notice (target = its FadeOverlay): "listo"
 * stops its load timeout, "cerrar" closes it, any other action runs once it has faded out.
 * 2: the games page of the arcade panel (see arcade()).
 * Other kinds belong to other pages and add their case here.
 */
public final class PageMessageListener implements WebViewCompat.WebMessageListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public PageMessageListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.extra = null;
    }

    public PageMessageListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /** The page says it has loaded ("listo" or {"listo": true}): its load timeout stops. */
    public static boolean isReady(WebMessageCompat message) {
        String data = message.getData();
        if (data == null) return false;
        String text = data.trim();
        if (text.equals("listo")) return true;
        if (!text.startsWith("{")) return false;
        try {
            return new JSONObject(text).optBoolean("listo", false);
        } catch (Exception e) {
            return false;
        }
    }

    /** The action a message carries, or null. */
    public static PlayerUiUtils actionOf(WebMessageCompat message) {
        String data = message.getData();
        if (data == null) return null;
        String text = data.trim();
        if (text.startsWith("{")) {
            try {
                text = new JSONObject(text).optString("accion");
            } catch (Exception e) {
                return null;
            }
        }
        return DeepLinkRouter.parseAction(text);
    }

    @Override
    public void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        if (!isMainFrame) return;
        if (kind == 2) {
            arcade((app.ui2.ArcadePanel) target, message);
            return;
        }
        if (kind == 3 && isReady(message)) {
            ((app.ui2.FadeOverlay) target).pageReady();
            return;
        }
        PlayerUiUtils action = actionOf(message);
        if (action == null) return;
        switch (kind) {
            case 7: {
                Activity activity = (Activity) target;
                if (activity.isFinishing()) return;
                if (action.equals(FontWeight.BOLD)) {
                    activity.finish();
                } else {
                    DeepLinkRouter.handle(activity, action);
                }
                return;
            }
            case 3: {
                app.ui2.FadeOverlay page = (app.ui2.FadeOverlay) target;
                if (action.equals(FontWeight.BOLD)) {
                    page.cerrar();
                } else {
                    page.fadeOutAndDismiss(new app.ui2.ReleaseAction(action, page, 1));
                }
                return;
            }
            default:
                throw new IllegalStateException("PageMessageListener: kind " + kind + " has no handler");
        }
    }

    /**
     * Kind 2, the games page (target = ArcadePanel, extra = its WebView), while App.dispatchEnabled:
     * {"tipo":"listo"} the page is up (spinner goes, page shows), {"tipo":"cerrar"} folds the
     * panel, {"tipo":"pase"} asks for a fresh games pass, answered with {"tipo":"pase","pase":…}.
     */
    static void arcade(app.ui2.ArcadePanel panel, WebMessageCompat message) {
        if (!app.ui2.App.dispatchEnabled || message.getData() == null) return;
        String type;
        try {
            type = new JSONObject(message.getData()).optString("tipo");
        } catch (Exception e) {
            return;
        }
        switch (type) {
            case "listo":
                panel.mainHandler.removeCallbacks(panel.hideTask);
                panel.mainHandler.post(panel.hideTask);
                // Opened while it was loading: now the page hears that it is open.
                if (panel.attached && !panel.opened) panel.onLoaded();
                return;
            case "cerrar":
                panel.collapse(false);
                return;
            case "pase":
                app.ui2.ApiClient.pool.execute(() -> {
                    String pass;
                    try {
                        pass = app.ui2.ApiClient.getArcadePass(app.ui2.PlaybackStore.resolveServerHost(panel.activity));
                    } catch (Exception e) {
                        pass = "";
                    }
                    final String p = pass;
                    panel.mainHandler.post(() -> {
                        try {
                            panel.sendToWeb(new JSONObject().put("tipo", "pase").put("pase", p));
                        } catch (Exception ignored) {
                        }
                    });
                });
                return;
            default:
        }
    }
}
