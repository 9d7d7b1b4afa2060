/*
 * Collects static helpers used across the app, together with a few instance hooks that subclasses
 * implement. Watch history flows through loadWatched, which reads the "vistos" preference, then
 * dedupeItems and dedupeKey, which keep one entry per series, then saveWatched, which trims the
 * list and writes the same preference back. shouldShowPrompt decides whether a two-choice prompt
 * applies, showHandoffDialog builds it from createOptionButton and createRoundedBox, saveChoice
 * stores an answer and logEvent reports events. The remaining helpers build views and colors, move
 * focus and padding for horizontal RecyclerViews, rescale display density, and handle HTTP
 * headers, protocol names, host canonicalization and IPv6 parsing. Stream and parsing helpers
 * rethrow checked exceptions unchecked through sneakyThrow.
 */
package tele.util;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ActionClickListener5;
import app.ChoiceAction;
import app.ui2.CineCatalog;
import app.ui2.DeviceInfo;
import app.ui2.DispatchRunnable;
import app.ui2.HistoryEntry;
import app.ui2.PlayerSetupFunction;
import app.ui2.RelayRouter;
import app.ui2.SealManager;
import app.ui2.ServerUrlLoader;
import app.ui2.ShowFocusListener;
import app.ui2.StreamHelpers;
import app.ui2.Title;
import app.ui2.Verdict;

import appops.OpsApi23;
import appops.OpsApi29;

import async.CoroutineLauncher;
import async.DispatcherPool;

import attrs.CharListUtils;

import kotlin.Lazy;
import base.SizedItem;

import okio.Buffer;

import collections.ListUtils;

import colors.ColorMath;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.tele.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import dash.BaseAddress;
import dash.StreamRepresentation;
import dash.UriRange;

import datasource.DataRequest;


import functions.Action;
import functions.Supplier;


import okhttp3.Headers;
import okhttp3.Protocol;

import okhttp3.internal.Util;

import com.google.common.collect.ImmutableMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.IDN;
import java.net.InetAddress;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import loading.FallbackCounts;


import media.MediaUtil;

import math.MathUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import ranges.IndexRange;
import ranges.IndexIterator;

import resources.ColorResolver;

import checks.Strings;

import okio.ByteString;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import text.StringUtils;
import text.StringUtils2;


import tracks.TrackGroupSelection;


import androidx.core.view.ViewCompat;

/**
 * Abstract only so subclasses can supply the hooks at the end; every helper is static and the
 * class keeps no static state of its own.
 */
