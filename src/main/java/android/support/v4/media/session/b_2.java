package android.support.v4.media.session;

import android.animation.AnimatorInflater;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.media3.common.ParserException;

import androidx.appcompat.app.AppCompatActivity;

import app.ui2.ChannelInfo;
import app.ui2.ClickAction;
import app.ui2.ClickActionListener;
import app.ui2.DeviceInfo;
import app.ui2.ForcedUpdateManager;
import app.ui2.KeyValuePair;
import app.ui2.ProgramViewHolder;
import app.ui2.RelayRouter;

import app.views.KeyEventDispatcher;
import app.views.KeyEventTag;
import app.views.ViewCompatHelper;

import tele.util.AppConfig;

import androidx.exifinterface.media.ExifInterface;

import textutil.CharListUtils;

import callbacks.ListenerHolder;

import text.MatchResultHolder;
import text.StringGroups;
import text.StringUtils;
import text.StringUtils2;
import text.TextCharsets;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.dorvaro.mirror.GlassBar;
import com.dorvaro.mirror.tele.R;

import resources.ColorResolver;


import drawables.DrawableTint;

import features.Feature;


import collections.CollectionUtils;
import collections.EmptyMapping;
import collections.ListUtils;
import collections.MapUtils;
import collections.CollectionsUtil;

import decoding.FrameDecoder;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import checks.Requirements;

import dates.DateRegex;

import okhttp3.internal.Util;


import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;

import keys.UnhandledKeyTracker;


import buffers.DecodeRequest;

import functions.Action;

import checks.Strings;


import math.MathUtils;

import android.view.ViewGroup.MarginLayoutParams;


public abstract class b_2 {
    /**
     * The getClass() call is only a null check, so a null array fails here rather than later
     * inside the list.
     */
    public static final kotlin.enums.EnumEntries enumEntries(Enum[] entries) {
        entries.getClass();
        return kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }

