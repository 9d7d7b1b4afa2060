/*
 * Queues notices parsed from JSON and shows each one as a top banner, a full-screen web page or a
 * plain message window. loadDialogs parses up to five notices and posts each one to the main
 * thread. showPendingDialogs first closes shown notices whose condition has turned false, then
 * tries pendingDialogs in insertion order. activeDialogs maps each shown id to a holder:
 * closeDialog invokes its closer, and its enabled flag stops a second non-banner notice from
 * opening over it. Delayed requests wait out a startup window and are retried through the shared
 * refreshTask, and view counts per id persist in the dialogos_vistos preferences.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.webkit.WebViewFeature;

import app.player.ui.PlayerUiUtils;
import webcompat.WebViewLoader;

import com.dorvaro.mirror.tele.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import tele.util.AppConfig;

public final class DialogManager {
    /**
     * Main-looper handler that both posts parsed notices and schedules the delayed retry at the
     * end of showPendingDialogs.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks in showPendingDialogs can cancel an earlier posting
     * before reposting; a second postDelayed would otherwise queue it twice.
     */
    public static final MainTask refreshTask = new MainTask(3);
    /**
     * Shown notices by id. Each value is a ListenerHolder holding the enabled flag, a weak
     * reference to the activity, the optional keep-showing condition and the closer function.
     */
    public static final HashMap activeDialogs = new HashMap();
    /**
     * Waiting requests by id, tried in insertion order; re-inserting an existing id keeps its
     * original place in a LinkedHashMap.
     */
    public static final LinkedHashMap pendingDialogs = new LinkedHashMap();

    /** A dialog left the screen (closed by the user, by time or by its condition): it is forgotten and the queue goes on. */
    public static void apagarPantalla(String dialogId) {
        // Only forgets the entry. Unlike closeDialog, the closer is not invoked here.
        dismissDialog(dialogId);
    }

    /** Takes a dialog off the queue and closes it if it is on screen (an account notice that no longer applies). */
    public static void closeDialog(String dialogId) {
        // Removing from the queue first means a notice not yet shown will never appear. The closer
        // then runs only if the notice was on screen, and no refresh is posted.
        pendingDialogs.remove(dialogId);
        Object shown = activeDialogs.remove(dialogId);
        if (shown != null) {
            ((ListenerHolder) shown).onEnd.invoke();
        }
    }

    /**
     * Drops the entry without invoking its closer. It posts a fresh MainTask(4) rather than the
     * shared refreshTask, so removeCallbacks in showPendingDialogs cannot cancel it. A missing id
     * is a no-op removal that still posts.
     */
    public static void dismissDialog(String dialogId) {
        activeDialogs.remove(dialogId);
        MainTask refreshTask = new MainTask(4);
        mainHandler.post(refreshTask);
    }

    /**
     * Works in two phases: prune shown notices whose condition failed, then try each queued
     * request once StartupState reports the activity ready. A request that passes the delay and
     * modal gates leaves the queue before anything is built. It is therefore consumed even when
     * nothing ends up shown: finishing activity, id already active, view limit reached, no decor
     * ViewGroup, or a failed page with noFallback.
     */
    public static void showPendingDialogs(Activity activity) {
        // Drop shown dialogs whose condition no longer holds
        for (Object item : CollectionsKt.toList(activeDialogs.entrySet())) {
            Map.Entry entry = (Map.Entry) item;
            String dialogId = (String) entry.getKey();
            ListenerHolder holder = (ListenerHolder) entry.getValue();
            Function0 condition = holder.onStart;
            if (condition != null && !(Boolean) condition.invoke()) {
                activeDialogs.remove(dialogId);
                // The entry is removed before its closer runs, so anything the closer triggers
                // already sees the id as not shown.
                holder.onEnd.invoke();
            }
        }
        LinkedHashMap pending = pendingDialogs;
        if (!pending.isEmpty() && StartupState.isReady(activity)) {
            long startedAt = StartupState.startedAt;
            // Milliseconds left in the startup wait. With startedAt 5000, a configured wait of
            // 20000 and now at 12000, the result is 13000. From 25000 on it is zero or negative,
            // and delayed requests pass.
            long remaining = startedAt + Strings.getLong(20000L, 0L, 120000L, "avisos.espera_ms")
                    - SystemClock.elapsedRealtime();
            requests:
            for (Object item : CollectionsKt.toList(pending.values())) {
                StreamRequest request = (StreamRequest) item;
                // Delayed requests sit out the startup window but stay queued; undelayed ones are
                // tried at once.
                if (request.delayed && remaining > 0L) {
                    continue;
                }
                // Only banners may show while a modal dialog is open
                if (!request.dialog.shape.equals("tira")) {
                    // Any shown entry with enabled set blocks this non-banner request. The request
                    // stays queued, and the labelled continue moves on to the next one.
                    for (Object value : activeDialogs.values()) {
                        if (((ListenerHolder) value).enabled) {
                            continue requests;
                        }
                    }
                }
                // Dequeued before the finishing, duplicate and view-limit checks, so a request
                // failing them is dropped rather than retried.
                pendingDialogs.remove(request.dialog.id);
                Dialog2 dialog = request.dialog;
                boolean limitViews = request.limitViews;
                Function0 condition = request.condition;
                HashMap active = activeDialogs;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    String dialogId = dialog.id;
                    String shape = dialog.shape;
                    // An id that is already shown is not opened a second time.
                    if (!active.containsKey(dialogId)) {
                        SharedPreferences prefs = activity.getApplicationContext()
                                .getSharedPreferences("dialogos_vistos", 0);
                        // With limitViews the stored count must be below maxViews: for maxViews 2,
                        // counts 0 and 1 allow a showing and 2 blocks it. Without limitViews the
                        // count is neither checked nor raised.
                        if (!limitViews || prefs.getInt(dialogId, 0) < dialog.maxViews) {
                            boolean isBanner = shape.equals("tira");
                            View focused = null;
                            Function0 closer = null;
                            if (isBanner) {
                                // First button that does more than close the banner
                                Button2 actionButton = null;
                                for (Object candidate : dialog.buttons) {
                                    // FontWeight.BOLD is the target createDefaultDialog gives its
                                    // default acknowledge button, so such buttons are passed over
                                    // here.
                                    if (!((Button2) candidate).target.equals(FontWeight.BOLD)) {
                                        actionButton = (Button2) candidate;
                                        break;
                                    }
                                }
                                String title = dialog.title;
                                String text = dialog.text;
                                LabeledCallback button;
                                if (actionButton != null) {
                                    // Only this one button reaches the banner; any later buttons
                                    // are ignored in this shape.
                                    button = new LabeledCallback(actionButton.label,
                                            new LoadCallback(activity, 9, actionButton));
                                } else {
                                    button = null;
                                }
                                boolean closable = dialog.closable;
                                long duration;
                                // Closable banners get an 8000 ms duration and a progress strip;
                                // non-closable ones get 0 and no strip.
                                if (closable) {
                                    duration = 8000L;
                                } else {
                                    duration = 0L;
                                }
                                ProxyTask onClosed = new ProxyTask(dialog, 0);
                                Window window = activity.getWindow();
                                View decorView;
                                if (window != null) {
                                    decorView = window.getDecorView();
                                } else {
                                    decorView = null;
                                }
                                ViewGroup root;
                                // Without a decor ViewGroup nothing is built, closer stays null,
                                // and the notice is neither recorded nor counted.
                                if (decorView instanceof ViewGroup) {
                                    root = (ViewGroup) decorView;
                                } else {
                                    root = null;
                                }
                                if (root != null) {
                                    WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
                                    Insets bars;
                                    int topInset;
                                    // 7 = system bars
                                    if (insets != null && (bars = insets.getInsets(7)) != null) {
                                        topInset = bars.top;
                                    } else {
                                        topInset = 0;
                                    }
                                    LinearLayout banner = new LinearLayout(activity);
                                    banner.setOrientation(0);
                                    banner.setGravity(16);
                                    banner.setPadding(MediaUtils.dpToPx(activity, 12.0F),
                                            MediaUtils.dpToPx(activity, 12.0F),
                                            MediaUtils.dpToPx(activity, 14.0F),
                                            MediaUtils.dpToPx(activity, 14.0F));
                                    GradientDrawable background = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-4645860, -1754827});
                                    background.setCornerRadius(MediaUtils.dpToPxFloat(activity, 10.0F));
                                    banner.setBackground(background);
                                    banner.setElevation(MediaUtils.dpToPxFloat(activity, 8.0F));
                                    // Clipping to the rounded background outline keeps the
                                    // children inside the 10 dp corners.
                                    banner.setClipToOutline(true);
                                    TextView icon = new TextView(activity);
                                    icon.setText("!");
                                    icon.setGravity(17);
                                    icon.setTextColor(-1);
                                    icon.setTextSize(2, 17.0F);
                                    icon.setTypeface(icon.getTypeface(), 1);
                                    GradientDrawable iconBackground = new GradientDrawable();
                                    iconBackground.setShape(1);
                                    iconBackground.setColor(872415231);
                                    icon.setBackground(iconBackground);
                                    ViewGroup.MarginLayoutParams iconParams = new LinearLayout.LayoutParams(
                                            MediaUtils.dpToPx(activity, 34.0F), MediaUtils.dpToPx(activity, 34.0F));
                                    iconParams.setMarginEnd(MediaUtils.dpToPx(activity, 12.0F));
                                    banner.addView(icon, iconParams);
                                    LinearLayout texts = new LinearLayout(activity);
                                    texts.setOrientation(1);
                                    // An empty title or text adds no view. The 2 dp gap above the
                                    // text applies only when a title sits above it.
                                    if (title.length() > 0) {
                                        TextView titleView = new TextView(activity);
                                        titleView.setText(title);
                                        titleView.setTextColor(-1);
                                        titleView.setTextSize(2, 14.0F);
                                        titleView.setTypeface(titleView.getTypeface(), 1);
                                        titleView.setMaxLines(2);
                                        texts.addView(titleView);
                                    }
                                    if (text.length() > 0) {
                                        TextView textView = new TextView(activity);
                                        textView.setText(text);
                                        textView.setTextColor(-419430401);
                                        textView.setTextSize(2, 13.0F);
                                        textView.setMaxLines(3);
                                        if (title.length() > 0) {
                                            textView.setPadding(0, MediaUtils.dpToPx(activity, 2.0F), 0, 0);
                                        }
                                        texts.addView(textView);
                                    }
                                    // Zero width with weight 1 lets the text column take whatever
                                    // width the icon and action leave.
                                    banner.addView(texts, new LinearLayout.LayoutParams(0, -2, 1.0F));
                                    TextView actionView;
                                    if (button != null) {
                                        actionView = new TextView(activity);
                                        actionView.setText(button.label);
                                        actionView.setTextColor(-1);
                                        actionView.setTextSize(2, 13.0F);
                                        actionView.setTypeface(actionView.getTypeface(), 1);
                                        actionView.setPadding(MediaUtils.dpToPx(activity, 12.0F),
                                                MediaUtils.dpToPx(activity, 7.0F),
                                                MediaUtils.dpToPx(activity, 12.0F),
                                                MediaUtils.dpToPx(activity, 7.0F));
                                        GradientDrawable actionBackground = new GradientDrawable();
                                        actionBackground.setCornerRadius(MediaUtils.dpToPxFloat(activity, 6.0F));
                                        actionBackground.setStroke(MediaUtils.dpToPx(activity, 1.0F), -1711276033);
                                        actionView.setBackground(actionBackground);
                                        actionView.setFocusable(true);
                                        actionView.setClickable(true);
                                        // The focus ring, together with the focusable flag, lets
                                        // key navigation reach the action outside touch mode.
                                        actionView.setForeground(activity.getDrawable(R.drawable.foco_anillo_pastilla));
                                        actionView.setOnTouchListener(new TouchFeedback(0));
                                        ViewGroup.MarginLayoutParams actionParams = new LinearLayout.LayoutParams(-2, -2);
                                        actionParams.setMarginStart(MediaUtils.dpToPx(activity, 10.0F));
                                        banner.addView(actionView, actionParams);
                                    } else {
                                        actionView = null;
                                    }
                                    FrameLayout container = new FrameLayout(activity);
                                    container.addView(banner, new FrameLayout.LayoutParams(-1, -2));
                                    View progress = new View(activity);
                                    progress.setBackgroundColor(-921103);
                                    // Pivot at the left edge, so any horizontal scaling of the
                                    // strip is anchored there.
                                    progress.setPivotX(0.0F);
                                    // The 2 dp strip is attached only for a timed banner; with
                                    // duration 0 it is created but never added.
                                    if (duration > 0L) {
                                        container.addView(progress,
                                                new FrameLayout.LayoutParams(-1, MediaUtils.dpToPx(activity, 2.0F), 80));
                                    }
                                    container.setClipToOutline(true);
                                    container.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                                    GradientDrawable containerBackground = new GradientDrawable();
                                    containerBackground.setCornerRadius(MediaUtils.dpToPxFloat(activity, 10.0F));
                                    containerBackground.setColor(0);
                                    container.setBackground(containerBackground);
                                    container.setElevation(MediaUtils.dpToPxFloat(activity, 8.0F));
                                    FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -2, 48);
                                    containerParams.leftMargin = MediaUtils.dpToPx(activity, 10.0F);
                                    containerParams.rightMargin = MediaUtils.dpToPx(activity, 10.0F);
                                    // Adding the system-bar top inset to the 8 dp margin places
                                    // the banner below the status bar instead of under it.
                                    containerParams.topMargin = MediaUtils.dpToPx(activity, 8.0F) + topInset;
                                    root.addView(container, containerParams);
                                    // The current focus is captured only outside touch mode; in
                                    // touch mode focused stays null when handed to BannerDismiss.
                                    if (!root.isInTouchMode()) {
                                        focused = activity.getCurrentFocus();
                                    }
                                    u7.k_2 closedFlag = new u7.k_2();
                                    u7.n_2 closeRef = new u7.n_2();
                                    // DismissTask receives closeRef while it is still empty.
                                    // closeRef.n is filled on the next line with a BannerDismiss
                                    // that itself needs dismissTask, so the holder breaks that
                                    // cycle. The listeners and BannerCloser below read the same
                                    // holder.
                                    DismissTask dismissTask = new DismissTask(closeRef, 0);
                                    closeRef.n = new BannerDismiss(closedFlag, container, dismissTask, topInset,
                                            activity, root, focused, onClosed);
                                    if (actionView != null) {
                                        actionView.setOnClickListener(new BannerButtonClick(button, 0, closeRef));
                                    }
                                    if (actionView != null) {
                                        actionView.setOnKeyListener(new BannerKeyListener(closable, closeRef));
                                    }
                                    // Swipe dismissal is wired only for closable banners; a
                                    // non-closable banner has no swipe handler.
                                    if (closable) {
                                        banner.setOnTouchListener(new SwipeToDismissListener(container, activity, closeRef));
                                    }
                                    // Starts fully transparent. BannerShowTask, posted to the
                                    // container's queue, receives the inset, duration, strip,
                                    // dismiss task and action view.
                                    container.setAlpha(0.0F);
                                    container.post(new BannerShowTask(container, topInset, activity, duration, progress,
                                            dismissTask, actionView));
                                    // Recorded as this notice's closer, so closeDialog and the
                                    // condition check both close the banner through the same
                                    // holder.
                                    closer = new BannerCloser(closeRef, 0);
                                }
                            } else if (shape.equals("pagina")) {
                                // Several failures leave pageCloser null: feature missing, url
                                // rejected, overlay or show throwing, or no window. The code then
                                // falls back to a plain window unless noFallback is set.
                                ProxyTask onPageClosed = new ProxyTask(dialog, 2);
                                LoadCallback onPageAction = new LoadCallback(dialog, 10, activity);
                                Function0 pageCloser;
                                showPage:
                                {
                                    // Without web message listener support, the page is never
                                    // attempted.
                                    if (WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
                                        // A null from validPageUrl skips the page attempt
                                        // entirely.
                                        String url = AppConfig.validPageUrl(dialog.pageUrl);
                                        if (url != null) {
                                            failed:
                                            {
                                                FadeOverlay page;
                                                try {
                                                    // A throwing FadeOverlay constructor breaks out to
                                                    // the fallback path instead of ending the refresh
                                                    // with an exception.
                                                    page = new FadeOverlay(activity, dialog, onPageClosed, onPageAction);
                                                } catch (Exception e) {
                                                    break failed;
                                                }
                                                Dialog pageDialog = page.dialog;
                                                WebView webView = page.webView;
                                                webView.setBackgroundColor(0);
                                                WebSettings settings = webView.getSettings();
                                                // Script and DOM storage are on for the page; file
                                                // access, content access, geolocation, extra windows
                                                // and scripted window opening are turned off.
                                                settings.setJavaScriptEnabled(true);
                                                settings.setDomStorageEnabled(true);
                                                settings.setAllowFileAccess(false);
                                                settings.setAllowContentAccess(false);
                                                settings.setGeolocationEnabled(false);
                                                settings.setMixedContentMode(1);
                                                settings.setSupportMultipleWindows(false);
                                                settings.setJavaScriptCanOpenWindowsAutomatically(false);
                                                webView.setWebViewClient(new PageWebViewClient(1, page));
                                                listeners.PageMessageListener bridge = new listeners.PageMessageListener(3, page);
                                                try {
                                                    WebViewLoader.addMessageListener(webView,
                                                            android.support.v4.media.session.b_2.L(), bridge);
                                                } catch (IllegalArgumentException e) {
                                                    // Retry with a fixed origin when the configured ones are rejected
                                                    try {
                                                        // If this fixed-origin attempt also throws, the
                                                        // failure is swallowed and the page still loads with
                                                        // no message bridge registered.
                                                        WebViewLoader.addMessageListener(webView,
                                                                AppConfig.originRules("https://portal.example"), bridge);
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                                ViewGroup pageRoot = new FrameLayout(page.context);
                                                // The loading view is added first, so the WebView
                                                // added after it draws above it in the same
                                                // full-size frame.
                                                pageRoot.addView(page.loadingView, new FrameLayout.LayoutParams(-1, -1));
                                                pageRoot.addView(webView, new FrameLayout.LayoutParams(-1, -1));
                                                insets.Logger insetsListener = new insets.Logger(8);
                                                ViewCompat.setOnApplyWindowInsetsListener(pageRoot, insetsListener);
                                                pageDialog.setContentView(pageRoot);
                                                // Not cancelable by back or outside touch; key
                                                // handling is left to KeyListener(0, page).
                                                pageDialog.setCancelable(false);
                                                pageDialog.setOnKeyListener(new KeyListener(0, page));
                                                pageDialog.setOnDismissListener(new PageDismissListener(0, page));
                                                Window pageWindow = pageDialog.getWindow();
                                                // With no window the dialog is never shown, and
                                                // control reaches the null assignment below, which
                                                // leads to the fallback.
                                                if (pageWindow != null) {
                                                    pageWindow.setLayout(-1, -1);
                                                    pageWindow.setBackgroundDrawable(new ColorDrawable(0));
                                                    pageWindow.addFlags(24);
                                                    pageWindow.clearFlags(2);
                                                    // A throwing show also falls back. loadUrl and the
                                                    // page timeout start only after a successful show.
                                                    try {
                                                        pageDialog.show();
                                                    } catch (Exception e) {
                                                        break failed;
                                                    }
                                                    webView.loadUrl(url);
                                                    // The page's timeout task goes on the page's own
                                                    // handler, delayed by the value read under
                                                    // avisos.pagina_espera_ms.
                                                    page.handler.postDelayed(page.timeoutTask,
                                                            Strings.getLong(10000L, 2000L, 30000L, "avisos.pagina_espera_ms"));
                                                    final FadeOverlay shownPage = page;
                                                    pageCloser = () -> {
                                                        shownPage.cerrar();
                                                        return kotlin.Unit.INSTANCE;
                                                    };
                                                    // Leaving showPage here skips the null assignment,
                                                    // which every other exit path reaches.
                                                    break showPage;
                                                }
                                            }
                                        }
                                    }
                                    pageCloser = null;
                                }
                                if (pageCloser == null) {
                                    // With noFallback a failed page shows nothing, so closer stays
                                    // null and the notice is neither recorded nor counted.
                                    if (!dialog.noFallback) {
                                        closer = createDefaultDialog(activity, dialog);
                                    }
                                } else {
                                    closer = pageCloser;
                                }
                            } else {
                                // Every other shape, including ventana, uses the plain message
                                // window.
                                closer = createDefaultDialog(activity, dialog);
                            }
                            if (closer != null) {
                                // Only banners get enabled false, so they never block later
                                // non-banner requests. The activity is held weakly, so this map
                                // does not keep a finished activity alive.
                                active.put(dialogId, new ListenerHolder(!shape.equals("tira"),
                                        new WeakReference<>(activity), condition, closer));
                                if (limitViews) {
                                    // The count rises when the notice is opened, not when the user
                                    // acts on it. apply writes asynchronously.
                                    prefs.edit().putInt(dialogId, prefs.getInt(dialogId, 0) + 1).apply();
                                }
                            }
                        }
                    }
                }
            }
            // Retry delayed dialogs once the startup wait is over
            if (remaining > 0L) {
                // Rescheduling happens only during the startup wait. If any delayed request is
                // still queued, refreshTask is reposted for exactly the remaining time, e.g. 13000
                // ms, after cancelling any earlier posting.
                for (Object value : pendingDialogs.values()) {
                    if (((StreamRequest) value).delayed) {
                        Handler handler = mainHandler;
                        MainTask task = refreshTask;
                        handler.removeCallbacks(task);
                        handler.postDelayed(task, remaining);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Does nothing when userId is false. Invalid or non-object entries are dropped before the cap,
     * so up to five valid notices are kept in array order, and each is posted separately to the
     * main handler.
     */
    public static void loadDialogs(JSONObject root, boolean userId) {
        if (userId) {
            JSONArray array = root.optJSONArray("dialogos");
            // A missing dialogos array gives an empty range, so nothing is posted.
            IntRange range = RangesKt.until(0, array != null ? array.length() : 0);
            ArrayList parsed = new ArrayList();
            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                int index = iterator.nextInt();
                JSONObject item = null;
                if (array != null) {
                    item = array.optJSONObject(index);
                }
                Dialog2 dialog = parseDialog(item);
                if (dialog != null) {
                    parsed.add(dialog);
                }
            }
            for (Dialog2 dialog : (List<Dialog2>) CollectionsKt.take(parsed, 5)) {
                PendingLoadTask task = new PendingLoadTask(dialog, true, null, true);
                mainHandler.post(task);
            }
        }
    }

    /**
     * Returns null in four cases: a null object, a missing id, neither title nor text, or a
     * noFallback page without a valid url. readString trims and cuts the fields: id to 64
     * characters, title to 120, text to 2000.
     */
    public static Dialog2 parseDialog(JSONObject obj) {
        if (obj != null) {
            String id = readString(obj, "id", 64);
            String title = readString(obj, "titulo", 120);
            String text = readString(obj, "texto", 2000);
            if (id.length() != 0 && (title.length() != 0 || text.length() != 0)) {
                String image = readString(obj, "imagen", 500);
                if (!StringsKt.startsWith(image, "https://", false) && !StringsKt.startsWith(image, "/", false)) {
                    image = null;
                }
                if (image == null) {
                    image = "";
                }
                JSONArray array = obj.optJSONArray("botones");
                IntRange range = RangesKt.until(0, array != null ? array.length() : 0);
                ArrayList buttons = new ArrayList();
                IntIterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    int index = iterator.nextInt();
                    Button2 button;
                    if (array != null) {
                        JSONObject item = array.optJSONObject(index);
                        if (item != null) {
                            String label = readString(item, "texto", 40);
                            PlayerUiUtils action = DeepLinkRouter.parseAction(readString(item, "accion", 500));
                            // A button needs a non-empty label and an action DeepLinkRouter can
                            // parse. Otherwise it is skipped without affecting the others.
                            if (action != null && label.length() != 0) {
                                button = new Button2(label, action);
                            } else {
                                button = null;
                            }
                        } else {
                            button = null;
                        }
                    } else {
                        button = null;
                    }
                    if (button != null) {
                        buttons.add(button);
                    }
                }
                // The cap of three applies after filtering, so invalid buttons do not take slots.
                List limitedButtons = CollectionsKt.take(buttons, 3);
                String url = readString(obj, "pagina", 500);
                if (AppConfig.validPageUrl(url) == null) {
                    url = null;
                }
                if (url == null) {
                    url = "";
                }
                boolean noFallback;
                if (Intrinsics.areEqual(obj.optString("forma"), "pagina") && obj.optBoolean("sin_respaldo", false)) {
                    noFallback = true;
                } else {
                    noFallback = false;
                }
                // A noFallback page may not be replaced by a plain window, so one without a valid
                // url is rejected outright.
                if (noFallback && url.length() == 0) {
                    return null;
                }
                // A page without a usable url falls back to a plain window
                String form = obj.optString("forma");
                // Unknown or missing forma values become ventana; pagina is kept only when a valid
                // url exists.
                String shape = "tira";
                if (!Intrinsics.areEqual(form, "tira")) {
                    boolean isPage = Intrinsics.areEqual(form, "pagina");
                    shape = "ventana";
                    if (isPage && url.length() > 0) {
                        shape = "pagina";
                    }
                }
                // For example, veces 0 becomes 1, 5000 becomes 1000, and a missing value gives 1.
                int maxViews = RangesKt.coerceIn(obj.optInt("veces", 1), 1, 1000);
                boolean closable;
                // A notice can be made non-closable only when it has at least one button; with no
                // buttons it stays closable even when se_cierra is false.
                if (!obj.optBoolean("se_cierra", true) && !limitedButtons.isEmpty()) {
                    closable = false;
                } else {
                    closable = true;
                }
                return new Dialog2(id, shape, title, text, image, limitedButtons, maxViews, closable, url, noFallback);
            }
        }
        return null;
    }

    /**
     * Missing keys and JSON null both give an empty string. Other values are converted by
     * optString, trimmed, then cut to max characters: "  abc  " with max 2 becomes "ab". Trimming
     * first keeps surrounding spaces from using up the limit.
     */
    public static String readString(JSONObject obj, String key, int max) {
        if (obj.isNull(key)) {
            return "";
        }
        String value = obj.optString(key);
        return StringsKt.take(StringsKt.trim((CharSequence) value).toString(), max);
    }

    /**
     * Builds the fallback message window and returns its handle as the closer. With no buttons, it
     * supplies one acknowledge button labelled from comun.entendido (default Entendido) with the
     * BOLD target.
     */
    public static Function0 createDefaultDialog(Activity activity, Dialog2 info) {
        List buttons = info.buttons;
        if (buttons.isEmpty()) {
            String label = Strings.getString("comun.entendido", "Entendido");
            FontWeight dismiss = FontWeight.BOLD;
            buttons = CollectionsKt.listOf(new Button2(label, dismiss));
        }
        // dialogRef is filled only after showMessageDialog returns, so each ActionTask2 built
        // below reaches the handle through it rather than through a direct reference.
        u7.n_2 dialogRef = new u7.n_2();
        String title = info.title;
        String msg = info.text;
        String image = info.image;
        // Presizes the callback list to the button count.
        int size = CollectionsKt.collectionSizeOrDefault(buttons, 10);
        ArrayList callbacks = new ArrayList(size);
        for (Button2 it : (List<Button2>) buttons) {
            String label = it.label;
            ActionTask2 task = new ActionTask2(it, info, dialogRef, activity);
            callbacks.add(new LabeledCallback(label, task));
        }
        DialogHandle handle = MediaUtils.showMessageDialog(activity, title, msg, image, callbacks,
                info.closable, new ProxyTask(info, 1));
        dialogRef.n = handle;
        return handle;
    }
}
