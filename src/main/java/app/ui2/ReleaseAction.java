/*
 * Deferred action that passes the stored handle and the FadeOverlay's activity to
 * DeepLinkRouter.handle, unless the handle equals FontWeight.BOLD, and returns g7.n_2.a in every
 * case.
 */
package app.ui2;

import app.player.ui.PlayerUiUtils;

import java.util.Set;

public final class ReleaseAction implements t7.a_2 {
    public final int kind;
    public final PlayerUiUtils handle;
    public final FadeOverlay chrome;

    /**
     * The kind comes last in the argument list, but it selects the branch in b.
     */
    public ReleaseAction(PlayerUiUtils handle, FadeOverlay topChrome, int i) {
        this.kind = i;
        this.handle = handle;
        this.chrome = topChrome;
    }

    @Override
    public final Object b() {
        int i = this.kind;
        g7.n_2 unit = g7.n_2.a;
        FadeOverlay topChrome = this.chrome;
        PlayerUiUtils handle = this.handle;
        switch (i) {
            case 0:
                // Kind 0 tolerates a null handle. Other kinds call equals on it and need it
                // non-null. Both skip FontWeight.BOLD ("cerrar": the page is already closed).
                if (handle != null && !handle.equals(FontWeight.BOLD)) {
                    Set set = DeepLinkRouter.sections;
                    DeepLinkRouter.handle(topChrome.activity, handle);
                }
                return unit;
            default:
                if (!handle.equals(FontWeight.BOLD)) {
                    Set set2 = DeepLinkRouter.sections;
                    DeepLinkRouter.handle(topChrome.activity, handle);
                }
                return unit;
        }
    }
}
