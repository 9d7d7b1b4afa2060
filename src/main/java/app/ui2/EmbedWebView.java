package app.ui2;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView of the embedded YouTube player: it only shows the video, so it takes no touches and no
 * focus (the app's own controls stay in charge).
 */
public final class EmbedWebView extends WebView {
    public EmbedWebView(Context context) {
        super(context);
        setFocusableInTouchMode(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
