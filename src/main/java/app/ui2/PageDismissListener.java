package app.ui2;

import android.content.DialogInterface;

/**
 * The page dialog of a server notice went away (kind 0, page = its FadeOverlay), however it was
 * closed: the load timeout is cancelled, the page's WebView is destroyed and, unless the fade-out
 * already did it, the close is reported to DialogManager.
 */
public final class PageDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final FadeOverlay page;

    public PageDismissListener(int kind, FadeOverlay page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        page.handler.removeCallbacks(page.timeoutTask);
        boolean reported = page.finished;
        page.finished = true;
        page.closing = true;
        try {
            page.webView.destroy();
        } catch (Exception ignored) {
        }
        if (!reported) page.onDismissed.run();
    }
}
