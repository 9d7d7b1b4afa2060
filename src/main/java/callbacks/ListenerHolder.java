package callbacks;

import android.content.pm.ActivityInfo;

import com.dorvaro.mirror.GrabadoActivity;

/**
 * App-own R8-merged back callbacks (an OnBackPressedCallback, always enabled) built as
 * (kind, owner, flag). Kind 5, GrabadoActivity: back in landscape (fullscreen) returns to portrait;
 * otherwise it leaves the screen. Kind 1, ArcadePanel: back folds the panel. Other kinds (7: the popup menu's closer, 8: PaginaActivity) belong
 * to their screens and add their case here; {@code flag} is theirs.
 */
public final class ListenerHolder extends b.p_2 {
    public final int kind;
    public final Object owner;
    public boolean flag;

    public ListenerHolder(int kind, Object owner, boolean flag) {
        super(true);
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void a() {
        switch (kind) {
            case 5: {
                GrabadoActivity activity = (GrabadoActivity) owner;
                if (activity.getResources().getConfiguration().orientation == 2) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    activity.finish();
                }
                return;
            }
            case 1:
                // The arcade panel (MainActivity): back folds it; enabled only while it is shown.
                ((app.ui2.ArcadePanel) owner).collapse(false);
                return;
            case 7: {
                // b_2's popup menu: back closes it as a tap outside does (fade out, then removal).
                android.widget.FrameLayout overlay = (android.widget.FrameLayout) owner;
                b();
                overlay.setClickable(false);
                overlay.animate().alpha(0f).setDuration(140L).withEndAction(new app.ui2.ViewRemover(overlay, 0)).start();
                return;
            }
            case 8: {
                // PaginaActivity: back walks the page's history; with none left it leaves the screen.
                com.dorvaro.mirror.PaginaActivity page = (com.dorvaro.mirror.PaginaActivity) owner;
                if (page.webView != null && page.webView.canGoBack()) page.webView.goBack();
                else page.finish();
                return;
            }
            default:
                throw new IllegalStateException("ListenerHolder kind " + kind + " has no block");
        }
    }
}