public abstract class TeleUtils {
    // Converts the color to CIE XYZ and treats it as light when its luminance is above one half.
    public static boolean isLightColor(int color) {
        // A color of 0 skips the conversion and counts as dark.
        if (color != 0) {
            // Reuses a per-thread three-element array from ColorMath instead of allocating one per
            // call; each thread creates it lazily on first use and every call overwrites it.
            ThreadLocal tempHolder = ColorMath.TEMP_XYZ;
            double[] xyz = (double[]) tempHolder.get();
            if (xyz == null) {
                xyz = new double[3];
                tempHolder.set(xyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Each channel is linearized with the sRGB transfer curve: values under 0.04045 use
            // the straight segment, the rest the 2.4 power curve. Example: 128/255 is about 0.502,
            // giving ((0.502 + 0.055) / 1.055)^2.4, about 0.216.
            double redChannel = red / 255.0;
            double linearRed;
            if (redChannel < 0.04045) {
                linearRed = redChannel / 12.92;
            } else {
                linearRed = Math.pow((redChannel + 0.055) / 1.055, 2.4);
            }
            double greenChannel = green / 255.0;
            double linearGreen;
            if (greenChannel < 0.04045) {
                linearGreen = greenChannel / 12.92;
            } else {
                linearGreen = Math.pow((greenChannel + 0.055) / 1.055, 2.4);
            }
            double blueChannel = blue / 255.0;
            double linearBlue;
            if (blueChannel < 0.04045) {
                linearBlue = blueChannel / 12.92;
            } else {
                linearBlue = Math.pow((blueChannel + 0.055) / 1.055, 2.4);
            }
            xyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
            // Only Y, the relative luminance scaled to 0..100, decides the result; X and Z are
            // written to the shared array but not read here. Pure white gives Y = 100 and returns
            // true, while a gray of 128 in every channel gives about 21.6 and returns false.
            double luminance = xyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
            xyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
            if (luminance / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    // False for hop-by-hop headers.
    public static boolean isEndToEnd(String name) {
        // The comparison ignores case, so "connection" and "CONNECTION" both count as hop-by-hop;
        // any name outside these eight, including null, counts as end-to-end.
        return !"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name)
                && !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name)
                && !"TE".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name)
                && !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name);
    }

    /**
     * Scales the alpha of i2 by f, rounding to the nearest integer, and passes that color together
     * with i to ColorMath.composite. Example: f = 0.5 on a fully opaque i2 gives alpha
     * round(127.5) = 128.
     */
    public static int withAlphaScale(float f, int i, int i2) {
        return ColorMath.composite(ColorMath.withAlpha(i2, Math.round(Color.alpha(i2) * f)), i);
    }

    /**
     * Wraps the supplier in g7.g_2 and returns it as a kotlin Lazy; the supplier is not run here.
     */
    public static Lazy lazyOf(Supplier initializer) {
        return new g7.g_2(initializer);
    }

    /**
     * Maps a mode name to a resolver name by exact, case-sensitive match; any unlisted mode falls
     * through to "resolver-proxy". A null mode throws NullPointerException, because a switch on a
     * String dereferences it.
     */
    public static final String resolverFor(String mode) {
        switch (mode) {
            case "receta":
                return "raspar-receta";
            case "uefa":
                return "uefa";
            case "local":
                return "raspar-local";
            case "navegador":
                return "raspar-navegador";
            case "webview":
                return "webview";
            case "directo":
                return "resolver-directo";
            default:
                break;
        }
        return "resolver-proxy";
    }

    /**
     * Builds the prompt entirely in code: a translucent, title-less dialog holding a scroll view,
     * with a centered box that contains the question and two equal-width buttons side by side. The
     * first button reports choice 0 and the second choice 1, each through a ChoiceAction that
     * holds the dialog and onChoice. The "mostrado" event is logged before the dialog is built.
     */
    public static void showHandoffDialog(AppCompatActivity activity, Action onChoice) {
        float density = activity.getResources().getDisplayMetrics().density;
        logEvent(activity, "mostrado");
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        // Both buttons are created before the layout exists so the first one can be handed to the
        // show listener further down.
        TextView countryButton = createOptionButton(activity, density, app.ui2.Strings.text("pantalla.pregunta_celular", "EN UN CELULAR O TABLET"), true, new ChoiceAction(activity, dialog, onChoice, 0));
        TextView regionButton = createOptionButton(activity, density, app.ui2.Strings.text("pantalla.pregunta_tele", "EN UNA TELE"), false, new ChoiceAction(activity, dialog, onChoice, 1));
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackground(createRoundedBox(density, -15460570, -13749424));
        // Box padding is 28dp horizontally and 24dp vertically; each dp value is truncated to
        // whole pixels, so at density 2.625 the 28dp side padding becomes 73px.
        int dp = (int) (28 * density);
        int dp2 = (int) (24 * density);
        column.setPadding(dp, dp2, dp, dp2);
        TextView questionText = new TextView(activity);
        questionText.setText(app.ui2.Strings.text("pantalla.pregunta_titulo", "\u00bfD\u00d3NDE EST\u00c1S VIENDO ORBE?"));
        questionText.setTextSize(22.0f);
        questionText.setTextColor(activity.getColor(R.color.text));
        questionText.setTypeface(questionText.getTypeface(), Typeface.BOLD_ITALIC);
        questionText.setPadding(0, 0, 0, (int) (20 * density));
        column.addView(questionText);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBaselineAligned(false);
        int dp3 = (int) (60 * density);
        // Width 0 with weight 1 on both buttons splits the row evenly; the 8dp end margin on the
        // first and the 8dp start margin on the second leave a 16dp gap between them.
        ViewGroup.MarginLayoutParams countryParams = new LinearLayout.LayoutParams(0, dp3, 1.0f);
        int gap = (int) (8 * density);
        countryParams.setMarginEnd(gap);
        linearLayout.addView(countryButton, countryParams);
        ViewGroup.MarginLayoutParams regionParams = new LinearLayout.LayoutParams(0, dp3, 1.0f);
        regionParams.setMarginStart(gap);
        linearLayout.addView(regionButton, regionParams);
        column.addView(linearLayout);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setBackgroundColor(-704313584);
        // fillViewport stretches the frame to the scroll view's height, so the box can sit
        // centered on tall screens and still scroll on short ones.
        scrollView.setFillViewport(true);
        FrameLayout frame = new FrameLayout(activity);
        // Box width is the smaller of 560dp and the screen width minus 32dp, which together with
        // the 16dp margins on each side keeps the box inside the screen. Example: density 2 on a
        // 720px wide screen gives min(1120, 656) = 656px.
        int boxWidth = Math.min((int) (560 * density),
                activity.getResources().getDisplayMetrics().widthPixels - (int) (32 * density));
        // -2 is WRAP_CONTENT for the height and 17 is Gravity.CENTER.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(boxWidth, -2, 17);
        int margin = (int) (16 * density);
        layoutParams.setMargins(margin, margin, margin, margin);
        frame.addView(column, layoutParams);
        scrollView.addView(frame, new ViewGroup.LayoutParams(-1, -2));
        dialog.setContentView(scrollView);
        // Not cancelable, so the back key and touches outside the box do not dismiss it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Zero removes the window's enter and exit animations.
            window.setWindowAnimations(0);
        }
        // The first button goes to ShowFocusListener, which runs when the dialog appears.
        dialog.setOnShowListener(new ShowFocusListener(countryButton, 2));
        dialog.show();
    }

    /**
     * Creates one answer button: bold 16sp centered text on a rounded box filled with the app
     * primary color for the primary option and with a fixed color otherwise. Clicks reach onClick
     * through ActionClickListener5.
     */
    public static final TextView createOptionButton(AppCompatActivity activity, float density, String label, final boolean isPrimary, Supplier onClick) {
        TextView button = new TextView(activity);
        button.setText(label);
        button.setTextSize(16.0f);
        button.setGravity(17);
        button.setTypeface(button.getTypeface(), Typeface.BOLD);
        button.setTextColor(activity.getColor(R.color.text));
        final int primaryColor;
        if (isPrimary) {
            primaryColor = activity.getColor(R.color.primary);
        } else {
            primaryColor = -14276035;
        }
        // StateListDrawable uses the first state set that matches, so focused and pressed must
        // come before the empty set, which matches every state. When focused or pressed the box
        // keeps its fill and gets stroke color -1; otherwise the stroke equals the fill and blends
        // into it.
        StateListDrawable background = new StateListDrawable();
        int[] focused = {android.R.attr.state_focused};
        background.addState(focused, createRoundedBox(density, primaryColor, -1));
        int[] pressed = {android.R.attr.state_pressed};
        background.addState(pressed, createRoundedBox(density, primaryColor, -1));
        int[] enabled = {};
        background.addState(enabled, createRoundedBox(density, primaryColor, primaryColor));
        button.setBackground(background);
        button.setClickable(true);
        // Focusable so the button can be reached and activated with directional keys as well as by
        // touch.
        button.setFocusable(true);
        button.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        button.setOnClickListener(new ActionClickListener5(onClick::invoke, 5));
        return button;
    }

    /**
     * Stores the answer under "dijo" in the "pantalla" preferences with apply(), which writes
     * asynchronously, then logs "dijo_" plus the answer, dismisses the dialog and only then hands
     * the answer to action.a. A null result makes concat throw NullPointerException after the
     * preference write.
     */
    public static final void saveChoice(AppCompatActivity activity, Dialog dialog, t7.l_2 action, String result) {
        activity.getSharedPreferences("pantalla", 0).edit().putString("dijo", result).apply();
        logEvent(activity, "dijo_".concat(result));
        dialog.dismiss();
        action.a(result);
    }

    /**
     * Corner radius is 10dp truncated to whole pixels and the stroke is 3dp wide; the second
     * argument is the fill color and the third the stroke color.
     */
    public static final GradientDrawable createRoundedBox(float density, int liveDot, int contentColor) {
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadius((int) (10 * density));
        box.setColor(liveDot);
        box.setStroke((int) (3 * density), contentColor);
        return box;
    }

    /**
     * Trims nombre and lowercases it with Locale.ROOT so the result does not depend on the device
     * language; dedupeKey and dedupeItems use it to match entries by name. Example: "  Foo Bar "
     * becomes "foo bar".
     */
    public static String normalizedTitle(HistoryEntry title) {
        String lowerCase = StringUtils.trim(title.nombre).toString().toLowerCase(Locale.ROOT);
        return lowerCase;
    }

    /**
     * Produces a pin in the "sha256/" plus base64 form; the digest covers only the public key's
     * standard encoding, so the pin stays the same when a certificate is reissued with the same
     * key.
     */
    public static String pinSha256(X509Certificate cert) {
        byte[] encoded = cert.getPublicKey().getEncoded();
        return "sha256/" + ByteString.of(encoded).sha256().base64();
    }

    /** element + context, as CoroutineContext.plus does (CatadorActivity's scope). */
    public static CoroutineContext plus(CoroutineContext.Element element, CoroutineContext context) {
        return element.plus(context);
    }

    /**
     * When left is exactly the empty context instance, range is returned as is; otherwise left is
     * folded with range as the starting value and each of its elements is combined in by
     * PlayerSetupFunction(2). The check is by reference, so only EmptyCoroutineContext.INSTANCE
     * takes the short path.
     */
    public static final CoroutineContext passThroughIfNone(CoroutineContext.Element range, CoroutineContext left) {
        CoroutineContext plus = EmptyCoroutineContext.INSTANCE;
        if (left == plus) {
            return range;
        }
        return (CoroutineContext) left.fold(range, new PlayerSetupFunction(2));
    }

    /**
     * Sizes the buffer to at least 8 KB, or to available() if larger, then copies until end of
     * stream and leaves the stream open for the caller. Any failure, IOException included, is
     * rethrown unchecked through sneakyThrow, which is why the method declares no exceptions.
     */
    public static final byte[] readBytes(InputStream inputStream) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
            copyStream(inputStream, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return byteArray;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void syncWindowOffset(View anchor, MaterialShapeDrawable window) {
        // Only runs when the elevation overlay is enabled. The drawable updates its elevation only
        // if the sum of ancestor elevations changed.
        if (window.isElevationOverlayEnabled()) {
            ViewParent p = anchor.getParent();
            float insetTop = 0.0f;
            // Sums the elevation of every View ancestor; the walk ends at the first parent that is
            // not a View, such as the root of the view hierarchy. Example: a parent at 4 and a
            // grandparent at 8 give 12.
            for (; p instanceof View; p = p.getParent()) {
                View view = (View) p;
                insetTop += ViewCompat.getElevation(view);
            }
            window.setParentAbsoluteElevation(insetTop);
        }
    }

    /**
     * Stores surrounding text and its selection in the editor extras under the EditorInfoCompat
     * keys, creating the extras bundle when there is none. The text is copied into a new
     * SpannableStringBuilder, so later edits to the caller's text do not show, and null text is
     * stored as null. i goes under the selection-head key and i2 under the selection-end key.
     */
    public static final void putSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int i, int i2) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        SpannableStringBuilder spannableStringBuilder = charSequence != null ? new SpannableStringBuilder(charSequence) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", i);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", i2);
    }

    /**
     * Adds the size field of every element into a long. Each element must be a SizedItem or the
     * cast throws ClassCastException; an empty list gives 0.
     */
    public static long sumSizes(ArrayList list) {
        int size = list.size();
        long total = 0L;
        int index = 0;
        while (index < size) {
            Object item = list.get(index);
            index++;
            total += ((SizedItem) item).size;
        }
        return total;
    }

    /**
     * Reads attrRes from the platform Animation_Activity style and returns its resource id, or -1
     * when the style does not define it. The TypedArray is recycled before returning because it is
     * a pooled object that must be given back once read.
     */
    public static final int resolveAttrResId(Context context, int attrRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attrRes});
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    /**
     * Returns a lowercase canonical form of a host, or null when it is not a valid host. Anything
     * containing a colon is treated as an IPv6 literal, with or without brackets; everything else
     * goes through IDN conversion to ASCII and a character check.
     */
    public static final String canonicalHost(String host) {
        int index = 0;
        boolean hasColon = StringUtils.contains(host, ":", false);
        int longestRunStart = -1;
        if (hasColon) {
            InetAddress inetAddress;
            if (StringUtils2.startsWith(host, "[", false) && StringUtils2.endsWith(host, "]", false)) {
                // Brackets are stripped by parsing only the text between them. Input that is not a
                // valid address makes parseIPv6 return null, and the method then returns null.
                inetAddress = parseIPv6(host, 1, host.length() - 1);
            } else {
                inetAddress = parseIPv6(host, 0, host.length());
            }
            if (inetAddress != null) {
                // getByAddress yields a 4-byte address when the 16 bytes form an IPv4-mapped
                // address, so both lengths are handled below.
                byte[] address = inetAddress.getAddress();
                if (address.length == 16) {
                    // Find the longest run of zero groups, which is written as "::".
                    int longestRunLength = 0;
                    int runStart = 0;
                    // Runs are measured in whole 16-bit groups, two bytes at a time. Only runs of
                    // at least two zero groups (4 bytes) are compressed, and of equally long runs
                    // the first wins because a later run must be strictly longer.
                    while (runStart < address.length) {
                        int runEnd = runStart;
                        while (runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0) {
                            runEnd += 2;
                        }
                        int runLength = runEnd - runStart;
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunStart = runStart;
                            longestRunLength = runLength;
                        }
                        runStart = runEnd + 2;
                    }
                    // Writes the groups in hex without leading zeros, separated by colons, with
                    // the longest run replaced by "::". Example: 2001:0db8:0:0:0:0:0:1 has its run
                    // at byte 4 with length 10, so the output is "2001:db8::1". A run at the start
                    // yields "::" before the next group, and a run reaching byte 16 writes the
                    // second colon itself, giving a trailing "::".
                    Buffer buffer = new Buffer();
                    while (index < address.length) {
                        if (index == longestRunStart) {
                            buffer.writeByte(58);
                            index += longestRunLength;
                            if (index == 16) {
                                buffer.writeByte(58);
                            }
                            continue;
                        }
                        if (index > 0) {
                            buffer.writeByte(58);
                        }
                        buffer.writeHexadecimalUnsignedLong((address[index] & 0xff) << 8 | address[index + 1] & 0xff);
                        index += 2;
                    }
                    return buffer.readUtf8();
                }
                if (address.length != 4) {
                    throw new AssertionError("Invalid IPv6 address: '" + host + "'");
                }
                return inetAddress.getHostAddress();
            }
        } else {
            try {
                // IDN.toASCII converts Unicode labels to their ASCII form and throws
                // IllegalArgumentException for invalid names, which the catch below turns into
                // null.
                String ascii = IDN.toASCII(host);
                Locale locale = Locale.US;
                String lowerCase = ascii.toLowerCase(locale);
                // An empty result falls through to null. Any control character, DEL or non-ASCII
                // character, or a character the lookup finds in the listed delimiter set, rejects
                // the host.
                if (lowerCase.length() != 0) {
                    int length = lowerCase.length();
                    for (int i = 0; i < length; i++) {
                        char charAt = lowerCase.charAt(i);
                        if (Strings.compare(charAt, 31) <= 0 || Strings.compare(charAt, 127) >= 0
                                || StringUtils.indexOfChar(" #%/:?@[\\]", charAt, 0, 6) != -1) {
                            return null;
                        }
                    }
                    return lowerCase;
                }
            } catch (IllegalArgumentException e) {
                // not a valid internationalized host name
            }
        }
        return null;
    }

    /**
     * The debug property "debug.misstreams.pantalla_pregunta" set to "si" forces the prompt on.
     * Otherwise the flag key depends on the app flavor and defaults to enabled; in the tele flavor
     * a stored "sigue_aqui" of true suppresses the prompt, and when enabled it applies only if
     * classifyDevice returns Verdict.DUDA.
     */
    public static boolean shouldShowPrompt(AppCompatActivity activity) {
        String str;
        String debugProperty = SealManager.getDebugProperty("debug.misstreams.pantalla_pregunta");
        if (!debugProperty.equals("si")) {
            if (StreamHelpers.isTeleFlavor(activity)) {
                str = "pantalla.tele_en_celular";
            } else {
                str = "pantalla.celular_en_tele";
            }
            boolean enabled = app.ui2.Strings.flag(str, true);
            if (StreamHelpers.isTeleFlavor(activity) && activity.getSharedPreferences("tele_en_celular", 0).getBoolean("sigue_aqui", false)) {
                return false;
            }
            if (!enabled) {
                return false;
            }
            return StreamHelpers.INSTANCE.classifyDevice(activity) == Verdict.DUDA;
        }
        return true;
    }

    /**
     * Reads the JSON array under "vistos" in the "tele_seguir_viendo" preferences; a missing value
     * parses as an empty array and malformed JSON falls back to an empty array as well.
     */
    public static ArrayList<HistoryEntry> loadWatched(Context context) {
        JSONArray jSONArray;
        try {
            String stored = context.getSharedPreferences("tele_seguir_viendo", 0).getString("vistos", "[]");
            jSONArray = new JSONArray(stored);
        } catch (Exception e) {
            jSONArray = new JSONArray();
        }
        IndexRange range = MathUtils.until(0, jSONArray.length());
        ArrayList entries = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (true) {
            IndexIterator positions = (IndexIterator) iterator;
            if (!positions.hasMore) {
                break;
            }
            // Elements that are not JSON objects are skipped. optString gives "" for a missing key
            // and optLong gives 0, so a stored object without "ts" gets timestamp 0.
            JSONObject optJSONObject = jSONArray.optJSONObject(positions.nextInt());
            HistoryEntry title;
            if (optJSONObject != null) {
                String optString = optJSONObject.optString("vod");
                String optString2 = optJSONObject.optString("serie");
                String optString3 = optJSONObject.optString("cartel");
                String optString4 = optJSONObject.optString("nombre");
                String optString5 = optJSONObject.optString("detalle");
                String optString6 = optJSONObject.optString("titulo");
                long ts = optJSONObject.optLong("ts");
                title = new HistoryEntry(ts, optString, optString2, optString3, optString4, optString5, optString6);
            } else {
                title = null;
            }
            if (title != null) {
                entries.add(title);
            }
        }
        // A second pass drops entries whose vod is blank and keeps the input order.
        ArrayList result = new ArrayList<>();
        int size = entries.size();
        int index = 0;
        while (index < size) {
            Object element = entries.get(index);
            index++;
            if (!StringUtils.isBlank(((HistoryEntry) element).vod)) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Handles a focus move into a different horizontal list. It returns false, leaving the move to
     * the default search, when focusedChild is not inside such a list or currentFocus is already
     * in the same one; otherwise it focuses the first focusable view of the list's first attached
     * child and returns true.
     */
    public static boolean moveFocusAcrossLists(View currentFocus, View focusedChild, int direction) {
        RecyclerView findVerticalList = findVerticalList(focusedChild);
        if (findVerticalList == null || findVerticalList(currentFocus) == findVerticalList) {
            return false;
        }
        LayoutManager layoutManager = findVerticalList.getLayoutManager();
        // The cast holds because findVerticalList only returns lists whose manager is a
        // LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // getChildAt(0) is the first child currently attached, which is not necessarily adapter
        // position 0 when the list is scrolled.
        View firstChild = linearLayoutManager.getChildAt(0);
        View view;
        if (firstChild != null) {
            ArrayList<View> outViews = new ArrayList<>();
            firstChild.addFocusables(outViews, View.FOCUS_DOWN);
            view = (View) ListUtils.firstOrNull(outViews);
        } else {
            view = null;
        }
        if (view != null) {
            view.requestFocus(direction);
            return true;
        }
        // With no child or no focusable view, the list scrolls to the start and the focus attempt
        // is posted to the list's message queue, giving it a chance to lay out first; true is
        // still returned so the move counts as handled.
        findVerticalList.scrollToPosition(0);
        findVerticalList.post(new DispatchRunnable(linearLayoutManager, focusedChild, direction, 1));
        return true;
    }

    /**
     * Starts CineFichaActivity with the title's id, name and poster plus the catalog source tag.
     * The "grande" extra holds a grid poster URL built from the resolved server host only when
     * hasBig is set, and an empty string otherwise.
     */
    public static void openCineFicha(Context context, Title title) {
        Intent putExtra = new Intent(context, CineFichaActivity.class).putExtra("id", title.id).putExtra("nombre", title.name);
        String gridPosterUrl = !title.hasBig ? "" : CineCatalog.gridPosterUrl(RelayRouter.resolveServerHost(context), title);
        context.startActivity(putExtra.putExtra("grande", gridPosterUrl).putExtra("de", CineCatalog.sourceTag).putExtra("cartel", title.poster));
    }

    /**
     * Sends a one-line event from a coroutine on the io dispatcher without waiting for it. The
     * message is "PANTALLA_PREGUNTA", the event, a middle dot, the device model, "v" plus the app
     * version code and the last 6 characters of the install id; for event "mostrado" and version
     * 42 it starts "PANTALLA_PREGUNTA mostrado · " and contains " v42 ". The application context
     * is used so the coroutine does not hold the activity.
     */
    public static void logEvent(AppCompatActivity activity, String evento) {
        Context applicationContext = activity.getApplicationContext();
        String str = Build.MODEL;
        long appVersionCode = DeviceInfo.appVersionCode(applicationContext);
        String installSuffix = StringUtils.takeLast(6, RelayRouter.getInstallId(applicationContext));
        String message = new StringBuilder("PANTALLA_PREGUNTA ").append(evento).append(" · ").append(str).append(" v").append(appVersionCode)
                .append(" ").append(installSuffix).toString();
        CoroutineLauncher.launch(CoroutineLauncher.scope(DispatcherPool.io), null, new ServerUrlLoader(applicationContext, message, null, 6), 3);
    }

    /**
     * Builds a request for one byte range of a stream, with the URI being referencePath resolved
     * against baseUrl. The cache key is the representation's own key when it has one, or else the
     * same path resolved against its first base URL, so requests through different base URLs share
     * one key. With no cache key and an empty baseUrls list, get(0) throws
     * IndexOutOfBoundsException.
     */
    public static DataRequest buildDataRequest(StreamRepresentation representation, String baseUrl, UriRange range, int flags) {
        Uri uri = MediaUtil.resolveUri(baseUrl, range.referencePath);
        long start = range.start;
        long length = range.length;
        String cacheKey = representation.cacheKey();
        String key = cacheKey == null
                ? MediaUtil.resolveUri(((BaseAddress) representation.baseUrls.get(0)).url, range.referencePath).toString()
                : cacheKey;
        MediaUtil.checkNotNull("The uri must be set.", uri);
        return new DataRequest(uri, 1, null, ImmutableMap.of(), start, length, key, flags);
    }

    /**
     * Bounds are checked before order, so (2, 5, 4) throws IndexOutOfBoundsException while (3, 1,
     * 4) passes the bounds test and throws IllegalArgumentException. fromIndex equal to toIndex,
     * an empty range, is accepted.
     */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(new StringBuilder("fromIndex: ").append(fromIndex).append(", toIndex: ").append(toIndex).append(", size: ")
                    .append(size).toString());
        }
        if (fromIndex <= toIndex) {
            return;
        }
        throw new IllegalArgumentException(("fromIndex: " + fromIndex + " > toIndex: " + toIndex));
    }

    /**
     * Checks a runtime permission for this process and then the app op tied to it. Returns 0 when
     * granted, -1 when the permission is denied or no package name can be found, and -2 when the
     * app op mode is anything other than allowed (0). A permission with no matching op skips the
     * app-op check and returns 0.
     */
    public static int checkPermissionOp(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        String op = OpsApi23.permissionToOp(permission);
        if (op != null) {
            if (packageName == null) {
                // Without a package name, the first package sharing this uid is used.
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid != null && packagesForUid.length > 0) {
                    packageName = packagesForUid[0];
                } else {
                    return -1;
                }
            }
            String targetPackage = packageName;
            if (android.os.Process.myUid() == myUid && Objects.equals(context.getPackageName(), targetPackage)) {
                // From API 29 the op is checked for the calling uid and, when that is allowed,
                // again for this uid under its op package name; a result other than allowed from
                // either check gives -2.
                if (Build.VERSION.SDK_INT >= 29) {
                    AppOpsManager appOpsManager = OpsApi29.appOpsManager(context);
                    int mode = OpsApi29.checkOp(appOpsManager, op, Binder.getCallingUid(), targetPackage);
                    if (mode == 0) {
                        mode = OpsApi29.checkOp(appOpsManager, op, myUid, OpsApi29.opPackageName(context));
                    }
                    if (mode != 0) {
                        return -2;
                    }
                } else {
                    // Before API 29, and whenever the package is not this context's own, the
                    // result of noteProxyOp for the target package decides.
                    if (OpsApi23.noteProxyOp(OpsApi23.systemService(context, AppOpsManager.class), op, targetPackage) != 0) {
                        return -2;
                    }
                }
            } else {
                if (OpsApi23.noteProxyOp(OpsApi23.systemService(context, AppOpsManager.class), op, targetPackage) != 0) {
                    return -2;
                }
            }
        }
        return 0;
    }

    /**
     * Merges two header sets. From left, Warning values starting with "1" are dropped; other left
     * headers are kept when they are Content-Length, Content-Encoding or Content-Type, when they
     * are hop-by-hop, or when right has no header of that name. Right then adds every end-to-end
     * header except those three, so the content headers always come from left and any other
     * end-to-end name present in right takes all its values from right.
     */
    public static Headers combineHeaders(Headers left, Headers right) {
        Headers.Builder builder = new Headers.Builder();
        int size = left.size();
        for (int i = 0; i < size; i++) {
            String name = left.name(i);
            String value = left.value(i);
            // Example: a left Warning "110 stale" is dropped, a left ETag is replaced when right
            // has an ETag, and a left Content-Type stays even when right sends a different one.
            if ((!"Warning".equalsIgnoreCase(name) || !StringUtils2.startsWith(value, "1", false))
                    && ("Content-Length".equalsIgnoreCase(name) || "Content-Encoding".equalsIgnoreCase(name)
                    || "Content-Type".equalsIgnoreCase(name) || !isEndToEnd(name) || right.get(name) == null)) {
                builder.addLenient$okhttp(name, value);
            }
        }
        int size2 = right.size();
        for (int i = 0; i < size2; i++) {
            String name = right.name(i);
            if (!"Content-Length".equalsIgnoreCase(name) && !"Content-Encoding".equalsIgnoreCase(name)
                    && !"Content-Type".equalsIgnoreCase(name) && isEndToEnd(name)) {
                builder.addLenient$okhttp(name, right.value(i));
            }
        }
        return builder.build();
    }

    /**
     * Builds a comparator that compares by each selector in order and moves to the next only on a
     * tie; an empty argument list throws IllegalArgumentException.
     */
    public static java.util.Comparator ofRequirements(Action... requirements) {
        if (requirements.length > 0) {
            return kotlin.comparisons.ComparisonsKt.compareBy((kotlin.jvm.functions.Function1[]) requirements);
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    /**
     * Orders null before any value and treats identical references, including two nulls, as equal;
     * otherwise it uses compareTo of the first argument.
     */
    public static int compareNullable(Comparable comparable, Comparable comparable2) {
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }

    /**
     * Copies in 8 KB chunks until read returns -1; a read of 0 bytes writes nothing and loops
     * again. Neither stream is closed or flushed here.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] bArr = new byte[8192];
        int read = inputStream.read(bArr);
        while (read >= 0) {
            outputStream.write(bArr, 0, read);

            read = inputStream.read(bArr);
        }
    }

    /**
     * Builds a bold 14sp button with its text vertically centered (gravity 16). The focusable flag
     * only chooses the primary or secondary text colors and background; the button is made
     * focusable either way. A nonzero leftDrawable is a drawable resource shown at the start with
     * 8dp spacing and tinted with the text color list, and the start padding then drops from 20dp
     * to 16dp.
     */
    public static final TextView createButton(Context activity, float density, String label, int leftDrawable, final boolean focusable) {
        TextView b = new TextView(activity);
        b.setText(label);
        b.setTextSize(14.0f);
        b.setTypeface(b.getTypeface(), Typeface.BOLD);
        b.setGravity(16);
        ColorStateList colors = activity.getColorStateList(focusable ? R.color.tele_boton_texto : R.color.tele_boton_texto_secundario);
        b.setTextColor(colors);
        b.setBackgroundResource(focusable ? R.drawable.tele_boton_cristal : R.drawable.tele_boton_secundario);
        b.setFocusable(true);
        b.setClickable(true);
        b.setPadding((int) (((leftDrawable == 0 ? 20 : 16) * density)), 0, (int) (20 * density), 0);
        if (leftDrawable != 0) {
            b.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, 0, 0, 0);
            b.setCompoundDrawablePadding((int) (8 * density));
            b.setCompoundDrawableTintList(colors);
        }
        return b;
    }

    public static com.google.android.material.shape.CornerTreatment createStrategy(int family) {
        // Family 0 returns early with a rounded treatment; each call builds a new instance.
        if (family == 0) {
            return new RoundedCornerTreatment();
        }
        // Only family 1 yields CutCornerTreatment. Every other value is rounded.
        return family != 1 ? new RoundedCornerTreatment() : new CutCornerTreatment();
    }

    /**
     * Counts the tracks in the selection that are excluded, using one elapsedRealtime reading for
     * every check so all tracks are judged at the same instant. The total and the excluded count
     * go into FallbackCounts with the fixed values 1 and 0.
     */
    public static FallbackCounts countActive(TrackGroupSelection pool) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int size = pool.length();
        int excluded = 0;
        for (int i = 0; i < size; i++) {
            if (pool.isExcluded(i, elapsedRealtime)) {
                excluded++;
            }
        }
        return new FallbackCounts(1, 0, size, excluded);
    }

    /**
     * Reads key from json and falls back to def when the value is missing or blank; a value
     * starting with "/" is prefixed with base, anything else is returned as is. Example: base "B"
     * and stored "/p.png" give "B/p.png".
     */
    public static final String resolveUrl(String base, String key, String def, JSONObject json) {
        String stored = json.optString(key);
        String value = StringUtils.isBlank(stored) ? def : stored;
        return StringUtils2.startsWith(value, "/", false) ? (base + value) : value;
    }

    // Parses an IPv6 literal, which may end in an embedded IPv4 address.
    public static final InetAddress parseIPv6(String input, int pos, int limit) {
        // Returns null for any malformed input and otherwise the address getByAddress builds from
        // 16 bytes. filled counts bytes written, compress marks where "::" was seen (-1 if none),
        // and groupOffset is where the group being read starts.
        try {
            byte[] address = new byte[16];
            int filled = 0;
            int compress = -1;
            int groupOffset = -1;
            while (pos < limit) {
                if (filled == 16) {
                    return null;
                }
                // A "::" reserves one zero group by advancing filled by 2 before recording
                // compress, and a second "::" fails. When "::" ends the input, parsing stops and
                // the zero tail is added below.
                int afterCompress = pos + 2;
                if (afterCompress <= limit && StringUtils2.startsWithAt(pos, input, "::", false)) {
                    if (compress != -1) {
                        return null;
                    }
                    filled += 2;
                    compress = filled;
                    if (afterCompress == limit) {
                        break;
                    }
                    groupOffset = afterCompress;
                } else {
                    // Every group after the first must follow a single colon. A dot there instead
                    // means the group just read was the start of an embedded IPv4 address.
                    if (filled != 0) {
                        if (!StringUtils2.startsWithAt(pos, input, ":", false)) {
                            if (StringUtils2.startsWithAt(pos, input, ".", false)) {
                                int v4Index;
                                int v4Start = v4Index = filled - 2;
                                int numberEnd;
                                for (; groupOffset < limit; groupOffset = numberEnd) {
                                    if (v4Index == 16) {
                                        return null;
                                    }
                                    if (v4Index != v4Start) {
                                        if (input.charAt(groupOffset) != '.') {
                                            return null;
                                        }
                                        groupOffset++;
                                    }
                                    int octet = 0;
                                    for (numberEnd = groupOffset; numberEnd < limit; numberEnd++) {
                                        char charAt = input.charAt(numberEnd);
                                        if (Strings.compare(charAt, 48) < 0 || Strings.compare(charAt, 57) > 0) {
                                            break;
                                        }
                                        // An octet with a leading zero, such as "01", is rejected
                                        // while a lone "0" passes; values over 255 fail.
                                        if (octet == 0 && groupOffset != numberEnd) {
                                            return null;
                                        }
                                        octet = octet * 10 + charAt - 48;
                                        if (octet > 255) {
                                            return null;
                                        }
                                    }
                                    if (numberEnd - groupOffset == 0) {
                                        return null;
                                    }
                                    address[v4Index] = (byte) octet;
                                    v4Index++;
                                }
                                // Exactly four octets must fill the last 4 bytes, which count as
                                // two groups; fewer or more fails.
                                if (v4Index == filled + 2) {
                                    filled += 2;
                                    break;
                                }
                            }
                            return null;
                        }
                        pos++;
                    }
                    groupOffset = pos;
                }
                // Reads up to 4 hex digits as one 16-bit group stored big-endian; an empty group
                // or one of 5 or more digits fails.
                int group = 0;
                for (pos = groupOffset; pos < limit; pos++) {
                    int hexDigit = Util.parseHexDigit(input.charAt(pos));
                    if (hexDigit == -1) {
                        break;
                    }
                    group = (group << 4) + hexDigit;
                }
                int groupLength = pos - groupOffset;
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                int next = filled + 1;
                address[filled] = (byte) (0xff & group >>> 8);
                filled += 2;
                address[next] = (byte) (group & 0xff);
            }
            // With fewer than 16 bytes a "::" is required; the bytes after it move to the end and
            // the gap is zeroed. Example "::1": "::" sets filled and compress to 2, "1" fills
            // bytes 2 and 3, then those two bytes move to 14 and 15 and bytes 2 to 13 are zeroed.
            if (filled != 16) {
                if (compress == -1) {
                    return null;
                }
                int tailLength = filled - compress;
                System.arraycopy(address, compress, address, 16 - tailLength, tailLength);
                Arrays.fill(address, compress, 16 - filled + compress, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reduces the history to what should be shown, keeping input order. First, each entry with a
     * serie whose stored series id is non-empty maps its normalized name to that id, the first
     * entry of a name winning. Second, each key keeps the entry whose later of own ts and stored
     * vod timestamp is greatest, the earlier entry staying on a tie. Third, entries without serie
     * stay only with a stored position above 0, and series entries only if they won their key and
     * are not both at position 0 and marked watched.
     */
    public static ArrayList dedupeItems(Context context, List items) {
        HashMap hashMap = new HashMap<>();
        for (HistoryEntry title : (List<HistoryEntry>) items) {
            if (title.serie.length() > 0) {
                String id = RelayRouter.loadSeriesId(context, title.serie);
                if (id.length() > 0 && !hashMap.containsKey(normalizedTitle(title))) {
                    hashMap.put(normalizedTitle(title), id);
                }
            }
        }
        HashMap hashMap2 = new HashMap<>();
        for (HistoryEntry title2 : (List<HistoryEntry>) items) {
            if (title2.serie.length() > 0) {
                String key = dedupeKey(context, hashMap, title2);
                // hashMap2 holds the current winner per key, and a newcomer replaces it only when
                // strictly newer. Example: a winner at ts 100 with stored timestamp 300 beats a
                // newcomer at ts 250 with stored timestamp 0.
                HistoryEntry historyEntry = (HistoryEntry) hashMap2.get(key);
                if (historyEntry != null) {
                    long ts = title2.ts;
                    if (Math.max(ts, RelayRouter.loadVodTimestamp(context, title2.vod))
                            <= Math.max(historyEntry.ts, RelayRouter.loadVodTimestamp(context, historyEntry.vod))) {
                        continue;
                    }
                }
                hashMap2.put(key, title2);
            }
        }
        ArrayList arrayList = new ArrayList<>();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object obj2 = iterator.next();
            HistoryEntry title3 = (HistoryEntry) obj2;
            String serie = title3.serie;
            String vod = title3.vod;
            if (serie.length() == 0) {
                if (RelayRouter.loadVodPosition(context, vod) <= 0L) {
                    continue;
                }
            } else {
                // The identity comparison keeps only the exact entry chosen as winner, so a
                // distinct object that merely equals it is dropped.
                if (hashMap2.get(dedupeKey(context, hashMap, title3)) != title3) {
                    continue;
                }
                if (RelayRouter.loadVodPosition(context, vod) <= 0L && RelayRouter.isVodWatched(context, vod)) {
                    continue;
                }
            }
            arrayList.add(obj2);
        }
        return arrayList;
    }

    /**
     * Builds the grouping key for a series entry: "s:" plus the stored series id for its serie, or
     * else the id the map holds for its normalized name, and "n:" plus the normalized name when
     * neither gives one. Example: entry A with stored id "12" and entry B without one but with the
     * same normalized name both get "s:12" and are deduplicated together.
     */
    public static final String dedupeKey(Context context, HashMap hashMap, HistoryEntry title) {
        String id;
        String loadSeriesId = RelayRouter.loadSeriesId(context, title.serie);
        if (loadSeriesId.length() == 0) {
            String str = (String) hashMap.get(normalizedTitle(title));
            loadSeriesId = str == null ? "" : str;
        }
        if (loadSeriesId.length() > 0) {
            id = "s:";
        } else {
            id = "n:";
            loadSeriesId = normalizedTitle(title);
        }
        return id.concat(loadSeriesId);
    }

    // Scales down the density on narrow screens and caps the font scale at 1.15.
    public static Context applyDisplayScale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Prefers the stable device density, which is not affected by a display-size setting, and
        // falls back to the current density when that value is not positive.
        int targetDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        if (targetDpi <= 0) {
            targetDpi = configuration.densityDpi;
        }
        int smallestWidth = configuration.smallestScreenWidthDp;
        int densityDpi = configuration.densityDpi;
        // Smallest width in dp at the stable density; under 360dp, targetDpi is lowered so that
        // width becomes about 360dp. Example: stable and current 480dpi with smallest width 320dp
        // give 480 * 320 / 360 = 426dpi, and the new smallest width 320 * 480 / 426 = 360dp after
        // truncation. A width of 0 skips the scaling.
        int stableWidth = smallestWidth * densityDpi / targetDpi;
        boolean capFont = true;
        if (1 <= stableWidth && stableWidth < 360) {
            targetDpi = targetDpi * stableWidth / 360;
        }
        boolean changeDensity = targetDpi != densityDpi;
        if (!(configuration.fontScale > 1.15f)) {
            capFont = false;
        }
        // Returns the same context when neither change applies, so no new configuration context is
        // created.
        if (!changeDensity && !capFont) {
            return context;
        }
        Configuration configuration2 = new Configuration(configuration);
        if (capFont) {
            configuration2.fontScale = 1.15f;
        }
        // All three dp sizes are rescaled by current over target density so they stay consistent
        // with the new densityDpi; integer division truncates each one.
        if (changeDensity) {
            int screenWidthDp = configuration.screenWidthDp;
            int currentDpi = configuration.densityDpi;
            configuration2.screenWidthDp = screenWidthDp * currentDpi / targetDpi;
            configuration2.screenHeightDp = configuration.screenHeightDp * currentDpi / targetDpi;
            configuration2.smallestScreenWidthDp = configuration.smallestScreenWidthDp * currentDpi / targetDpi;
            configuration2.densityDpi = targetDpi;
        }
        Context createConfigurationContext = context.createConfigurationContext(configuration2);
        return createConfigurationContext;
    }

    /**
     * True for the same reference, including both null; otherwise uses obj's equals, so a null obj
     * with a non-null obj2 gives false.
     */
    public static boolean equalsSafe(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    // Keeps the 50 newest deduplicated entries and up to 21 others, then drops entries
    // that would win deduplication outside the newest set.
    public static void saveWatched(Context context, List items) {
        // The order of the list passed in decides which 50 winners count as the newest set, and
        // membership tests rely on HistoryEntry's equals and hashCode.
        try {
            JSONArray jSONArray = new JSONArray();
            ArrayList deduped = dedupeItems(context, items);
            HashSet newest = ListUtils.toHashSet(ListUtils.take(deduped, 50));
            HashSet overflow = ListUtils.toHashSet(ListUtils.drop(deduped, 50));
            ArrayList result = new ArrayList<>();
            Iterator iterator = items.iterator();
            int extras = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                HistoryEntry historyEntry = (HistoryEntry) next;
                boolean keep = true;
                // Entries among the first 50 winners are always kept and later winners dropped.
                // Entries that won no key share the extras budget, and the check reads extras
                // before it is incremented.
                if (!newest.contains(historyEntry)) {
                    if (overflow.contains(historyEntry)) {
                        keep = false;
                    } else {
                        int count = extras + 1;
                        if (extras >= 20) {
                            keep = false;
                        }
                        extras = count;
                    }
                }
                if (keep) {
                    result.add(next);
                }
            }
            // Repeats until every winner of a fresh deduplication is in the newest set. Dropping a
            // winner can promote an older entry of the same key, which the next pass then tests;
            // each pass removes at least one entry, so the loop ends.
            while (true) {
                ArrayList winners = dedupeItems(context, result);
                ArrayList outsiders = new ArrayList<>();
                int size = winners.size();
                int index = 0;
                while (index < size) {
                    Object next = winners.get(index);
                    index++;
                    if (!newest.contains((HistoryEntry) next)) {
                        outsiders.add(next);
                    }
                }
                HashSet stale = ListUtils.toHashSet(outsiders);
                if (stale.isEmpty()) {
                    int count = result.size();
                    int position = 0;
                    while (position < count) {
                        Object next = result.get(position);
                        position++;
                        HistoryEntry title = (HistoryEntry) next;
                        // Each entry is written with the same keys loadWatched reads back, and
                        // apply() writes the preferences asynchronously.
                        jSONArray.put(new JSONObject()
                                .put("vod", title.vod)
                                .put("serie", title.serie)
                                .put("cartel", title.cartel)
                                .put("nombre", title.nombre)
                                .put("detalle", title.detalle)
                                .put("titulo", title.titulo)
                                .put("ts", title.ts));
                    }
                    context.getSharedPreferences("tele_seguir_viendo", 0)
                            .edit()
                            .putString("vistos", jSONArray.toString())
                            .apply();
                    return;
                }
                ArrayList filtered = new ArrayList<>();
                int count = result.size();
                int position = 0;
                while (position < count) {
                    Object next = result.get(position);
                    position++;
                    if (!stale.contains((HistoryEntry) next)) {
                        filtered.add(next);
                    }
                }
                result = filtered;
            }
        } catch (Throwable thrown) {
            // JSONException from put and any other failure are rethrown unchecked.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Walks up the parents and returns the first RecyclerView whose manager is a
     * LinearLayoutManager with orientation 0, which is horizontal. GridLayoutManager extends
     * LinearLayoutManager, so it is excluded explicitly. Returns null once the walk reaches a
     * parent that is not a View.
     */
    public static RecyclerView findVerticalList(View view) {
        ViewParent parent = view.getParent();
        while (true) {
            boolean isView = parent instanceof View;
            LinearLayoutManager linearLayoutManager = null;
            if (!isView) {
                return null;
            }
            RecyclerView recyclerView = ((parent instanceof RecyclerView) ? ((RecyclerView) parent) : null);
            LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                linearLayoutManager = (LinearLayoutManager) layoutManager;
            }
            if (linearLayoutManager != null && !(linearLayoutManager instanceof GridLayoutManager) && linearLayoutManager.getOrientation() == 0) {
                return (RecyclerView) parent;
            }
            parent = ((View) parent).getParent();
        }
    }

    /**
     * Lets a horizontal list draw into its surroundings: margins shrink by the given amounts while
     * padding grows by the same, so content stays in place but, with clipToPadding off, can scroll
     * under the former margin area. top is applied to both top and bottom. The R.id.tvCine tag
     * marks a list as done, so repeated calls do not shift it twice.
     */
    public static final void applyBleedPadding(View child, int i, int top, int i3, int depth) {
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            LinearLayoutManager manager = ((layoutManager instanceof LinearLayoutManager) ? ((LinearLayoutManager) layoutManager) : null);
            if (manager != null && manager.getOrientation() == 0) {
                Object tag = child.getTag(R.id.tvCine);
                Boolean applied = Boolean.TRUE;
                if (Strings.areEqual(tag, applied)) {
                    return;
                }
                child.setTag(R.id.tvCine, applied);
                // Without MarginLayoutParams only the padding grows, so the content moves inward
                // by those amounts.
                ViewGroup.LayoutParams layoutParamsAbstraction = recyclerView.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = ((layoutParamsAbstraction instanceof ViewGroup.MarginLayoutParams) ? ((ViewGroup.MarginLayoutParams) layoutParamsAbstraction) : null);
                if (marginLayoutParams != null) {
                    marginLayoutParams.setMarginStart(marginLayoutParams.getMarginStart() - i);
                    marginLayoutParams.setMarginEnd(marginLayoutParams.getMarginEnd() - i3);
                    marginLayoutParams.topMargin -= top;
                    marginLayoutParams.bottomMargin -= top;
                    recyclerView.setLayoutParams(marginLayoutParams);
                }
                child.setPaddingRelative(recyclerView.getPaddingStart() + i, recyclerView.getPaddingTop() + top,
                        recyclerView.getPaddingEnd() + i3, recyclerView.getPaddingBottom() + top);
                recyclerView.setClipToPadding(false);
                return;
            }
        }
        // Other view groups are searched recursively: a call at depth 0 reaches children at depths
        // 1 to 3, and views at depth 3 are checked but not descended into.
        if (child instanceof ViewGroup && depth < 3) {
            ViewGroup viewGroup = (ViewGroup) child;
            int childCount = viewGroup.getChildCount();
            for (int i4 = 0; i4 < childCount; i4++) {
                View childAt = viewGroup.getChildAt(i4);
                applyBleedPadding(childAt, i, top, i3, depth + 1);
            }
        }
    }

    public static Protocol parseProtocol(String str) throws java.io.IOException {
        // The match is exact and case-sensitive. Any other string throws IOException.
        if (str.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        }
        if (str.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        }
        // "h2_prior_knowledge" and "h2" map to two different protocol values.
        if (str.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        }
        if (str.equals("h2")) {
            return Protocol.HTTP_2;
        }
        if (str.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        }
        if (str.equals("quic")) {
            return Protocol.QUIC;
        }
        throw new java.io.IOException("Unexpected protocol: ".concat(str));
    }

    /**
     * Resolves a theme attribute to an int: a resource reference is loaded as a color through
     * ColorResolver, a direct value returns its data as is, and an unresolved attribute returns
     * fallback.
     */
    public static int resolveIntAttr(Context context, int attr, int fallback) {
        TypedValue value = CharListUtils.resolve(context, attr);
        Integer num;
        if (value != null) {
            int resourceId = value.resourceId;
            num = resourceId != 0 ? ColorResolver.getColor(context, resourceId) : value.data;
        } else {
            num = null;
        }
        if (num != null) {
            return num;
        }
        return fallback;
    }

    /**
     * Same resolution as resolveIntAttr, except that a missing attribute goes to resolveOrThrow,
     * with the view's class name passed along, instead of falling back.
     */
    public static int resolveIntAttrOf(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = CharListUtils.resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
        int resourceId = value.resourceId;
        return resourceId != 0 ? ColorResolver.getColor(context, resourceId) : value.data;
    }

    // Last value of the progression from start towards end with the given step.
    public static final int previousStep(int start, int end, int step) {
        // Both modulo steps shift Java's negative remainders into 0..step-1, and the result is end
        // minus how far end lies past the last reachable value. Example: start 1, end 10, step 4
        // gives remainders 2 and 1, so 10 - 1 = 9, the last of 1, 5, 9.
        if (step > 0) {
            if (start < end) {
                int endRemainder = end % step;
                int endMod = endRemainder < 0 ? endRemainder + step : endRemainder;
                int startRemainder = start % step;
                int difference = (endMod - (startRemainder < 0 ? startRemainder + step : startRemainder)) % step;
                return end - (difference < 0 ? difference + step : difference);
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // Mirror case for a negative step. Example: start 10, end 2, step -3 gives remainders
            // 1 and 2, a difference of -1 that becomes 2, so 2 + 2 = 4, the last of 10, 7, 4.
            if (start > end) {
                int positiveStep = -step;
                int startRemainder = start % positiveStep;
                int startMod = startRemainder < 0 ? startRemainder + positiveStep : startRemainder;
                int endRemainder = end % positiveStep;
                int difference = (startMod - (endRemainder < 0 ? endRemainder + positiveStep : endRemainder)) % positiveStep;
                return (difference < 0 ? difference + positiveStep : difference) + end;
            }
        }
        // An empty progression, such as start past end with a positive step, returns end
        // unchanged.
        return end;
    }

    /**
     * Default hook that reports false; subclasses may override it.
     */
    public boolean markNewOperation() {
        return false;
    }

    /**
     * Optional hook that does nothing unless a subclass overrides it.
     */
    public void onPrepare(boolean enabled) {}

    /**
     * This and the following abstract hooks must be implemented by every concrete subclass.
     */
    public abstract void onStart();

    public abstract void onToggle(boolean enabled);

    public abstract void onStop();

    public abstract void onSelect(int index);

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable, checked or not, propagates. The RuntimeException return type only
        // lets callers write throw sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
