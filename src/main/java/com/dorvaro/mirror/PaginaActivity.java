/*
 * Shows one web page in a full-screen WebView; its URL comes from the "url" intent extra. If that
 * extra is missing or AppConfig.checkedUrl returns null, the activity finishes at once. The
 * WebView runs JavaScript and DOM storage, but file and content access, geolocation and extra
 * windows are off. Page navigation goes through PageWebViewClient and back presses through a
 * ListenerHolder callback. A page message listener is added when the WEB_MESSAGE_LISTENER check
 * passes, and the WebView is destroyed in onDestroy.
 */
package com.dorvaro.mirror;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import callbacks.ListenerHolder;

import listeners.PageMessageListener;

import com.dorvaro.mirror.tele.R;

import app.ui2.PageWebViewClient;

import webcompat.WebViewLoader;

import g.j_2;

import androidx.core.view.ViewCompat;

import insets.Logger;

import tele.util.AppConfig;

import checks.Strings;

public final class PaginaActivity extends j_2 {
    public static final int DEFAULT_FLAGS = 0;
    // Pantalla para mostrar una página web dentro de la app.
    public WebView webView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String extraUrl = getIntent().getStringExtra("url");
        // A null result means the URL was not accepted, and control falls through to finish().
        String pageUrl = extraUrl != null ? AppConfig.checkedUrl(extraUrl) : null;
        if (pageUrl != null) {
            WebView webView = new WebView(this);
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackgroundColor(getColor(R.color.bg));
            this.webView = webView;
            webView.setBackgroundColor(getColor(R.color.bg));
            // -1 is MATCH_PARENT, so the WebView fills the container in both directions.
            frameLayout.addView(this.webView, new FrameLayout.LayoutParams(-1, -1));
            setContentView(frameLayout);
            ViewCompat.setOnApplyWindowInsetsListener(frameLayout, new Logger(12));
            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);
            settings.setGeolocationEnabled(false);
            // Mode 1 is WebSettings.MIXED_CONTENT_NEVER_ALLOW, which blocks insecure content on a
            // secure page.
            settings.setMixedContentMode(1);
            settings.setSupportMultipleWindows(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
            this.webView.setWebViewClient(new PageWebViewClient(3, this));
            if (android.support.v4.media.session.b_2.G("WEB_MESSAGE_LISTENER")) {
                PageMessageListener messageListener = new PageMessageListener(7, this);
                try {
                    WebView webView2 = this.webView;
                    if (webView2 != null) {
                        // The first attempt uses the origin rules from b_2.L(). If those throw
                        // IllegalArgumentException, it retries with a single fixed origin, and a
                        // failure of that retry is ignored, so the page still loads without the
                        // listener.
                        WebViewLoader.addMessageListener(webView2, android.support.v4.media.session.b_2.L(), messageListener);
                    } else {
                        Strings.throwUninitialized("web");
                        throw null;
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        WebView webView3 = this.webView;
                        if (webView3 != null) {
                            WebViewLoader.addMessageListener(webView3, AppConfig.singletonSet("https://streams.example"), messageListener);
                        } else {
                            Strings.throwUninitialized("web");
                            throw null;
                        }
                    } catch (Exception e2) {
                    }
                }
            }
            // The callback is tied to this activity's lifecycle, so the dispatcher drops it when
            // the activity is destroyed.
            getOnBackPressedDispatcher().addCallback(this, new ListenerHolder(8, this, false));
            WebView webView4 = this.webView;
            if (webView4 != null) {
                webView4.loadUrl(pageUrl);
                // Focus is requested only outside touch mode, so key or D-pad users start inside
                // the page.
                if (!webView4.isInTouchMode()) {
                    WebView webView5 = this.webView;
                    if (webView5 != null) {
                        webView5.requestFocus();
                        return;
                    } else {
                        Strings.throwUninitialized("web");
                        throw null;
                    }
                }
                return;
            }
            Strings.throwUninitialized("web");
            throw null;
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        // webView stays null when onCreate finished early, so destroy is skipped in that case. It
        // runs before super.onDestroy().
        WebView webView = this.webView;
        if (webView != null) {
            if (webView != null) {
                webView.destroy();
            } else {
                Strings.throwUninitialized("web");
                throw null;
            }
        }
        super.onDestroy();
    }
}