    /**
     * Upper case alone misses some pairs, so the lower case of the upper-cased forms is compared
     * as well.
     */
    public static final boolean charsEqual(char chA, char chB, boolean ignoreCase) {
        if (chA == chB) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            char c3 = Character.toUpperCase(chA);
            char c4 = Character.toUpperCase(chB);
            return c3 == c4 || Character.toLowerCase(c3) == Character.toLowerCase(c4);
        }
    }

    /**
     * The flags below make each reflective lookup run only once, even when it fails and leaves the
     * cached member null.
     */
    public static volatile boolean available = true;
    /** Whether WebViews can be used on this device (R8 name n; the arcade and its banner need it). */
    public static volatile boolean n = true;
    public static boolean reflectionChecked;
    public static Method onMenuKeyEventMethod;
    public static boolean dialogListenerChecked;
    public static Field dialogOnKeyListenerField;

    /**
     * Only does work before API 28. Per-view state lives in a view tag and holds events and target
     * views through weak references, so the tag keeps neither alive.
     */
    public static boolean trackUnhandledKeyEvent(View view, KeyEvent event) {
        if (Build.VERSION.SDK_INT < 28) {
            KeyEventTag tag = (KeyEventTag) view.getTag(R.id.tag_unhandled_key_event_manager);
            Reference reference = null;
            if (tag == null) {
                tag = new KeyEventTag();
                tag.listenerViews = null;
                tag.capturedKeys = null;
                tag.lastKeyEvent = null;
                view.setTag(R.id.tag_unhandled_key_event_manager, tag);
            }
            Reference lastEvent = tag.lastKeyEvent;
            // Each event is only looked at once.
            if (lastEvent == null || lastEvent.get() != event) {
                tag.lastKeyEvent = new WeakReference<>(event);
                if (tag.capturedKeys == null) {
                    tag.capturedKeys = new SparseArray<>();
                }
                SparseArray capturedKeys = tag.capturedKeys;
                // On key up the captured entry for the key is removed, so
                // a capture lasts from press to release.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    int indexOfKey = capturedKeys.indexOfKey(event.getKeyCode());
                    if (indexOfKey >= 0) {
                        reference = (WeakReference) capturedKeys.valueAt(indexOfKey);
                        capturedKeys.removeAt(indexOfKey);
                    }
                }
                if (reference == null) {
                    reference = (WeakReference) capturedKeys.get(event.getKeyCode());
                }
                // A captured key with no live, attached target, or with no listeners on it, still
                // returns true.
                if (reference != null) {
                    View target = (View) reference.get();
                    if (target != null && target.isAttachedToWindow()) {
                        ArrayList listeners = (ArrayList) target.getTag(R.id.tag_unhandled_key_listeners);
                        if (listeners != null) {
                            int last = listeners.size() - 1;
                            if (last >= 0) {
                                listeners.get(last).getClass();
                                UnhandledKeyTracker.onUnhandled();
                                return true;
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * From API 28 the platform handles unhandled key events, so the event goes straight to super.
     * Below that, the steps follow the order Activity and Dialog use for their own dispatch.
     */
    public static boolean dispatchKeyEvent(KeyEventDispatcher dispatcher, View view, Window.Callback callback, KeyEvent event) {
        if (dispatcher == null) return false;
        if (Build.VERSION.SDK_INT >= 28) return dispatcher.dispatchToSuper(event);
        boolean ok;

        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            activity.onUserInteraction();
            Window window = activity.getWindow();
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                ActionBar ab = activity.getActionBar();
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && ab != null) {
                    // The action bar's onMenuKeyEvent is looked up by reflection once. When it is
                    // missing, the menu key falls through to the window like any other key.
                    if (!reflectionChecked) {
                        try {
                            onMenuKeyEventMethod = ab.getClass()
                                    .getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException e) { }
                        reflectionChecked = true;
                    }
                    if (onMenuKeyEventMethod != null) {
                        try {
                            Object r = onMenuKeyEventMethod.invoke(ab, event);
                            ok = r != null && (Boolean) r;
                        } catch (IllegalAccessException | InvocationTargetException e) { ok = false; }
                    } else ok = false;
                    if (ok) return true;
                }
            }
            // The window comes before the unhandled-key listeners, and KeyEvent.dispatch comes
            // last, so views inside the window get the first chance at the key.
            ok = window.superDispatchKeyEvent(event);
            if (ok) return true;
            View decor = window.getDecorView();
            return ViewCompatHelper.dispatchUnhandledKey(decor, event)
                    || event.dispatch(activity, decor != null ? decor.getKeyDispatcherState() : null, activity);
        } else if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            // The dialog's private key listener is read by reflection so it runs before the
            // window, as it would in Dialog's own dispatch. If the field cannot be read, that step
            // is skipped.
            if (!dialogListenerChecked) {
                try {
                    dialogOnKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    dialogOnKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException e) { }
                dialogListenerChecked = true;
            }
            DialogInterface.OnKeyListener key;
            if (dialogOnKeyListenerField != null) {
                try {
                    key = (DialogInterface.OnKeyListener) dialogOnKeyListenerField.get(dialog);
                } catch (IllegalAccessException e) { key = null; }
            } else key = null;
            ok = key != null && key.onKey(dialog, event.getKeyCode(), event);
            if (ok) return true;
            Window window = dialog.getWindow();
            ok = window.superDispatchKeyEvent(event);
            if (ok) return true;
            View decor = window.getDecorView();
            return ViewCompatHelper.dispatchUnhandledKey(decor, event)
                    || event.dispatch(dialog, decor != null ? decor.getKeyDispatcherState() : null, dialog);
        } else return view != null && ViewCompatHelper.dispatchUnhandledKey(view, event)
                || dispatcher.dispatchToSuper(event);
    }

    public static String extractHost(String url) {
        url.getClass();
        String s = StringUtils.substringBefore(StringUtils.substringBefore(StringUtils.substringAfter(url, "//", url), "/"), "?");
        int at = StringUtils.lastIndexOf(6, s, "@");
        if (at != -1) s = s.substring(at + 1, s.length());
        return StringUtils.take(40, s);
    }

    /**
     * The result looks like "MODEL vCODE NET ID · VIA". Only the first 6 characters of the install
     * id are included.
     */
    public static String buildDeviceInfo(Context context) {
        context.getClass();
        String model = Build.MODEL;
        long v = DeviceInfo.appVersionCode(context);
        String net = DeviceInfo.networkType(context);

        String id = RelayRouter.getInstallId(context);
        id = StringUtils.take(6, id);

        String via = RelayRouter.hostLabel();

        // Host labels equal to "dominio" or starting with "recep-" are shown bare. Any other label
        // gets " de paso" when the pinned gate matches the good gate (or the daily default when
        // none is set). Otherwise it gets the last route in parentheses.
        if (!via.equals("dominio") && !StringUtils2.startsWith(via, "recep-", false)) {
            tuples.Pair2 pinned = RelayRouter.pinnedGate;
            if (pinned != null && Strings.areEqual(pinned.first, RelayRouter.goodGate != null ? RelayRouter.goodGate : RelayRouter.dailyHostOrDefault())) {
                via = via.concat(" de paso");
            } else {
                via = (via + "(" + RelayRouter.lastRoute + ")");
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append(model).append(" v").append(v).append(" ");
        sb.append(net).append(" ").append(id).append(" · ");
        sb.append(via);

        return sb.toString();
    }

    public static ProgramViewHolder createCardView(final Context context) {
        // Every size below is in dp times density. At density 2, the 116x174 dp poster is 232x348
        // px.
        final float d = context.getResources().getDisplayMetrics().density;

        TextView overlay = new TextView(context);
        overlay.setTextSize(14.0f);
        overlay.setTypeface(overlay.getTypeface(), Typeface.BOLD);
        overlay.setTextColor(0xFFC3C7E0);
        // Gravity 17 is CENTER.
        overlay.setGravity(17);
        overlay.setMaxLines(4);
        overlay.setEllipsize(TextUtils.TruncateAt.END);
        // The same 10 dp is used for the corner radius, the overlay side padding and the card's
        // end margin.
        float radius = 10 * d;
        int hPad = (int) radius;
        overlay.setPadding(hPad, 0, hPad, 0);

        ImageView poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);

        FrameLayout posterFrame = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setColor(context.getColor(R.color.surface2));
        posterFrame.setBackground(bg);
        // Clipping to the outline makes the poster follow the rounded corners of the background.
        posterFrame.setClipToOutline(true);
        // The overlay text is added before the poster, so the poster draws on top. The text only
        // shows where the poster is empty or transparent.
        posterFrame.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        posterFrame.addView(poster, new FrameLayout.LayoutParams(-1, -1));

        FrameLayout tileRow = new FrameLayout(context);
        int ring = (int) (3 * d);
        // The 3 dp ring padding on each side makes the tile 116 + 3 + 3 = 122 dp wide. That
        // matches cardSpan, so the labels line up with the tile.
        tileRow.setPadding(ring, ring, ring, ring);
        tileRow.setFocusable(true);
        tileRow.setClickable(true);
        tileRow.setForeground(context.getDrawable(R.drawable.foco_anillo_cartel));
        tileRow.addView(posterFrame, new FrameLayout.LayoutParams((int) (116 * d), (int) (174 * d)));

        TextView label = createTextView(context, d, 13.0f, -1, true);

        TextView info = createTextView(context, d, 11.0f, context.getColor(R.color.muted), false);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.addView(tileRow);
        int cardSpan = (int) (122 * d);
        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(cardSpan, -2);
        labelLp.topMargin = (int) (4 * d);
        card.addView(label, labelLp);
        card.addView(info, new LinearLayout.LayoutParams(cardSpan, -2));

        ViewGroup.MarginLayoutParams marginLp = new MarginLayoutParams(-2, -2);
        marginLp.setMarginEnd(hPad);
        card.setLayoutParams(marginLp);

        tileRow.setStateListAnimator(AnimatorInflater.loadStateListAnimator(
                tileRow.getContext(), R.animator.tele_foco_tarjeta));

        // Clip children is turned off so the focus animation on the tile can draw past the card
        // bounds.
        ViewGroup root = new ViewGroup[]{card}[0];
        if (root != null) root.setClipChildren(false);

        return new ProgramViewHolder(card, tileRow, poster, overlay, label, info);
    }

    /**
     * Single-line, end-ellipsized label with 3 dp side padding. createCaptionView builds the same
     * view.
     */
    public static final TextView createTextView(Context context, float d, float textSize, int color, boolean bold) {
        TextView tv = new TextView(context);
        tv.setTextSize(textSize);
        tv.setTextColor(color);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        if (bold) tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        int p = (int) (3 * d);
        tv.setPadding(p, 0, p, 0);
        return tv;
    }

    public static final TextView createCaptionView(Context context, float d, float textSize, int color, boolean bold) {
        TextView tv = new TextView(context);
        tv.setTextSize(textSize);
        tv.setTextColor(color);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        if (bold) tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        int p = (int) (3 * d);
        tv.setPadding(p, 0, p, 0);
        return tv;
    }

    /**
     * Only enabled entries are used. Port 443 is left out of the URL because it is the https
     * default, and the set drops duplicate URLs.
     */
    public static Set buildChannelUrls() {
        ArrayList activeNames = new ArrayList<>();
        for (Object selected : RelayRouter.allEntries()) {

            ChannelInfo item = (ChannelInfo) selected;
            if (item.enabled) {
                activeNames.add(item);
            }
        }
        ArrayList<Object> result = new ArrayList<>(CollectionUtils.sizeOrDefault(activeNames, 10));
        for (Object selected : activeNames) {
            ChannelInfo item = (ChannelInfo) selected;
            String url = item.port == 443
                    ? ("https://" + item.host)
                    : "https://" + item.host + ":" + item.port;
            result.add(url);
        }
        return ListUtils.toSet(result);
    }

    /**
     * Returns an empty body with the reason phrase "No" and the given status code.
     */
    public static WebResourceResponse errorResponse(int code) {
        ByteArrayInputStream stream = new ByteArrayInputStream(new byte[0]);
        EmptyMapping headers = EmptyMapping.INSTANCE;
        return new WebResourceResponse("text/plain", "utf-8", code, "No", headers, stream);
    }

    /**
     * Returning null lets the WebView load the request itself. That happens for data, blob and
     * about URLs, and for non-GET subresource requests. A missing scheme is not in the set, so
     * such URLs go through the checks.
     */
    public static WebResourceResponse handleProxyRequest(WebResourceRequest request) {
        Uri uri = request.getUrl();

        Set schemes = CollectionsUtil.setOf(new String[]{"data", "blob", "about"});
        String scheme = uri.getScheme();
        if (scheme != null) {
            scheme = scheme.toLowerCase(Locale.ROOT);
            scheme.getClass();
        }
        if (!ListUtils.contains(schemes, scheme)) {
            // A URL that is not allowed is answered with 403 before any connection is opened.
            if (!AppConfig.isAllowed(uri)) {
                return errorResponse(403);
            }

            if (StringUtils2.textEquals(request.getMethod(), "GET")) {
                String currentUrl = uri.toString();
                currentUrl.getClass();
                Map<String, String> sentHeaders = request.getRequestHeaders();
                sentHeaders.getClass();

                try {
                    // Redirects are followed by hand so that every hop is checked again.
                    for (int hop = 0; hop < 5; ++hop) {
                        String rewritten = RelayRouter.rewriteToCurrentHost(currentUrl);
                        Uri parsedUri = Uri.parse(rewritten);
                        parsedUri.getClass();
                        // The rewritten URL is used only if it is allowed itself; otherwise the
                        // current URL is requested unchanged.
                        String effectiveUrl = AppConfig.isAllowed(parsedUri) ? rewritten : null;
                        if (effectiveUrl == null) {
                            effectiveUrl = currentUrl;
                        }

                        URLConnection raw = (new URL(effectiveUrl)).openConnection();
                        raw.getClass();
                        HttpURLConnection conn = (HttpURLConnection) raw;

                        conn.setInstanceFollowRedirects(false);
                        conn.setConnectTimeout(8000);
                        conn.setReadTimeout(20000);

                        for (Map.Entry<String, String> entry : sentHeaders.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            // Cookies, encoding, conditional and range headers are not forwarded.
                            // This keeps the server from answering with a compressed, 304 or
                            // partial body that the filtered response headers below would no
                            // longer describe.
                            Set blocked = CollectionsUtil.setOf(new String[]{"cookie", "accept-encoding", "if-none-match",
                                    "if-modified-since", "range"});
                            String lowerKey = key.toLowerCase(Locale.ROOT);
                            lowerKey.getClass();
                            if (!blocked.contains(lowerKey)) {
                                conn.setRequestProperty(key, value);
                            }
                        }

                        int responseCode = conn.getResponseCode();
                        // When ForcedUpdateManager claims the response, the connection is closed
                        // and the WebView gets 426.
                        if (ForcedUpdateManager.handleForcedResponse(conn, responseCode)) {
                            conn.disconnect();
                            return errorResponse(426);
                        }

                        if (300 <= responseCode && responseCode < 400) {
                            String location = conn.getHeaderField("Location");
                            // A relative Location is resolved against the URL of this hop. A
                            // missing or disallowed target ends the chain with 403.
                            String redirectUrl = location != null ? (new URL(new URL(currentUrl), location)).toString() : null;
                            conn.disconnect();
                            if (redirectUrl != null) {
                                Uri parsed = Uri.parse(redirectUrl);
                                parsed.getClass();
                                currentUrl = AppConfig.isAllowed(parsed) ? redirectUrl : null;
                            } else {
                                currentUrl = null;
                            }

                            if (currentUrl != null) {
                                continue;
                            }

                            return errorResponse(403);
                        }

                        String rawContentType = conn.getContentType();
                        if (rawContentType == null) {
                            rawContentType = "application/octet-stream";
                        }

                        // Flags 66 are CASE_INSENSITIVE and UNICODE_CASE. For "text/html;
                        // Charset=UTF-8", the charset is "UTF-8". With no charset in the header,
                        // null is passed on.
                        Pattern charsetPattern = Pattern.compile("charset=([^;\\s]+)", 66);
                        charsetPattern.getClass();
                        Matcher charsetMatcher = charsetPattern.matcher(rawContentType);
                        charsetMatcher.getClass();
                        MatchResultHolder charsetMatchResult = CharListUtils.find(charsetMatcher, 0, rawContentType);
                        String charsetExtracted = charsetMatchResult != null
                                ? (String) ((StringGroups) charsetMatchResult.groupValues()).get(1) : null;

                        Set excludedHeaders = CollectionsUtil.setOf(new String[]{"set-cookie", "content-encoding",
                                "content-length", "transfer-encoding", "connection"});
                        Map<String, List<String>> allHeaders = conn.getHeaderFields();
                        allHeaders.getClass();
                        LinkedHashMap filtered = new LinkedHashMap<>();
                        for (Map.Entry<String, List<String>> entry : allHeaders.entrySet()) {
                            String key = entry.getKey();
                            // HttpURLConnection reports the status line under a null key, so it is
                            // skipped.
                            if (key != null) {
                                String lowerKey = key.toLowerCase(Locale.ROOT);
                                lowerKey.getClass();
                                // Set-Cookie is dropped, along with headers that describe the
                                // transfer rather than the body this stream delivers.
                                if (!excludedHeaders.contains(lowerKey)) {
                                    filtered.put(entry.getKey(), entry.getValue());
                                }
                            }
                        }

                        Map joinedHeaders = new LinkedHashMap<>(MapUtils.capacityFor(filtered.size()));
                        for (Object item : filtered.entrySet()) {
                            Map.Entry entry = (Map.Entry) item;
                            Object key = entry.getKey();
                            Object value = entry.getValue();
                            value.getClass();
                            // Repeated headers are folded into one value joined by ", ", since the
                            // WebView takes one value per name.
                            joinedHeaders.put(key, ListUtils.joinToString((Iterable) value, ", ", null, null, null, 62));
                        }

                        InputStream body;
                        // Status 400 and above read the error stream. A missing body becomes an
                        // empty stream so the response always has one.
                        if (responseCode >= 400) {
                            body = conn.getErrorStream();
                        } else {
                            body = conn.getInputStream();
                        }
                        if (body == null) {
                            body = new ByteArrayInputStream(new byte[0]);
                        }

                        // The MIME type is everything before the first ';', trimmed, so
                        // "text/html; charset=x" gives "text/html".
                        String mimeType = StringUtils.trim(StringUtils.substringBefore(rawContentType, ';')).toString();
                        String statusMsg = conn.getResponseMessage();
                        String statusText = null;
                        // WebResourceResponse throws on an empty reason phrase, so a null or blank
                        // message becomes "OK".
                        if (statusMsg != null) {
                            if (!StringUtils.isBlank(statusMsg)) {
                                statusText = statusMsg;
                            }
                            if (statusText == null) {
                                statusText = "OK";
                            }
                        } else {
                            statusText = "OK";
                        }

                        return new WebResourceResponse(mimeType, charsetExtracted, responseCode, statusText, joinedHeaders, body);
                    }

                    return errorResponse(508);
                } catch (Exception e) {
                    String lastError = AppConfig.lastError;
                    // The last stored error is shown only if it is non-empty and under 1,800,000
                    // ms (30 minutes) old. Otherwise the generic message is shown.
                    String message = lastError.length() <= 0
                            || SystemClock.elapsedRealtime() - AppConfig.lastErrorTime >= 1800000L
                            ? "No pude conectar con el servidor.\nRevisa tu conexión a internet." : lastError;
                    // "&" is escaped before "<" so that the "&lt;" it produces is not escaped
                    // again. Newlines become <br>.
                    message = StringUtils2.replace(StringUtils2.replace(StringUtils2.replace(message, "&", "&amp;", false), "<", "&lt;", false), "\n", "<br>", false);
                    String htmlContent = ("<html><body style=\"background:#050710;color:#ddd;font-family:sans-serif;padding:24px\"><p>" + message + "</p></body></html>");
                    return new WebResourceResponse("text/html", "utf-8", 502, "Sin conexion", EmptyMapping.INSTANCE, new ByteArrayInputStream(htmlContent.getBytes(TextCharsets.UTF_8)));
                }
            } else {
                boolean mainFrame = request.isForMainFrame();
                return mainFrame ? errorResponse(405) : null;
            }
        }

        return null;
    }

    /**
     * Indexes 0 to 6 map in this order. Index 4 and any other value give CENTER.
     */
    public static ImageView.ScaleType toScaleType(int index) {
        ImageView.ScaleType scaleType;
        switch (index) {
            case 0:
                scaleType = ImageView.ScaleType.FIT_XY;
                break;
            case 1:
                scaleType = ImageView.ScaleType.FIT_START;
                break;
            case 2:
                scaleType = ImageView.ScaleType.FIT_CENTER;
                break;
            case 3:
                scaleType = ImageView.ScaleType.FIT_END;
                break;
            case 4:
            default:
                scaleType = ImageView.ScaleType.CENTER;
                break;
            case 5:
                scaleType = ImageView.ScaleType.CENTER_CROP;
                break;
            case 6:
                scaleType = ImageView.ScaleType.CENTER_INSIDE;
                break;
        }

        return scaleType;
    }

    public static final kotlin.Result.Failure wrapError(Throwable error) {
        error.getClass();
        return new kotlin.Result.Failure(error);
    }

    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * An int[] is widened into a new long[]. A long[] is returned as is, and any other value gives
     * null.
     */
    public static long[] toLongArray(Serializable value) {
        if (value instanceof int[]) {
            int[] ints = (int[]) value;
            long[] longs = new long[ints.length];

            for (int i = 0; i < ints.length; ++i) {
                longs[i] = (long) ints[i];
            }

            return longs;
        } else {
            return value instanceof long[] ? (long[]) value : null;
        }
    }

    /**
     * The class loader is set so that custom parcelables in the bundle can be resolved when it is
     * read.
     */
    public static Bundle prepareBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(b_2.class.getClassLoader());
        try {
            // Touching the bundle makes it unparcel now, so bad data fails here.
            bundle.isEmpty();
            return bundle;
        } catch (BadParcelableException e) {
            Log.e("MediaSessionCompat", "Could not unparcel the data.");
            return null;
        }
    }

    /**
     * Only a kotlin.Result.Failure is acted on: its cause is rethrown unchecked. Any other value
     * returns normally.
     */
    public static final void throwOnFailure(Object result) {
        try {
            if (result instanceof kotlin.Result.Failure) {
                throw ((kotlin.Result.Failure) result).exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A collection that holds itself prints "(this Collection)" instead, which avoids endless
     * recursion. The capacity length * 3 + 2 is only a first guess.
     */
    public static final String arrayToString(Object[] items, int offset, int length, Collection self) {
        StringBuilder builder = new StringBuilder(length * 3 + 2);
        builder.append("[");
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            Object item = items[offset + i];
            if (item == self) {
                builder.append("(this Collection)");
            } else {
                builder.append(item);
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Throws ParserException when the bytes do not decode. EXIF is read from the full array, not
     * just the first length bytes.
     */
    public static Bitmap decodeOrientedBitmap(byte[] bitmapData, int length) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, length, null);
        if (bitmap == null) {
            throw ParserException.createForMalformedContainer(
                    "Could not decode image data", new IllegalStateException());
        }

        ExifInterface reader;
        try (InputStream inputStream = new ByteArrayInputStream(bitmapData)) {
            reader = new ExifInterface(inputStream);
        }

        String orientationTag = reader.getAttribute("Orientation");
        // A missing or unreadable orientation tag is treated as 1, so no rotation is applied.
        int orientation = 1;
        if (orientationTag != null) {
            try {
                orientation = Integer.parseInt(orientationTag);
            } catch (NumberFormatException e) {
                // default value
            }
        }

        int rotationDegrees = 0;
        // Only rotation is applied. Orientations 3 and 4 turn 180, 6 and 7 turn 90, and 5 and 8
        // turn 270.
        switch (orientation) {
            case 3:
            case 4:
                rotationDegrees = 180;
                break;
            case 5:
            case 8:
                rotationDegrees = 270;
                break;
            case 6:
            case 7:
                rotationDegrees = 90;
                break;
            default:
                break;
        }

        if (rotationDegrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        } else {
            return bitmap;
        }
    }

    /**
     * If a primary exception is given, a failure in close() is added to it as suppressed instead
     * of replacing it. With no primary exception, a close failure is thrown.
     */
    public static final void closeSafely(Closeable cl, Throwable exception) {
        try {
            if (cl == null) return;
            if (exception == null) {
                cl.close();
                return;
            }
            try {
                cl.close();
            } catch (Throwable e) {
                AppConfig.addSuppressed(exception, e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Only spans of the same class with exactly this range and exclusive flags are removed. That
     * keeps the span count from growing on repeated calls.
     */
    public static void replaceSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        Object[] existingSpans = builder.getSpans(start, end, span.getClass());
        for (Object existing : existingSpans) {
            if (builder.getSpanStart(existing) == start
                    && builder.getSpanEnd(existing) == end
                    && builder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                builder.removeSpan(existing);
            }
        }
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Rounds half away from zero into µs, ms or s. The cut-overs at 999,500 keep results like
     * "1000 µs" from appearing: 999,600 ns gives "1 ms", and 1,499,999 ns gives (1,499,999 +
     * 500,000) / 1,000,000 = 1 ms. The text is right-aligned to 6 characters, and " s " carries a
     * trailing space to match the width of " ms".
     */
    public static final String formatDuration(long durationNanos) {
        String text;
        if (durationNanos <= -999_500_000L) {
            text = new StringBuilder().append((durationNanos - 500_000_000L) / 1_000_000_000L).append(" s ").toString();
        } else if (durationNanos <= -999_500L) {
            text = new StringBuilder().append((durationNanos - 500_000L) / 1_000_000L).append(" ms").toString();
        } else if (durationNanos <= 0L) {
            text = new StringBuilder().append((durationNanos - 500L) / 1_000L).append(" \u00b5s").toString();
        } else if (durationNanos < 999_500L) {
            text = new StringBuilder().append((durationNanos + 500L) / 1_000L).append(" \u00b5s").toString();
        } else if (durationNanos < 999_500_000L) {
            text = new StringBuilder().append((durationNanos + 500_000L) / 1_000_000L).append(" ms").toString();
        } else {
            text = new StringBuilder().append((durationNanos + 500_000_000L) / 1_000_000_000L).append(" s ").toString();
        }
        return String.format("%6s", Arrays.copyOf(new Object[]{text}, 1));
    }

    /**
     * isSpaceChar adds no-break spaces, which isWhitespace leaves out.
     */
    public static boolean isSpaceOrWhitespace(char c) {
        return Character.isWhitespace(c)
                || Character.isSpaceChar(c);
    }

    public static void updateEditorInfo(EditorInfo editor, InputConnection connection,
                                        TextView textView) {
        if (connection != null && editor.hintText == null) {
            ViewParent parent;
            for (parent = textView.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    /**
     * Each field is taken from the first token that matches its pattern; later matches are
     * ignored. Any field that is missing or out of range logs a report and returns 0. For example,
     * "Sun, 06 Nov 1994 08:49:37 GMT" gives all six fields.
     */
    public static long parseHttpDate(int end, String text) {
        int pos = skipTokenChars(text, 0, end, false);
        Matcher matcher = DateRegex.TIME.matcher(text);
        int year = -1;
        int hour = -1;
        int dayOfMonth = -1;
        int month = -1;
        int minute = -1;
        int second = -1;

        while (pos < end) {
            int tokenEnd = skipTokenChars(text, pos + 1, end, true);
            matcher.region(pos, tokenEnd);
            if (hour == -1 && matcher.usePattern(DateRegex.TIME).matches()) {
                String hourText = matcher.group(1);
                hourText.getClass();
                hour = Integer.parseInt(hourText);
                String minuteText = matcher.group(2);
                minuteText.getClass();
                minute = Integer.parseInt(minuteText);
                String secondText = matcher.group(3);
                secondText.getClass();
                second = Integer.parseInt(secondText);
            } else if (dayOfMonth == -1 && matcher.usePattern(DateRegex.DAY).matches()) {
                String dayText = matcher.group(1);
                dayText.getClass();
                dayOfMonth = Integer.parseInt(dayText);
            } else if (month == -1 && matcher.usePattern(DateRegex.MONTH).matches()) {
                String monthText = matcher.group(1);
                monthText.getClass();
                Locale locale = Locale.US;
                locale.getClass();
                String lowerCase = monthText.toLowerCase(locale);
                lowerCase.getClass();
                String monthNames = DateRegex.MONTH.pattern();
                monthNames.getClass();
                // Month names sit four characters apart in the pattern.
                month = StringUtils.indexOf(monthNames, lowerCase, 0, false, 6) / 4;
            } else if (year == -1 && matcher.usePattern(DateRegex.YEAR).matches()) {
                String yearText = matcher.group(1);
                yearText.getClass();
                year = Integer.parseInt(yearText);
            }

            pos = skipTokenChars(text, tokenEnd + 1, end, false);
        }

        // Two-digit years are widened: 70 to 99 become 19xx, and 0 to 69 become 20xx. So "94"
        // becomes 1994 and "05" becomes 2005.
        if (70 <= year && year < 100) {
            year += 1900;
        }
        if (year >= 0 && year < 70) {
            year += 2000;
        }

        if (year < 1601
                || month == -1
                || !(1 <= dayOfMonth && dayOfMonth < 32)
                || !(hour >= 0 && hour < 24)
                || !(minute >= 0 && minute < 60)
                || !(second >= 0 && second < 60)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        Calendar calendar = new GregorianCalendar(Util.UTC);
        // A non-lenient calendar makes getTimeInMillis throw on dates such as day 31 of a 30-day
        // month, instead of rolling over.
        calendar.setLenient(false);
        // The fields are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND,
        // all in UTC.
        calendar.set(1, year);
        calendar.set(2, month - 1);
        calendar.set(5, dayOfMonth);
        calendar.set(11, hour);
        calendar.set(12, minute);
        calendar.set(13, second);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * With invert false, returns the first character that can be part of a date token. With invert
     * true, returns the first delimiter. Returns limit if none is found.
     */
    public static int skipTokenChars(String input, int pos, int limit, boolean invert) {
        for (; pos < limit; pos++) {
            char c = input.charAt(pos);
            // Token characters are digits, letters, ':', control characters other than tab, and
            // anything from DEL upward.
            boolean dateChar = c < ' ' && c != '\t' || c >= '\u007f' || '0' <= c && c < ':'
                    || 'a' <= c && c < '{' || 'A' <= c && c < '[' || c == ':';
            if (dateChar == !invert) {
                return pos;
            }
        }
        return limit;
    }

    public static void checkRadix(int radix) {
        // Radix must be 2 to 36 inclusive.
        if (2 > radix || radix >= 37) {
            StringBuilder message = new StringBuilder().append("radix ").append(radix).append(" was not in valid range ");
            kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(2, 36);
            throw new IllegalArgumentException(message.append(range).toString());
        }
    }

    public FrameDecoder toDecodedFrame(DecodeRequest request) {
        ByteBuffer data = request.data;
        data.getClass();
        // The buffer must start at position 0 and be array-backed with zero offset, so indexes
        // into its backing array match buffer positions.
        Requirements.require(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0);
        return buildDecoder(request, data);
    }

    public static final void logMessage(Task task, TaskQueue queue, String message) {
        // The message is left-aligned and padded to 22 columns so the task names line up.
        okhttp3.internal.concurrent.TaskRunner.Companion.getLogger().fine(queue.getName$okhttp() + " " + String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1)) + ": " + task.getName());
    }

    public abstract View getChildView(int position);

    public abstract boolean isEnabledState();

    public abstract Object resolveActivityResult(int resultCode, Intent data);

    public abstract FrameDecoder buildDecoder(DecodeRequest request, ByteBuffer data);

    /**
     * True if any feature with this name is supported by the framework or the library. Unknown
     * names are logged and give false.
     */
    public static boolean isFeatureSupported(String featureName) {

        Collection set = Collections.unmodifiableSet(Feature.all);
        HashSet matches = new HashSet();

        for (Feature feature : (Collection<Feature>) set) {
            if (feature.name.equals(featureName)) {
                matches.add(feature);
            }
        }


        if (!matches.isEmpty()) {
            for (Feature feature : (HashSet<Feature>) matches) {
                if (feature.isFrameworkSupported() || feature.isLibrarySupported()) {
                    return true;
                }
            }

            return false;
        } else {
            throw new RuntimeException("Unknown feature " + featureName);
        }
    }

    public static void tintIcon(TextInputLayout layout, CheckableImageButton button, ColorStateList tintList, PorterDuff.Mode mode) {
        Drawable drawable = button.getDrawable();
        if (drawable != null) {
            // mutate() keeps the tint from changing other drawables that share the same constant
            // state.
            drawable = drawable.mutate();
            // A stateful list is resolved to a single color for the combined layout and button
            // state, so the icon follows the layout's state as well as its own.
            if (tintList != null && tintList.isStateful()) {
                int[] viewState = layout.getDrawableState();
                int[] iconState = button.getDrawableState();
                int[] combo = Arrays.copyOf(viewState, viewState.length + iconState.length);
                System.arraycopy(iconState, 0, combo, viewState.length, iconState.length);
                DrawableTint.setTintList(drawable, ColorStateList.valueOf(tintList.getColorForState(combo, tintList.getDefaultColor())));
            } else {
                DrawableTint.setTintList(drawable, tintList);
            }

            if (mode != null) {
                DrawableTint.setTintMode(drawable, mode);
            }
        }

        // The drawable is set again only if mutate() returned a new object.
        if (button.getDrawable() != drawable) {
            button.setImageDrawable(drawable);
        }
    }

    /**
     * Does nothing unless there is a drawable and a stateful tint list.
     */
    public static void tintIconForState(TextInputLayout layout, CheckableImageButton button, ColorStateList tintList) {
        Drawable drawable = button.getDrawable();
        if (button.getDrawable() != null && tintList != null && tintList.isStateful()) {
            int[] viewState = layout.getDrawableState();
            int[] iconState = button.getDrawableState();
            int[] combo = Arrays.copyOf(viewState, viewState.length + iconState.length);
            System.arraycopy(iconState, 0, combo, viewState.length, iconState.length);
            int color = tintList.getColorForState(combo, tintList.getDefaultColor());
            drawable = drawable.mutate();
            DrawableTint.setTintList(drawable, ColorStateList.valueOf(color));
            button.setImageDrawable(drawable);
        }
    }

    public static void updateClickableState(CheckableImageButton button, View.OnLongClickListener longClickListener) {
        boolean hasClick = button.hasOnClickListeners();
        boolean hasLongClick = longClickListener != null;
        // A long-click listener alone makes the button focusable and long-clickable, but not
        // clickable or pressable.
        boolean clickable = hasClick || hasLongClick;
        button.setFocusable(clickable);
        button.setClickable(hasClick);
        button.setPressable(hasClick);
        button.setLongClickable(hasLongClick);
        button.setImportantForAccessibility(clickable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Assumes min <= max. Otherwise a value below min returns min.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    public static String joinPair(KeyValuePair pair) {
        pair.getClass();
        // Produces "key|value".
        return (pair.key + "|" + pair.value);
    }

    public static void showPopupMenu(final AppCompatActivity activity, View anchor, ArrayList<String> items,
                                    int bottomLimit, int selected, Action onSelected) {
        activity.getClass();
        anchor.getClass();

        // An empty list shows nothing.
        if (items.isEmpty()) return;

        View contentView = activity.getWindow().getDecorView();
        contentView.getClass();
        ViewGroup root = (ViewGroup) contentView;
        float density = activity.getResources().getDisplayMetrics().density;

        // A full-screen overlay on the decor view catches taps outside the panel. Those taps, the
        // back dispatcher and item clicks all close the menu through the same closer.
        FrameLayout overlay = new FrameLayout(activity);
        final ListenerHolder closer = new ListenerHolder(7, overlay, false);

        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int vPad = (int) (8 * density);
        list.setPadding(0, vPad, 0, vPad);

        TypedValue ta = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ta, true);
        int rippleRes = ta.resourceId;

        int index = 0;
        for (String label : items) {
            final int entryIndex = index;
            TextView item = new TextView(activity);
            item.setText(label);
            item.setTextColor(ColorResolver.getColor(activity, R.color.text));
            item.setTextSize(16.0f);
            if (entryIndex == selected) item.setTypeface(item.getTypeface(), Typeface.BOLD);

            int hPad = (int) (24 * density);
            vPad = (int) (11 * density);
            item.setPadding(hPad, vPad, hPad, vPad);
            item.setBackgroundResource(rippleRes);

            item.setOnClickListener(
                    new ClickAction(overlay, closer, onSelected, entryIndex));
            list.addView(item);
            index++;
        }

        GlassBar panel = new GlassBar(activity, null);
        panel.setOverlayColor(0x99141519);
        panel.setBackgroundResource(R.drawable.menu_cristal_fondo);

        panel.setClipToOutline(true);

        ScrollView scroll = new ScrollView(activity);
        scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scroll.addView(list);
        panel.addView(scroll);

        int[] anchorPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        int anchorY = anchorPos[1];

        // Each item is 46 dp plus 16 dp for the list padding, capped at the space between the
        // anchor's top and bottomLimit. For 5 items at density 2: (5 * 46 + 16) * 2 = 492 px.
        int menuHeight = (int) Math.min((items.size() * 46 + 16) * density, bottomLimit - anchorY);
        int menuWidth = (int) (250 * density);
        // The 250 dp panel is centered on the anchor, then kept 12 dp inside the root's edges.
        int centerX = anchorPos[0] + anchor.getWidth() / 2 - menuWidth / 2;

        int margin = (int) (12 * density);
        int menuX = MathUtils.clamp(centerX, margin, root.getWidth() - menuWidth - margin);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(menuWidth, menuHeight);
        lp.gravity = Gravity.TOP | Gravity.START;
        // The panel's top lines up with the anchor's top, so the menu opens over the anchor.
        lp.topMargin = anchorY;
        lp.leftMargin = menuX;
        overlay.addView(panel, lp);

        overlay.setOnClickListener(new ClickActionListener(overlay, 19, closer));

        root.addView(overlay, new ViewGroup.LayoutParams(-1, -1));

        View observed = activity.findViewById(android.R.id.content);
        observed.getClass();
        panel.observedView = observed;
        panel.setWillNotDraw(false);
        // The panel is registered as a pre-draw listener on the content view, which it keeps as
        // its observed view.
        observed.getViewTreeObserver().addOnPreDrawListener(panel.preDrawListener);

        activity.getOnBackPressedDispatcher().addCallback(activity, closer);

        // The panel opens from its top center, fading in and growing from 94% to full size over
        // 200 ms.
        panel.setPivotX(menuWidth / 2.0f);
        panel.setPivotY(0.0f);
        panel.setAlpha(0.0f);
        panel.setScaleX(0.94f);
        panel.setScaleY(0.94f);
        panel.animate()
                .alpha(1.0f).scaleX(1.0f).scaleY(1.0f)
                .setDuration(200L)
                .setInterpolator(new DecelerateInterpolator(2.0f))
                .start();
    }

    /**
     * Erasure lets a checked exception be thrown without being declared. The return type only lets
     * callers write "throw"; this method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // The R8 names that callers use for the methods above.
    public static kotlin.enums.EnumEntries A(Enum[] entries) { return enumEntries(entries); }
    public static String C(Context context) { return buildDeviceInfo(context); }
    public static String D(long durationNanos) { return formatDuration(durationNanos); }
    public static WebResourceResponse F(WebResourceRequest request) { return handleProxyRequest(request); }
    public static boolean G(String featureName) { return isFeatureSupported(featureName); }
    public static Set L() { return buildChannelUrls(); }
    public static void Q(Object result) { throwOnFailure(result); }
    public static void c(AppCompatActivity activity, View anchor, List<String> items, int bottomLimit, int selected, Action onSelected) { showPopupMenu(activity, anchor, new ArrayList<>(items), bottomLimit, selected, onSelected); }
    public static void d(Task task, TaskQueue queue, String message) { logMessage(task, queue, message); }
    public static int k(int value, int min, int max) { return clamp(value, min, max); }
    public static String l(KeyValuePair pair) { return joinPair(pair); }
    public static void m(Closeable closeable, Throwable exception) { closeSafely(closeable, exception); }
    public static ProgramViewHolder q(Context context) { return createCardView(context); }
    public static TextView s(Context context, float d, float textSize, int color, boolean bold) { return createTextView(context, d, textSize, color, bold); }
}
