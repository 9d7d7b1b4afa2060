/*
 * Shares one WebViewClient among several hosts: kind picks the behaviour, and target is cast per
 * kind. Kind 0 casts it to an ArcadePanel, 1 to a FadeOverlay, 2 to a BannerView, and any other
 * kind, such as 3, to a PaginaActivity when a link is followed. Every callback switches on kind
 * and defers to the stock WebViewClient for kinds without a case there. Link handling lets
 * AppConfig-allowed URLs load in place and blocks the rest, handing tg, https and epic links to
 * the overlay, AdManager or DeepLinkRouter.
 */
package app.ui2;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.player.ui.PlayerUiUtils;

import com.dorvaro.mirror.PaginaActivity;

import java.util.Locale;

import tele.util.AppConfig;

import text.StringUtils2;

public final class PageWebViewClient extends WebViewClient {
    public final int kind;
    public final Object target;
    public PageWebViewClient(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
@Override
    public void onPageFinished(WebView view, String str) {
        switch (this.kind) {
case 0: {
                // These getClass calls only act as null checks: a null WebView, URL, request or
                // response throws NullPointerException before any work is done.
                view.getClass();
                str.getClass();
                ArcadePanel arcadeHost = (ArcadePanel) target;
                // Logs the milliseconds from the panel's preloadStart to the end of the page load.
                Log.d("MisStreams", "ARCADE página cargada a los " + (SystemClock.elapsedRealtime() - arcadeHost.preloadStart) + " ms");
                return;
            }
case 3: {
                view.getClass();
                // Runs only outside touch mode. The script focuses the first autofocus,
                // data-principal or interactive element, unless an element other than body already
                // has focus, so key navigation has a starting point.
                if (!view.isInTouchMode()) {
                    view.evaluateJavascript("(function(){var a=document.activeElement;if(a&&a!==document.body)return;var e=document.querySelector('[autofocus],[data-principal],button,a[href],input,select,textarea');if(e)e.focus();})()", null);
                }
                return;
            }
default: {
                super.onPageFinished(view, str);
                return;
            }
        }
    }
@Override
    public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (this.kind) {
case 1: {
                view.getClass();
                webResourceRequest.getClass();
                webResourceError.getClass();
                // Only main-frame failures react, by posting RunnableTask kind 2 on the overlay's
                // handler. Failed subresources such as images leave the overlay as it is.
                if (webResourceRequest.isForMainFrame()) {
                    FadeOverlay fadeOverlay = (FadeOverlay) target;
                    fadeOverlay.handler.post(new RunnableTask(fadeOverlay, 2));
                }
                return;
            }
default: {
                super.onReceivedError(view, webResourceRequest, webResourceError);
                return;
            }
        }
    }
@Override
    public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        switch (this.kind) {
case 1: {
                view.getClass();
                webResourceRequest.getClass();
                webResourceResponse.getClass();
                // A main-frame status of 400 or higher posts RunnableTask kind 1, a different kind
                // from the network-error path. Statuses below 400 do nothing.
                if (webResourceRequest.isForMainFrame() && webResourceResponse.getStatusCode() >= 400) {
                    FadeOverlay fadeOverlay = (FadeOverlay) target;
                    fadeOverlay.handler.post(new RunnableTask(fadeOverlay, 1));
                }
                return;
            }
default: {
                super.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
                return;
            }
        }
    }
@Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail renderProcessGoneDetail) {
        switch (this.kind) {
case 0: {
                view.getClass();
                renderProcessGoneDetail.getClass();
                ArcadePanel arcadeHost = (ArcadePanel) target;
                // After the renderer is gone the WebView cannot be used. It is detached, destroyed
                // and its reference cleared, the spinner shows, and an attached panel collapses.
                // Returning true tells the system the app dealt with the crash, so the app process
                // is not killed.
                arcadeHost.overlay.removeView(view);
                view.destroy();
                arcadeHost.webView = null;
                arcadeHost.opened = false;
                arcadeHost.spinner.setVisibility(View.VISIBLE);
                if (arcadeHost.attached) {
                    arcadeHost.collapse(true);
                }
                return true;
            }
case 2: {
                view.getClass();
                renderProcessGoneDetail.getClass();
                BannerView bannerView = (BannerView) target;
                // Kind 2 does the same cleanup for the banner. It drops the WebView, clears the
                // reference and resets lastHtml, and returns true for the same reason.
                bannerView.removeView(view);
                view.destroy();
                bannerView.webView = null;
                bannerView.lastHtml = "";
                return true;
            }
default: {
                return super.onRenderProcessGone(view, renderProcessGoneDetail);
            }
        }
    }
@Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
        switch (this.kind) {
case 1: {
                view.getClass();
                webResourceRequest.getClass();
                // Kinds 1 and 3 send every request, main frame or not, through the same static
                // helper, and its answer is returned as the response.
                return android.support.v4.media.session.b_2.F(webResourceRequest);
            }
case 3: {
                view.getClass();
                webResourceRequest.getClass();
                return android.support.v4.media.session.b_2.F(webResourceRequest);
            }
default: {
                return super.shouldInterceptRequest(view, webResourceRequest);
            }
        }
    }
@Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
        boolean z = true;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
case 0: {
                view.getClass();
                webResourceRequest.getClass();
                String pageUrl = webResourceRequest.getUrl().toString();
                pageUrl.getClass();
                // Kind 0 lets only URLs that start with the fixed games prefix load. Returning
                // true blocks every other navigation, with no further action.
                if (!StringUtils2.startsWith(pageUrl, "https://juegos.example/", false)) {
                    return true;
                }
                return false;
            }
case 1: {
                FadeOverlay fadeOverlay = (FadeOverlay) target;
                view.getClass();
                webResourceRequest.getClass();
                Uri url = webResourceRequest.getUrl();
                int i = PaginaActivity.DEFAULT_FLAGS;
                url.getClass();
                // An allowed URL loads in the WebView (false). Every other URL is blocked,
                // whatever its scheme, and the switch below may act on it.
                if (!AppConfig.isAllowedInPage(url)) {
                    String scheme = url.getScheme();
                    String lowerCase = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
                    if (lowerCase != null) {
                        // tg and https links leave the page only after a user gesture
                        switch (lowerCase.hashCode()) {
                            // The case labels are the hash codes of "tg", "https" and "epic", and
                            // each equals check rules out another string with the same hash. A
                            // "tg" match falls through into the https case, so both schemes share
                            // the gesture test.
                            case 3699:
                                if (!lowerCase.equals("tg")) {
                                    break;
                                }
                            case 99617003:
                                if (!lowerCase.equals("tg") && !lowerCase.equals("https")) {
                                    break;
                                }
                                if (webResourceRequest.hasGesture()) {
                                    fadeOverlay.fadeOutAndDismiss(new LoadCallback(fadeOverlay, 2, url));
                                }
                                break;
                            case 3119877:
                                if (!lowerCase.equals("epic")) {
                                    break;
                                }
                                // epic links are parsed by DeepLinkRouter. A link it cannot parse
                                // is just blocked.
                                PlayerUiUtils playerUiUtilsParseUri = DeepLinkRouter.parseUri(url);
                                if (playerUiUtilsParseUri != null) {
                                    fadeOverlay.fadeOutAndDismiss(new ReleaseAction(playerUiUtilsParseUri, fadeOverlay, 1));
                                }
                                break;
                        }
                    }
                    // z is still true here, so disallowed URLs with no scheme or an unknown scheme
                    // are blocked as well.
                    return z;
                }
                z = false;
                return z;
            }
case 2: {
                BannerView bannerView = (BannerView) target;
                view.getClass();
                webResourceRequest.getClass();
                if (!webResourceRequest.isForMainFrame()) {
                    return false;
                }
                BannerItem bannerItem = bannerView.item;
                // Kind 2 lets subframes navigate freely but blocks every main-frame navigation.
                // Only a user gesture on a banner with a bound item records the click and opens
                // the URL through AdManager.
                if (webResourceRequest.hasGesture() && bannerItem != null) {
                    AdManager adManager = AdManager.INSTANCE;
                    AdManager.recordClick(bannerItem, null);
                    Context context = bannerView.getContext();
                    context.getClass();
                    String clickUrl = webResourceRequest.getUrl().toString();
                    clickUrl.getClass();
                    AdManager.openUrl(context, clickUrl);
                }
                return true;
            }
default: {
                PaginaActivity paginaActivity = (PaginaActivity) target;
                view.getClass();
                webResourceRequest.getClass();
                Uri url2 = webResourceRequest.getUrl();
                int i2 = PaginaActivity.DEFAULT_FLAGS;
                url2.getClass();
                if (!AppConfig.isAllowedInPage(url2)) {
                    String scheme2 = url2.getScheme();
                    String lowerCase2 = scheme2 != null ? scheme2.toLowerCase(Locale.ROOT) : null;
                    if (lowerCase2 != null) {
                        // Uses the same scheme dispatch and gesture rule as kind 1, but tg and
                        // https links open through AdManager with the activity, without fading
                        // anything out.
                        switch (lowerCase2.hashCode()) {
                            case 3699:
                                if (!lowerCase2.equals("tg")) {
                                    break;
                                }
                            case 99617003:
                                if (!lowerCase2.equals("tg") && !lowerCase2.equals("https")) {
                                    break;
                                }
                                if (webResourceRequest.hasGesture()) {
                                    AdManager adManager = AdManager.INSTANCE;
                                    String link = url2.toString();
                                    link.getClass();
                                    AdManager.openUrl(paginaActivity, link);
                                }
                                break;
                            case 3119877:
                                if (!lowerCase2.equals("epic")) {
                                    break;
                                }
                                PlayerUiUtils playerUiUtilsParseUri2 = DeepLinkRouter.parseUri(url2);
                                if (playerUiUtilsParseUri2 != null) {
                                    // A PageRoute is turned into a page URL and loaded in this
                                    // same WebView; a null from AppConfig.pageUrl loads nothing.
                                    // Every other route goes to DeepLinkRouter.handle with the
                                    // activity.
                                    if (playerUiUtilsParseUri2 instanceof PageRoute) {
                                        String pageAddress = AppConfig.pageUrl(((PageRoute) playerUiUtilsParseUri2).address);
                                        if (pageAddress != null) {
                                            view.loadUrl(pageAddress);
                                        }
                                    } else {
                                        DeepLinkRouter.handle(paginaActivity, playerUiUtilsParseUri2);
                                    }
                                }
                                break;
                        }
                    }
                    return z;
                }
                z = false;
                return z;
            }
        }
    }
}
