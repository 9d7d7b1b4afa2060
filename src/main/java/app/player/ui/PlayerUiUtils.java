/*
 * Static helpers for a TV player screen and its support code. The player panel methods read the
 * current track groups through getSelectedTrackLanguage and getTrackLanguages. They then rebuild
 * preset buttons or a subtitle and audio list as TextViews whose clicks go through
 * ActionClickListener5, and they restore focus to the same child index after each rebuild. The
 * Parcel writers wrap each value between beginObjectHeader and finishObjectHeader; the second call
 * back-patches a length, so the two must pair on the same parcel. Other groups parse HTTP header
 * pairs and status lines, skip bit-stream fields, emit timed cues around a seek point, wait on
 * tasks, find a context class loader, answer WebView SSL errors from a host list, and pick tracks
 * or fonts by score.
 */
package app.player.ui;

import androidx.appcompat.widget.TintTypedArray;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;


import okhttp3.internal.http.StatusLine;


import app.ui2.LoadCallback;
import text.StringUtils;
import text.StringUtils2;

import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

import kotlinx.coroutines.CompletedExceptionally;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

import app.ui2.SuspendCallContinuation;
import app.ui2.Channel2;
import app.ui2.SortComparator;
import app.ui2.LogoRepository;
import app.ui2.ClickTask;
import app.ui2.DeviceInfo;
import app.ui2.RelayRouter;
import app.ui2.MetadataUpdateAction;
import app.ui2.CineCatalog;
import app.ui2.SkyConfig;
import app.ui2.TrackOption;
import app.ui2.VisibilityFocusListener;
import app.ui2.StreamHelpers;
import app.ui2.ApiClient;
import app.ui2.RoundedBorderDrawable;
import app.ui2.ActionClickListener5;
import app.ui2.TrackInfo;
import app.ui2.ServerUrlLoader;
import app.ui2.Strings;

import collections.Defaults;
import collections.ListUtils;
import collections.ListUtils2;
import collections.MapUtils;

import androidx.media3.common.Player;
import media.TrackGroupEntry;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import androidx.media3.common.util.Consumer;
import util.Logs;
import util.Preconditions;

import okhttp3.Headers;
import okhttp3.Protocol;

import okhttp3.internal.Util;

import androidx.core.view.WindowCompat;

import playback.PlayerListenerSet;

import com.google.common.collect.ImmutableList;

import lang.Equality;

import functions.Action;
import functions.Supplier;
import kotlin.jvm.functions.Function2;


import tele.util.AppConfig;
import tele.util.TeleUtils;

import androidx.core.widget.EdgeEffectCompat;

import androidx.media3.extractor.text.CuesWithTiming;
import subtitle.SeekRange;
import subtitle.SegmentIndex;


import com.google.common.math.IntMath;

import bits.BitReader;

import cues.TextSizing;

import styles.KeyGroup;

import scopes.CoroutineBody;
import kotlinx.coroutines.internal.DispatchedContinuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;



import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;


import coil.ImageLoader;
import coil.Coil;

import coil.request.ImageRequest;



import androidx.core.provider.FontsContractCompat.FontInfo;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;

/**
 * Abstract holder of the static helpers; its only instance methods are the three typeface
 * factories at the end, and two of them always throw UnsupportedOperationException.
 */
public abstract class PlayerUiUtils {

  /**
   * Set by loadContextClassLoaderCached. A null lookup result is stored as null, so the lookup
   * runs again on the next call until one succeeds.
   */
  public static volatile ClassLoader cachedClassLoader;

  /**
   * Thread found or started by findOrCreateDynamiteThread; loadContextClassLoader reads its
   * context class loader while holding the thread's monitor.
   */
  public static volatile Thread dynamiteThread;
  /**
   * Cleared the first time suppressLayout throws NoSuchMethodError below API 29, after which
   * setLayoutTransitionsEnabled stops calling it for the rest of the process.
   */
  public static boolean suppressLayoutAvailable = true;

  public PlayerUiUtils() {
    new ConcurrentHashMap<>();
  }

  /**
   * Shows the time left as duration minus positionUs, clamped at zero before formatting: duration
   * 90000 and position 30000 give 60000, and a position past the end gives 0 rather than a
   * negative value. With no player, an unset duration or a duration of zero or less, the label is
   * set to empty text.
   */
  public static final void updateTimeLabel(
      PlayerView panel, TextView prefix, StringBuilder formatBuilder,
      Formatter formatter, long positionUs) {
    Player player = (Player) panel.getPlayer();
    // With no player the duration takes the same unset-time sentinel that getDuration can return,
    // so both cases reach the empty-label branch below.
    long duration = player != null ? ((PlayerListenerSet) player).getDuration() : -9223372036854775807L;
    TextView phaseIn = prefix;
    if (phaseIn != null) {
      phaseIn.setText(duration != -9223372036854775807L && duration > 0L
          ? Logs.formatElapsed(formatBuilder, formatter, Math.max(0L, duration - positionUs))
          : "");
    }
  }

  /**
   * Builds a focusable, clickable bold text button with 16 dp of horizontal padding converted to
   * pixels by density, so density 1.5 gives 24 px on each side. The click is routed through
   * ActionClickListener5 with tag 8.
   */
  public static final TextView createButton(
      TvActivity context, float density, String label, t7.a_2 onClick) {
    TextView button = new TextView(context);
    button.setText(label);
    button.setTextSize(15f);
    button.setGravity(17);
    button.setTypeface(button.getTypeface(), Typeface.BOLD);
    button.setTextColor(context.getColorStateList(R.color.tele_boton_texto));
    button.setBackgroundResource(R.drawable.tele_boton);
    button.setClickable(true);
    button.setFocusable(true);
    int pad = (int)(16f * density);
    button.setPadding(pad, 0, pad, 0);
    button.setOnClickListener(new ActionClickListener5(onClick, 8));
    return button;
  }

  /**
   * Takes alternating names and values, such as ("Accept", " text/plain "), which becomes
   * Accept=text/plain after trimming. An odd count fails before anything else, and any null
   * element fails before any name is validated. The work is done on a clone, so trimming never
   * changes the caller's array.
   */
  public static Headers headersOf(String... inputNamesAndValues) {
    if (inputNamesAndValues.length % 2 != 0) {
      throw new IllegalArgumentException("Expected alternating header names and values");
    }

    // Make a defensive copy and validate the contents.
    String[] namesAndValues = inputNamesAndValues.clone();
    for (int i = 0, length = namesAndValues.length; i < length; i++) {
      if (namesAndValues[i] == null) {
        throw new IllegalArgumentException("Headers cannot be null");
      }
      namesAndValues[i] = StringUtils.trim(namesAndValues[i]).toString(); // Strip surrounding whitespace.
    }
    // Steps by two, so each name at an even index is validated together with the value right after
    // it.
    for (int i = 0, size = TeleUtils.previousStep(0, namesAndValues.length - 1, 2); i <= size; i += 2) {
      String name = namesAndValues[i];
      String value = namesAndValues[i + 1];
      validateHeaderName(name);
      validateHeaderValue(value, name);
    }

    // Headers.of receives the trimmed and validated copy, not the caller's array.
    return Headers.of(namesAndValues);
  }

  /**
   * On API 31 and above, returns the part of the pull that the effect consumed. Older versions
   * apply the pull and report the whole deltaDistance as consumed.
   */
  public static float edgeEffectOnPull(EdgeEffect effect, float deltaDistance, float displacement) {
    if (Build.VERSION.SDK_INT >= 31) {
      return EdgeEffectCompat.onPullDistance(effect, deltaDistance, displacement);
    }
    EdgeEffectCompat.onPull(effect, deltaDistance, displacement);
    return deltaDistance;
  }

  /**
   * Emits the cues that start at entry position and last until the next entry's time: times 1000
   * and 3000 at positions 0 and 1 give start 1000 and duration 2000. Empty cue lists and durations
   * of zero or less emit nothing.
   */
  public static void emitGroupCues(SegmentIndex index, int position, Consumer cueConsumer) {
    long startTimeUs = index.timeUsAt(position);
    List cues = index.cuesAt(startTimeUs);
    if (!cues.isEmpty()) {
      // Non-empty cues on the last entry have no following time to end them, so that case throws
      // IllegalStateException.
      if (position == index.size() - 1) {
        throw new IllegalStateException();
      }
      long durationUs = index.timeUsAt(position + 1) - index.timeUsAt(position);
      if (durationUs > 0L) {
        cueConsumer.accept(new CuesWithTiming(cues, startTimeUs, durationUs));
      }
    }
  }

  /**
   * Accepts "HTTP/1.0 ", "HTTP/1.1 " or "ICY " followed by a three-digit code and an optional
   * space and message. "HTTP/1.1 404 Not Found" yields HTTP_1_1, 404 and "Not Found"; "ICY 200 OK"
   * yields HTTP_1_0, 200 and "OK". Every malformed shape throws ProtocolException carrying the
   * whole line.
   */
  public static StatusLine parseStatusLine(String statusLine) throws ProtocolException {
    boolean isHttp1 = StringUtils2.startsWith(statusLine, "HTTP/1.", false);
    Protocol version = Protocol.HTTP_1_0;
    int codeStart;
    if (isHttp1) {
      // The code starts after the nine characters "HTTP/1.x ", so index 8 must be the separating
      // space.
      codeStart = 9;
      if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
        throw new ProtocolException("Unexpected status line: " + statusLine);
      }
      // The minor version digit sits at index 7 and is turned into a number by subtracting '0'
      // (48). Only 0 and 1 are accepted.
      int minorVersion = statusLine.charAt(7) - 48;
      if (minorVersion != 0) {
        if (minorVersion != 1) {
          throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        version = Protocol.HTTP_1_1;
      }
    } else {
      if (!StringUtils2.startsWith(statusLine, "ICY ", false)) {
        throw new ProtocolException("Unexpected status line: " + statusLine);
      }
      codeStart = 4;
    }
    // The code is exactly three characters, so "HTTP/1.1 20" fails the length check that follows.
    int codeEnd = codeStart + 3;
    if (statusLine.length() < codeEnd) {
      throw new ProtocolException("Unexpected status line: " + statusLine);
    }
    int code;
    try {
      code = Integer.parseInt(statusLine.substring(codeStart, codeEnd));
    } catch (NumberFormatException e) {
      throw new ProtocolException("Unexpected status line: " + statusLine);
    }

    String message;
    if (statusLine.length() > codeEnd) {
      // After the code there must be either the end of the line or a space. The message starts one
      // character past the code, so "HTTP/1.1 200" gets an empty message.
      if (statusLine.charAt(codeEnd) != ' ') {
        throw new ProtocolException("Unexpected status line: " + statusLine);
      }
      message = statusLine.substring(codeStart + 4);
    } else {
      message = "";
    }
    return new StatusLine(version, code, message);
  }

  /**
   * Rebuilds the repAtajos row with up to three language presets followed by a "Más…" button that
   * opens the full list through ClickTask. It returns without changes when the bar or the player
   * is missing.
   */
  public static void populateShortcutBar(PlayerView panel, View panelRoot,
      b.p_2 onTrackChanged) {
    LinearLayout bar =
        (LinearLayout) panel.findViewById(R.id.repAtajos);
    if (bar == null) return;
    Player player = (Player) panel.getPlayer();
    if (player == null) return;

    // The focused child's index is captured before removeAllViews, so focus can return to the same
    // slot in the rebuilt row.
    View currentFocus = bar.findFocus();
    int focusIndex = currentFocus != null ? bar.indexOfChild(currentFocus) : -1;
    bar.removeAllViews();

    String curAudio = getSelectedTrackLanguage(player, 1);
    String curSub   = getSelectedTrackLanguage(player, 3);
    List<String> audioLangs = getTrackLanguages(player, 1);
    List<String> subLangs   = getTrackLanguages(player, 3);

    List<TrackOption> options = new ArrayList<>();
    // espAudio is the first "es" audio language. engAudio prefers "en" and otherwise takes the
    // first audio language that is neither "es" nor "und". engSub holds "es" when a subtitle track
    // has it. For audio [ja, es] and subtitles [es], the presets are Español, ja audio with es
    // subtitles, and es audio with es subtitles.
    String espAudio = null, engAudio = null, engSub = null;
    for (String lang : audioLangs) if (Equality.equal(lang, "es"))  { espAudio = lang; break; }
    for (String lang : audioLangs) if (Equality.equal(lang, "en")) { engAudio = lang; break; }
    if (engAudio == null) for (String lang : audioLangs) if (!Equality.equal(lang, "es") && !Equality.equal(lang, "und")) { engAudio = lang; break; }
    for (String lang : subLangs)   if (Equality.equal(lang, "es"))  { engSub  = lang; break; }

    if (espAudio != null) options.add(new TrackOption("Español", espAudio, null));
    if (engAudio != null && engSub != null)
      options.add(new TrackOption(CineCatalog.languageName(engAudio) + " con subtítulos", engAudio, engSub));
    if (espAudio != null && engSub != null)
      options.add(new TrackOption("Español con subtítulos", espAudio, engSub));

    // The bar has already been emptied here, so a player with no tracks at all is left with an
    // empty row. With tracks but no preset, only "Más…" is shown.
    if (options.isEmpty() && audioLangs.isEmpty() && subLangs.isEmpty()) return;

    Context ctx = panel.getContext();
    float density = ctx.getResources().getDisplayMetrics().density;

    List<TextView> buttons = new ArrayList<>();
    // A preset gets the check mark only when its audio language equals the current audio and its
    // subtitle language matches the current subtitle. Its click runs LoadCallback with the player
    // and the option.
    for (TrackOption opt : options) {
      buttons.add(createShortcutButton(ctx, density, opt.label,
          opt.lang.equals(curAudio) && Equality.equal(opt.subLang, curSub),
          new LoadCallback(player, 25, opt)));
    }
    buttons.add(createShortcutButton(ctx, density, "Más…", false,
        new ClickTask(panel, panelRoot, onTrackChanged, 10)));

    int i = 0;
    for (TextView btn : buttons) {
      LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // Every button after the first gets a 10 dp start margin; the first sits flush with the row
      // start.
      if (i++ > 0) p.setMarginStart((int)(10f * density));
      bar.addView(btn, p);
    }

    // The buttons list always holds at least "Más…", so first() has an element, and down from
    // play/pause lands on the leftmost button.
    View playPause = panel.findViewById(R.id.exo_play_pause);
    if (playPause != null)
      playPause.setNextFocusDownId(((TextView) ListUtils.first(buttons)).getId());

    // The saved index is clamped to the new child count: focus on index 3 with only two buttons
    // now returns to index 1.
    if (focusIndex >= 0) {
      int restore = Math.min(focusIndex, bar.getChildCount() - 1);
      View v = bar.getChildAt(restore);
      if (v != null) v.requestFocus();
    }
  }

  /**
   * A new view id is generated on each build, so that play/pause can target the button through
   * setNextFocusDownId. Up focus leads back to play/pause. A selected preset's label gets a check
   * mark and two spaces in front.
   */
  public static final TextView createShortcutButton(
      Context ctx, float density, String label, boolean isSelected, t7.a_2 onClick) {
    TextView btn = new TextView(ctx);
    int id = View.generateViewId();
    btn.setId(id);
    btn.setText(isSelected ? "✓  " + label : label);
    btn.setTextSize(14f);
    btn.setTypeface(btn.getTypeface(), Typeface.BOLD);
    btn.setGravity(17);
    btn.setTextColor(ctx.getColorStateList(R.color.tele_rep_icono));
    btn.setBackgroundResource(R.drawable.tele_rep_atajo);
    int pad = (int)(16f * density);
    btn.setPadding(pad, 0, pad, 0);
    btn.setFocusable(true);
    btn.setClickable(true);
    btn.setNextFocusUpId(R.id.exo_play_pause);
    btn.setOnClickListener(new ActionClickListener5(onClick, 9));
    return btn;
  }

  /**
   * Rebuilds repPanelLista inside panelRoot in a fixed order: subtitle header, an off row, one row
   * per subtitle language, audio header, then one row per audio language. Each row's action
   * carries the other track type's current language, so choosing a subtitle keeps the current
   * audio and the reverse.
   */
  public static void populateTrackList(PlayerView panel, View panelRoot) {
    LinearLayout trackListContainer = (LinearLayout) panelRoot.findViewById(R.id.repPanelLista);

    Player player = (Player) panel.getPlayer();
    if (player == null) return;

    Context panelContext = panel.getContext();
    float density   = panelContext.getResources().getDisplayMetrics().density;

    View currentFocus   = trackListContainer.findFocus();
    int  focusedIndex   = currentFocus != null ? trackListContainer.indexOfChild(currentFocus) : -1;
    trackListContainer.removeAllViews();

    String currentAudioLang = getSelectedTrackLanguage(player, 1);
    String currentSubLang   = getSelectedTrackLanguage(player, 3);

    addSectionHeader(trackListContainer, panelContext, density, "SUBTÍTULOS", true);
    // The off row is checked only when no text group is selected, that is when
    // getSelectedTrackLanguage returned null. Its action receives the current audio language.
    addListItem(trackListContainer, panelContext, density, "Desactivados", currentSubLang == null,
        new LoadCallback(player, 24, currentAudioLang));

    // Rows are checked when the language equals the current one. The same order from
    // getTrackLanguages is used on every rebuild, so row positions stay stable.
    for (String lang : getTrackLanguages(player, 3))
      addListItem(trackListContainer, panelContext, density,
          CineCatalog.languageName(lang), lang.equals(currentSubLang),
          new MetadataUpdateAction(player, currentAudioLang, lang, 0));
    addSectionHeader(trackListContainer, panelContext, density, "AUDIO", false);
    for (String lang : getTrackLanguages(player, 1))
      addListItem(trackListContainer, panelContext, density,
          CineCatalog.languageName(lang), lang.equals(currentAudioLang),
          new MetadataUpdateAction(player, lang, currentSubLang, 1));

    // The saved index counts the header views too, so when the list keeps its shape, focus returns
    // to the same row. Otherwise it is clamped to the last child.
    if (focusedIndex >= 0) {
      int restore = Math.min(focusedIndex, trackListContainer.getChildCount() - 1);
      View v = trackListContainer.getChildAt(restore);
      if (v != null) v.requestFocus();
    }
  }

  /**
   * Adds a full-width row 40 dp tall with a 2 dp gap below. A selected row is bold and prefixed
   * with a check mark; an unselected row uses style 0 (normal) and five leading spaces. The click
   * goes through ActionClickListener5 with tag 10.
   */
  public static final void addListItem(
      LinearLayout container, Context context, float density, String label, boolean selected,
      t7.a_2 onClick) {
    TextView item = new TextView(context);
    item.setText((selected ? "✓  " : "     ") + label);
    item.setTextSize(16f);
    item.setTypeface(item.getTypeface(), selected ? Typeface.BOLD : 0);
    item.setGravity(16);
    item.setTextColor(context.getColorStateList(R.color.tele_lista_texto));
    item.setBackgroundResource(R.drawable.tele_capitulo);
    int pad = (int)(14f * density);
    item.setPadding(pad, 0, pad, 0);
    item.setFocusable(true);
    item.setClickable(true);
    item.setOnClickListener(new ActionClickListener5(onClick, 10));
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, (int)(40f * density));
    lp.bottomMargin = (int)(2f * density);
    container.addView(item, lp);
  }

  /**
   * Adds a bold label as a plain child of the container. The first header has no top padding, and
   * later headers get 22 dp to set their section apart from the rows above.
   */
  public static final void addSectionHeader(
      LinearLayout container, Context context, float density, String label, boolean first) {
    TextView header = new TextView(context);
    header.setText(label);
    header.setTextSize(13f);
    header.setTypeface(header.getTypeface(), Typeface.BOLD);
    header.setLetterSpacing(0.06f);
    header.setTextColor(0xFFA9AAAC);
    int padTop = first ? 0 : (int)(22f * density);
    header.setPadding((int)(14f * density), padTop, 0, (int)(8f * density));
    container.addView(header);
  }

  // Reads a value whose field widens to the next size when all its bits are set.
  public static int readCodedValue(BitReader reader, int bits0, int bits1,
      int bits2) {
    // Each width must be at most 31, so that the shifts below stay inside an int.
    Preconditions.checkArgument(Math.max(Math.max(bits0, bits1), bits2) <= 31);
    int escape0 = (1 << bits0) - 1;
    int escape1 = (1 << bits1) - 1;
    // The sums are discarded. The call only makes the method throw ArithmeticException when the
    // largest value the three stages could add up to would overflow an int.
    IntMath.checkedAdd(IntMath.checkedAdd(escape0, escape1), 1 << bits2);
    // With widths 5, 8 and 16, the escapes are 31 and 255. A raw 10 returns 10; a raw 31 reads 8
    // more bits, and if those are 255 it reads 16 more, so 31, 255 and 1000 return 1286. Running
    // short of bits at any stage returns -1.
    if (reader.bitsRemaining() >= bits0) {
      int value = reader.readBits(bits0);
      if (value == escape0) {
        if (reader.bitsRemaining() < bits1) {
          return -1;
        }
        int next = reader.readBits(bits1);
        value += next;
        if (next == escape1) {
          if (reader.bitsRemaining() < bits2) {
            return -1;
          }
          return reader.readBits(bits2) + value;
        }
      }
      return value;
    }
    return -1;
  }

  /**
   * Copies the reader in chunks of 8192 chars until read returns -1, then returns the collected
   * text. The reader is not closed here. An IOException is rethrown unchecked through sneakyThrow.
   */
  public static final String readFully(Reader reader) {
    try {
      StringWriter writer = new StringWriter();
      char[] buffer = new char[8192];
      for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
        writer.write(buffer, 0, read);
      }
      return writer.toString();
    } catch (IOException e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Resets both size fields to their unset markers (-Float.MAX_VALUE and Integer.MIN_VALUE). For
   * styled text, it also strips every absolute and relative size span, so that only the builder's
   * own sizing applies later. Plain, non-Spanned text is left as it is.
   */
  public static void resetTextSizing(TextSizing builder) {
    builder.textSize = -3.4028235E38F;
    builder.textSizeType = Integer.MIN_VALUE;
    if (!(builder.text instanceof Spanned)) return;
    // Spanned text that cannot be edited is replaced by a SpannableString copy, so that spans can
    // be removed from it.
    if (!(builder.text instanceof Spannable)) builder.text = SpannableString.valueOf(builder.text);
    Spannable spannable = (Spannable) builder.text;
    int length = spannable.length();
    for (Object span : spannable.getSpans(0, length, Object.class)) {
      if (span instanceof AbsoluteSizeSpan || span instanceof RelativeSizeSpan)
        spannable.removeSpan(span);
    }
  }

  /**
   * With no group, one key returns the map's own entry, several keys are merged into a new
   * KeyGroup, and a null or empty key array returns null. With a group, the keyed entries are
   * merged into that group in place and the same object is returned.
   */
  public static KeyGroup mergeByKeys(KeyGroup group, String[] keys, Map groupsByKey) {
    if (group == null) {
      if (keys == null) {
        return null;
      }
      if (keys.length == 1) {
        // This returns the shared map entry itself, so merging into the result later also changes
        // what the map holds for that key.
        return (KeyGroup) groupsByKey.get(keys[0]);
      }
      if (keys.length > 1) {
        KeyGroup merged = new KeyGroup();
        for (String key : keys) {
          merged.merge((KeyGroup) groupsByKey.get(key));
        }
        return merged;
      }
    } else {
      if (keys != null && keys.length == 1) {
        group.merge((KeyGroup) groupsByKey.get(keys[0]));
        return group;
      }
      if (keys != null && keys.length > 1) {
        for (String key : keys) {
          group.merge((KeyGroup) groupsByKey.get(key));
        }
      }
    }
    return group;
  }

  /**
   * Type 2 returns the value as it is, type 1 multiplies it by scaleForTypeOne, and type 0
   * multiplies it by scaleForTypeZero: type 1, value 0.5 and scale 1080 give 540. The unset marker
   * passes through unchanged, and any other type yields it.
   */
  public static float resolveDimension(int type, float value, int scaleForTypeOne, int scaleForTypeZero) {
    if(value == -3.4028235E38F) {
      return value;
    } else {
      switch(type) {
      case 2:
        return value;
      case 1:
        return (float) scaleForTypeOne * value;
      case 0:
        return value * (float) scaleForTypeZero;
      default:
        return -3.4028235E38F;
      }
    }
  }

  /**
   * API 30 and above passes visible to setDecorFitsSystemWindows. Older versions set or clear the
   * three layout flags with bit masks, leaving every other flag in the current UI visibility as it
   * was; visible clears them.
   */
  public static void setSystemBarsVisible(Window window, boolean visible) {
    if (Build.VERSION.SDK_INT >= 30) WindowCompat.setDecorFitsSystemWindows(window, visible);
    else {
      View decorView = window.getDecorView();
      int uiOptions = decorView.getSystemUiVisibility();
      decorView.setSystemUiVisibility(visible
          ? uiOptions & ~(
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
          : uiOptions | (
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
    }
  }

  // Supprimer le focus des HorizontalScrollView dans toute l'arborescence
  public static void disableHorizontalScrollFocus(View v) {
    // Only the scroll view itself loses focusability. The recursion below still descends into its
    // children, so focusable items inside stay reachable.
    if (v instanceof HorizontalScrollView) {
      ((HorizontalScrollView) v).setFocusable(false);
    }
    if (v instanceof ViewGroup) {
      ViewGroup vg = (ViewGroup) v;
      for (int i = 0, n = vg.getChildCount(); i < n; i++) {
        View child = vg.getChildAt(i);
        disableHorizontalScrollFocus(child);
      }
    }
  }

  /**
   * Consumes 3 and 8 bits, then two flags that each gate a further 5 or 6 bits, so it advances
   * between 13 and 24 bits.
   */
  public static void skipHeaderFields(BitReader reader) {
    reader.skipBits(3);
    reader.skipBits(8);
    boolean textEdges = reader.readBoolean();
    boolean solidEdges = reader.readBoolean();
    if(textEdges) {
      reader.skipBits(5);
    }

    if(solidEdges) {
      reader.skipBits(6);
    }

  }

  /**
   * A 2-bit mode selects the layout. Mode 0 skips 6 bits. The other modes first read an item count
   * as a coded value plus one: a raw 3 gives four items, and mode 1 then skips 4 × 7 = 28 bits.
   * Mode 3 reads only the count.
   */
  public static void skipBlockData(BitReader reader) {
    int mode = reader.readBits(2);
    if(mode == 0) {
      reader.skipBits(6);
    } else {
      // When readCodedValue runs out of bits it returns -1, making count 0, so the per-item skips
      // below do nothing.
      int count = readCodedValue(reader, 5, 8, 16) + 1;
      if(mode == 1) {
        reader.skipBits(count * 7);
      } else if(mode == 2) {
        // The flag sets the multiplier and the two field widths for every item: 1, 7 and 8 bits
        // when set, and 5, 5 and 6 bits when not.
        boolean solidDivisors = reader.readBoolean();
        int multiplier = solidDivisors ? 1 : 5;
        int bits1 = solidDivisors ? 7 : 5;
        int bits2 = solidDivisors ? 8 : 6;

        for(int i = 0; i < count; ++i) {
          boolean xSolid = reader.readBoolean();
          int x = 0;
          if(xSolid) {
            reader.skipBits(7);
          } else {
            if(reader.readBits(2) == 3 && reader.readBits(bits1) * multiplier != 0) {
              reader.skipSymbol();
            }

            x = reader.readBits(bits2) * multiplier;
            if(x != 0 && x != 180) {
              reader.skipSymbol();
            }

            reader.skipSymbol();
          }

          // x stays 0 for flagged items. Any x other than 0 or 180 reads one more flag, and when
          // it is set, the loop also consumes the next item slot. With multiplier 5, a raw 36
          // gives x = 180, so no flag is read.
          if(x != 0 && x != 180) {
            boolean wasIncremented = reader.readBoolean();
            if(wasIncremented) {
              ++i;
            }
          }
        }
      }
    }

  }

  /**
   * Runs block on the calling thread with receiver and coroutine as its continuation. A throw
   * becomes CompletedExceptionally. If the block suspends, COROUTINE_SUSPENDED is returned.
   * Otherwise coroutine.resume decides the outcome: UNDECIDED also yields COROUTINE_SUSPENDED, an
   * exceptional state is rethrown, and any other state is unwrapped and returned.
   */
  public static final Object runCoroutineUndispatched(
      CoroutineBody coroutine, CoroutineBody receiver, Function2 block) {
    Object result;
    try {
      // Checks that block can be treated as a two-argument function. Being inside the try, a
      // failed check turns into a CompletedExceptionally result rather than escaping directly.
      kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
      result = block.invoke(receiver, coroutine);
    } catch (Throwable e) {
      result = new CompletedExceptionally(e, false);
    }

    Object outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
    if(result != outcome) {
      Object state = coroutine.resume(result);
      if(state != CoroutineLauncher.UNDECIDED) {
        if(state instanceof CompletedExceptionally) {
          throw sneakyThrow(((CompletedExceptionally) state).cause);
        }

        outcome = CoroutineLauncher.unwrap(state);
      }
    }

    return outcome;
  }

  /**
   * Passes suppress straight to ViewGroup.suppressLayout. API 29 and above calls it directly.
   * Older versions try the call only while suppressLayoutAvailable is set.
   */
  public static void setLayoutTransitionsEnabled(ViewGroup group, boolean suppress) {
    int sdk = Build.VERSION.SDK_INT;
    if(sdk >= 29) {
      group.suppressLayout(suppress);
    } else {
      // The first NoSuchMethodError clears the flag, so later calls on any group skip the attempt,
      // and the error is not thrown again.
      if(suppressLayoutAvailable) {
        try {
          group.suppressLayout(suppress);
        } catch (NoSuchMethodError e) {
          suppressLayoutAvailable = false;
        }
      }

    }
  }

  /**
   * Emits cues from the seek point forward: first an optional partial cue running from the seek
   * time to the next entry, then every later group in full. When range.inclusive is set, it
   * follows with the groups before the seek point and finally the leftover head of the cue that
   * contains the seek time.
   */
  public static void emitCuesForSeek(SegmentIndex index, SeekRange range,
      Consumer cueConsumer) {
    int position;
    // With an unset seek time, emission starts at the first entry and no partial cue is produced.
    if (range.timeUs == -9223372036854775807L) {
      position = 0;
    } else {
      // A -1 from indexOf is treated as past the end. If the entry just before sits exactly on the
      // seek time, it becomes the start, so its group goes out whole and no zero-length partial is
      // emitted.
      position = index.indexOf(range.timeUs);
      if (position == -1) {
        position = index.size();
      }
      if (position > 0 && index.timeUsAt(position - 1) == range.timeUs) {
        position--;
      }
    }
    boolean emittedStartingCue = false;
    // With the next entry at 5000 and a seek to 3000, the cues active at 3000 go out with start
    // 3000 and duration 2000.
    if (range.timeUs != -9223372036854775807L && position < index.size()) {
      List startingCues = index.cuesAt(range.timeUs);
      long nextCueTimeUs = index.timeUsAt(position);
      if (!startingCues.isEmpty() && range.timeUs < nextCueTimeUs) {
        cueConsumer.accept(new CuesWithTiming(startingCues, range.timeUs, nextCueTimeUs - range.timeUs));
        emittedStartingCue = true;
      }
    }

    for (int i = position; i < index.size(); i++) {
      emitGroupCues(index, i, cueConsumer);
    }
    // After a partial cue, position steps back to the entry holding the seek time, so that group
    // is not emitted in full again. In the example above, the loop emits the groups before 2000,
    // and the final accept covers 2000 to 3000 with duration 1000.
    if (range.inclusive) {
      if (emittedStartingCue) {
        position--;
      }
      for (int i = 0; i < position; i++) {
        emitGroupCues(index, i, cueConsumer);
      }
      if (emittedStartingCue) {
        // Emit the part of the starting cue that lies before the seek time.
        cueConsumer.accept(
            new CuesWithTiming(
                index.cuesAt(range.timeUs),
                index.timeUsAt(position),
                range.timeUs - index.timeUsAt(position)));
      }
    }
  }

  /**
   * Passes block, receiver and completion straight to IntrinsicsKt.wrapWithContinuationImpl and
   * returns its result unchanged.
   */
  public static Object invokeWithCompletion(
      Function2 block, Continuation receiver, Continuation completion) {
    return kotlin.coroutines.intrinsics.IntrinsicsKt.wrapWithContinuationImpl(block, receiver, completion);
  }

  /**
   * A null value writes nothing at all, not even a header, so the field is simply absent.
   * Otherwise the value's bytes sit between a header and a back-patched length.
   */
  public static void writeParcelable(Parcel dest, int id, Parcelable val, int parcelableFlags) {
    if (val == null) return;
    int startIndex = beginObjectHeader(dest, id);
    val.writeToParcel(dest, parcelableFlags);
    finishObjectHeader(dest, startIndex);
  }

  /**
   * Same layout as writeParcelable: a null string is omitted entirely, and a non-null string is
   * wrapped in an object header.
   */
  public static void writeString(Parcel dest, int id, String val) {
    if (val == null) return;
    int startIndex = beginObjectHeader(dest, id);
    dest.writeString(val);
    finishObjectHeader(dest, startIndex);
  }

  /**
   * transform takes priority when it is given. Otherwise a CharSequence, or null, is appended
   * directly (StringBuilder writes a null as "null"), a Character is appended as one char, and
   * anything else goes through toString.
   */
  public static void appendElement(StringBuilder builder, Object element, Action transform)
      throws IOException {
    if(transform != null) {
      builder.append((CharSequence) transform.invoke(element));
    } else if(element != null ? element instanceof CharSequence : true) {
      builder.append((CharSequence) element);
    } else if(element instanceof Character) {
      builder.append(((Character) element).charValue());
    } else {
      builder.append((CharSequence) element.toString());
    }

  }

  /** Write an array of parcelable values to a parcel. */
  public static void writeParcelableArray(Parcel out, int id, Parcelable[] values, int flags) {
    // After the header comes the element count, then for each element either 0 for null or the
    // byte length of its data followed by the data. A non-null value that writes no bytes also
    // records 0.
    if (values == null) return;
    int startIndex = beginObjectHeader(out, id);
    int length = values.length;
    out.writeInt(length);
    for (int i = 0; i < length; ++i) {
      Parcelable val = values[i];
      if (val == null) {
        out.writeInt(0);
      } else {
        // The int written at sizePos is a placeholder. After writeToParcel, the code seeks back
        // and overwrites it with the byte count, so a value writing 12 bytes leaves 12 there, and
        // then it seeks to the end again.
        int sizePos = out.dataPosition();
        out.writeInt(1);
        int sizeStart = out.dataPosition();
        val.writeToParcel(out, flags);
        int sizeEnd = out.dataPosition();
        out.setDataPosition(sizePos);
        out.writeInt(sizeEnd - sizeStart);
        out.setDataPosition(sizeEnd);
      }
    }
    finishObjectHeader(out, startIndex);
  }

  /**
   * Builds "TELE_EN_CELULAR", the prefix, the device model, "v" with the app version code, and the
   * last six characters of the install id. It launches a ServerUrlLoader with that message on the
   * default dispatcher and returns at once, without waiting for the send.
   */
  public static void sendDeviceInfoReport(TvActivity activity, String prefix) {
    Context context = activity.getApplicationContext();
    String hw  = android.os.Build.MODEL;
    long    appVer = DeviceInfo.appVersionCode(context);
    String id  = StringUtils.takeLast(6,
        RelayRouter.getInstallId(context));
    String msg = "TELE_EN_CELULAR " + prefix + " \u00b7 " + hw + " v"
        + appVer + " " + id;
    CoroutineLauncher.launch(
        CoroutineLauncher.toContext(Dispatchers.DEFAULT),
        null, new ServerUrlLoader(context, msg, null, 8), 3);
  }

  /**
   * Writes the id with its high 16 bits all set, marking a length that follows in its own int,
   * then a placeholder 0 for that length: id 2 becomes 0xFFFF0002. The returned position is where
   * the data starts. finishObjectHeader must be passed that same value after the data is written.
   */
  public static int beginObjectHeader(Parcel parcel, int id) {
    parcel.writeInt(id | 0xffff0000);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  // Waits up to three seconds for the task; must run off the main thread.
  public static Object awaitTask(Task task)
      throws InterruptedException, ExecutionException, TimeoutException {
    TimeUnit unit = TimeUnit.SECONDS;
    Object resultObjectHandler;
    // Comparing loopers is how the main thread is detected. The check on the main thread ends in
    // IllegalStateException in the final else branch.
    boolean offMainThread = Looper.getMainLooper() != Looper.myLooper();

    if (offMainThread) {
      com.google.android.gms.common.internal.Preconditions.checkNotNull(task, "Task must not be null");

      Task taskExecutor2 = task;
      com.google.android.gms.common.internal.Preconditions.checkNotNull(unit, "TimeUnit must not be null");

      boolean isComplete;
      // The completion check runs under the task's monitor. A task that is already complete is
      // answered at once, with no listeners and no waiting.
      synchronized (task) {
        isComplete = task.isComplete();
      }
      if (isComplete) {
        if (!task.isSuccessful()) {
          throw new ExecutionException(task.getException());
        }

        resultObjectHandler = task.getResult();
      } else {
        CountDownLatch latch = new CountDownLatch(1);
        // The direct executor runs each listener on whichever thread completes the task, so the
        // latch is released without needing any other looper.
        Executor direct = Runnable::run;
        taskExecutor2.addOnFailureListener(
            direct, e -> latch.countDown());
        taskExecutor2.addOnCanceledListener(
            direct, latch::countDown);

        taskExecutor2.addOnSuccessListener(
            direct, r -> latch.countDown());

        // Failure, cancellation and success each release the latch. A task that failed or was
        // canceled then surfaces as ExecutionException wrapping task.getException().
        if (!latch
            .await(3L, unit)) {
          throw new TimeoutException("Timed out waiting for Task");
        }

        if (!task.isSuccessful()) {
          throw new ExecutionException(task.getException());
        }

        resultObjectHandler = task.getResult();
      }
    } else {
      throw new IllegalStateException("Must not be called on the main application thread");
    }
    return resultObjectHandler;
  }

  /**
   * The lookup runs once under the class lock. Later calls return the stored loader, unless the
   * earlier result was null.
   */
  public static synchronized ClassLoader loadContextClassLoaderCached() {
    if (cachedClassLoader == null) {
      cachedClassLoader = loadContextClassLoader();
    }
    return cachedClassLoader;
  }

  /**
   * Names must be non-empty and contain only characters 0x21 to 0x7E, so spaces and control
   * characters fail. "Content Type" fails with char 0x20 at index 7.
   */
  public static void validateHeaderName(String name) {
    if (name.length() <= 0) {
      throw new IllegalArgumentException("name is empty");
    }
    for (int i = 0, length = name.length(); i < length; i++) {
      char c = name.charAt(i);
      if (c < '!' || c >= 127) {
        String message = Util.format("Unexpected char %#04x at %d in header name: %s", (int) c, i, name);
        throw new IllegalArgumentException(message);
      }
    }
  }

  /**
   * Finds or starts the helper thread once, then reads its context class loader under the thread's
   * monitor. It returns null when the main thread group is unavailable, and also when reading the
   * loader throws SecurityException, which is logged.
   */
  public static synchronized ClassLoader loadContextClassLoader() {
    if (dynamiteThread == null) {
      dynamiteThread = findOrCreateDynamiteThread();
      if (dynamiteThread == null) {
        return null;
      }
    }
    ClassLoader loader = null;
    synchronized (dynamiteThread) {
      try {
        loader = dynamiteThread.getContextClassLoader();
      } catch (SecurityException t) {
        String s =
            String.valueOf(t.getMessage());
        Log.w(
            "DynamiteLoaderV2CL",
            s.length() != 0 ? "Failed to get thread context classloader " + s
                : new String("Failed to get thread context classloader "));
      }
    }
    return loader;
  }

  /**
   * Values may hold tab and characters 0x20 to 0x7E. "a\nb" fails with char 0x0a at index 1.
   */
  public static void validateHeaderValue(String value, String name) {
    for (int i = 0, length = value.length(); i < length; i++) {
      char c = value.charAt(i);
      if (c != '\t' && (c < 32 || c >= 127)) {
        // Tabs are allowed; other control characters are not.
        String colon = Util.isSensitiveHeader(name) ? "" : ": ";
        // When Util.isSensitiveHeader reports the name, both the ": " separator and the value are
        // left out of the message, so only the name and position are shown.
        String message = Util.format("Unexpected char %#04x at %d in %s value", (int) c, i, name)
            + colon + (Util.isSensitiveHeader(name) ? "" : value);
        throw new IllegalArgumentException(message);
      }
    }
  }

  /**
   * Back-patches the length as end minus start into the placeholder four bytes before startIndex,
   * then returns to the end so writing continues after the data. Start 16 and end 40 write 24 at
   * position 12.
   */
  public static void finishObjectHeader(Parcel parcel, int startIndex) {
    int endIndex = parcel.dataPosition();
    parcel.setDataPosition(startIndex - 4);
    parcel.writeInt(endIndex - startIndex);
    parcel.setDataPosition(endIndex);
  }

  /**
   * Builds a channel tile on a rounded-border frame. Without a logo, it shows the name on a
   * "blanco" background in up to two lines with an ellipsis; otherwise it loads the logo through
   * Coil with 22 dp and 14 dp margins. A "VIENDO" badge is added when watching is true.
   * StreamHelpers.createCard then wraps the frame with the name and onClick.
   */
  public static LinearLayout createChannelCard(Context context, Channel2 channel, boolean watching,
      t7.a_2 onClick) {
    String name = channel.name;
    float density = context.getResources().getDisplayMetrics().density;
    String logoUrl = LogoRepository.resolveLogoUrl(channel);
    int logoRes = LogoRepository.getLogoType(channel);
    boolean noLogo = AppConfig.isMissingLogo(logoRes, logoUrl);
    FrameLayout frame = new FrameLayout(context);
    String background = noLogo ? "blanco" : LogoRepository.getBackgroundName(channel);
    frame.setBackground(new RoundedBorderDrawable(background, 10.0F * density));
    if (noLogo) {
      TextView label = new TextView(context);
      label.setText(name);
      label.setTextSize(17f);
      label.setTypeface(label.getTypeface(), Typeface.BOLD);
      label.setGravity(17);
      label.setTextColor(Strings.color("color.canales_sin_logo_tinta", "#0B0E1F"));
      label.setMaxLines(2);
      label.setEllipsize(TextUtils.TruncateAt.END);
      int pad = (int)(10f * density);
      label.setPadding(pad, 0, pad, 0);
      frame.addView(label, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    } else {
      ImageView logo = new ImageView(context);
      logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
      // A URL takes precedence over the resource. logoRes is attached as Coil's fallback only when
      // it is non-zero.
      if (logoUrl != null) {
        ImageLoader loader = Coil.imageLoader(logo.getContext());
        ImageRequest.Builder request = new ImageRequest.Builder(logo.getContext());
        request.data(logoUrl);
        request.target(logo);
        request.crossfade(true);
        if (logoRes != 0) {
          request.fallback(logoRes);
        }
        loader.enqueue(request.build());
      } else {
        // With no URL, the resource id is passed as boxed Integer data, which Coil loads as a
        // resource.
        Integer resource = logoRes;
        ImageLoader loader = Coil.imageLoader(logo.getContext());
        ImageRequest.Builder request = new ImageRequest.Builder(logo.getContext());
        request.data(resource);
        request.target(logo); loader.enqueue(request.build());
      }
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      int horizontal = (int)(22f * density);
      int vertical = (int)(14f * density);
      lp.setMargins(horizontal, vertical, horizontal, vertical);
      frame.addView(logo, lp);
    }
    // The badge is added last, so it is drawn above the logo or name. It gets an 8 dp top and end
    // margin.
    if (watching) {
      TextView badge = new TextView(context);
      badge.setText("VIENDO");
      badge.setTextSize(11f);
      badge.setTypeface(badge.getTypeface(), Typeface.BOLD);
      badge.setLetterSpacing(0.06f);
      badge.setTextColor(-1);
      int padH = (int)(6f * density);
      int padV = (int)(2f * density);
      badge.setPadding(padH, padV, padH, padV);
      GradientDrawable drawable = new GradientDrawable();
      drawable.setCornerRadius(5f * density);
      drawable.setColor(-16447728);
      badge.setBackground(drawable);
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 8388661);
      int margin = (int)(8f * density);
      lp.setMargins(0, margin, margin, 0);
      frame.addView(badge, lp);
    }
    return StreamHelpers.createCard(1, 96, context, frame, name, null, onClick, false);
  }

  /**
   * Looks among the main thread group's child groups for one named "dynamiteLoader", creating it
   * if absent. Then it looks among that group's threads for one named "GmsDynamite", starting a
   * new DynamiteThread with a null context class loader if none is found.
   */
  public static synchronized Thread findOrCreateDynamiteThread() {
    ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
    if (mainGroup == null) {
      return null;
    }
    Thread thread = null;
    // Void.class serves as a process-wide lock around the enumerate-then-create sequence. A
    // SecurityException is logged, and whatever thread was found by then, possibly null, is
    // returned.
    synchronized (Void.class) {
      try {
        int groupCount = mainGroup.activeGroupCount();
        ThreadGroup[] groups = new ThreadGroup[groupCount];
        mainGroup.enumerate(groups);
        ThreadGroup loaderGroup = null;
        for (int i = 0; i < groupCount; i++) {
          if ("dynamiteLoader".equals(groups[i].getName())) {
            loaderGroup = groups[i];
            break;
          }
        }
        if (loaderGroup == null) {
          loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
        }
        int threadCount = loaderGroup.activeCount();
        Thread[] threads = new Thread[threadCount];
        loaderGroup.enumerate(threads);
        for (int i = 0; i < threadCount; i++) {
          if ("GmsDynamite".equals(threads[i].getName())) {
            thread = threads[i];
            break;
          }
        }
        if (thread == null) {
          thread = new DynamiteThread(loaderGroup, "GmsDynamite");
          thread.setContextClassLoader(null);
          thread.start();
        }
      } catch (SecurityException t) {
        String message =
            String.valueOf(t.getMessage());
        Log.w(
            "DynamiteLoaderV2CL",
            (message.length() != 0
                ? "Failed to enumerate thread/threadgroup "
                + message
                : new String("Failed to enumerate thread/threadgroup ")));
      }
    }
    return thread;
  }

  /**
   * A block that is a BaseContinuationImpl builds its own continuation through create(receiver,
   * completion). Any other block goes through createCoroutineUnintercepted. Neither path starts
   * running the block.
   */
  public static Continuation createSuspendContinuation(
      Continuation receiver, Continuation completion, Function2 block) {
    CoroutineContext context;
    Continuation result;
    if(block instanceof kotlin.coroutines.jvm.internal.BaseContinuationImpl) {
      result = ((kotlin.coroutines.jvm.internal.BaseContinuationImpl) block).create(receiver, completion);
    } else {
      context = completion.getContext();
      if(context == kotlin.coroutines.EmptyCoroutineContext.INSTANCE) {
        result = kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
      } else {
        result = kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
      }
    }

    return result;
  }

  /**
   * Packs val into the high 16 bits and the id into the low 16 bits of a single int: id 3 and val
   * 4 give 0x00040003. This is the short form of the header that beginObjectHeader writes with a
   * separate length.
   */
  public static void beginShortHeader(Parcel parcel, int id, int val) {
    parcel.writeInt(id | (val << 16));
  }

  /**
   * Calls proceed or cancel on the handler, depending on whether the error URL's host is in the
   * configured list. When configured, the list is ApiClient.config.certRotos; otherwise it is
   * Defaults.INSTANCE.
   */
  public static void handleSslError(Context ctx, SslErrorHandler handler,
      SslError error, int errorCount) {
    String errUrl = error.getUrl();
    SkyConfig config = ApiClient.config;
    // An entry of "*" accepts every host, and the host check below is skipped.
    List<?> allowed = config != null ? (List<?>) config.certRotos : (List<?>) Defaults.INSTANCE;
    boolean isTrusted = allowed.contains("*");
    if (!isTrusted) {
      String sslErrorHost = null;
      try {
        String host = Uri.parse(errUrl != null ? errUrl : "").getHost();
        if (host != null) {
          sslErrorHost = host.toLowerCase(Locale.ROOT);
        }
      } catch (Exception ignored) {}
      // Hosts and entries are trimmed and lowercased before comparing. A host matches an entry
      // when it is equal to it or ends with a dot followed by it, so " Tv.test" accepts
      // "cdn.tv.test" but not "notv.test". A URL that does not parse leaves the host null, and the
      // error is then refused.
      if (sslErrorHost != null && !((Collection<?>) allowed).isEmpty()) {
        for (Object d : allowed) {
          String dd = StringUtils.trim((String) d).toString().toLowerCase(Locale.ROOT);
          if (dd.length() > 0 && (sslErrorHost.equals(dd)
              || StringUtils2.endsWith(sslErrorHost, "." + dd, false))) {
            isTrusted = true;
            break;
          }
        }
      }
    }
    // For counts 0, 1 and 2, the decision is logged and sent to the resolved server host through
    // SuspendCallContinuation. From 3 on, the decision still applies below, but nothing is logged
    // or sent.
    if (errorCount < 3) {
      String tlsHost = null;
      try {
        String url = error.getUrl();
        tlsHost = Uri.parse(url != null ? url : "").getHost();
      } catch (Exception ignored) {}
      String report = "CERT-ROTO " + (isTrusted ? "aceptado" : "rechazado") + " " +
          (tlsHost != null ? tlsHost : "?") + " tipo=" + error.getPrimaryError();
      Log.d("MisStreams", report);
      String serverHost = RelayRouter.resolveServerHost(ctx.getApplicationContext());
      CoroutineLauncher.launch(
          CoroutineLauncher.toContext(Dispatchers.DEFAULT),
          null,
          new SuspendCallContinuation(serverHost, report, null, 2),
          3);
    }
    if (isTrusted) {
      handler.proceed();
    } else {
      handler.cancel();
    }
  }

  /**
   * Callers pass 1 for audio and 3 for text, the media3 track type values. The first selected
   * group of that type supplies the language of its first format.
   */
  public static String getSelectedTrackLanguage(Player player, int trackType) {
    ImmutableList groups = ((PlayerListenerSet) player).getCurrentTracks().getGroups();
    TrackGroupEntry match = null;
    for (int i = 0, n = groups.size(); i < n; i++) {
      TrackGroupEntry e = new TrackGroupEntry((androidx.media3.common.Tracks.Group) groups.get(i));
      if (e.group.type == trackType && e.isSelected()) { match = e; break; }
    }
    // Returns null only when no group of the type is selected. A selected group without a language
    // yields "", which callers treat differently from null.
    return match != null ? normalizeLanguageCode(match.group.formats[0].language) : null;
  }

  /**
   * Never returns null: a null input, or a null from Logs.normalizeTrim, becomes "".
   */
  public static String normalizeLanguageCode(String rawLanguage) {
    if (rawLanguage == null) rawLanguage = "";
    String trimmed = Logs.normalizeTrim(rawLanguage);
    if (trimmed == null) {
      return "";
    }

    // The result is lowercased with Locale.ROOT, so "ES" and "es" compare equal in the list and
    // preset code.
    String lowercase = StringUtils.replaceChar(trimmed, '-').toLowerCase(Locale.ROOT);
    return lowercase;
  }

  // Picks a track at random, weighted by index, among those whose length is close to the shortest.
  public static String selectWeightedRandom(List<TrackInfo> items, HashMap<String, Long> lengths,
      double draw) {
    // Tracks without a known length take no part. If none has one, the result is null.
    List<TrackInfo> withLength = new ArrayList<>();
    for (TrackInfo rec : items) {
      if (lengths.get(rec.name) != null) {
        withLength.add(rec);
      }
    }

    if (withLength.isEmpty()) return null;

    // Only tracks with a positive index carry weight in the draw. When none has one, the shortest
    // track is chosen further down.
    List<TrackInfo> positive = new ArrayList<>();
    for (TrackInfo rec : withLength)
      if (rec.index > 0) positive.add(rec);

    if (!positive.isEmpty()) {
      Iterator<TrackInfo> it = positive.iterator();
      if (it.hasNext()) {
        long lowest = ((Number) MapUtils.getValue(lengths, it.next().name)).longValue();
        while (it.hasNext()) {
          long length = ((Number) MapUtils.getValue(lengths, it.next().name)).longValue();
          if (lowest > length) {
            lowest = length;
          }
        }

        // The cutoff is the larger of twice the shortest length and the shortest plus 150: a
        // shortest of 100 allows up to 250, and a shortest of 400 allows up to 800.
        long limit = Math.max(2L * lowest, lowest + 150L);
        List<TrackInfo> candidates = new ArrayList<>();
        for (TrackInfo rec : positive) {
          if (((Number) MapUtils.getValue(lengths, rec.name)).longValue() <= limit) {
            candidates.add(rec);
          }
        }

        List sorted = ListUtils.sortedWith(candidates, new SortComparator(7));
        // The draw is capped just under 1, so the pool stays below the weight sum. With sorted
        // weights 3 and 1, a draw of 0.5 gives a pool of 2 and picks the first; 0.9 gives 3.6,
        // drops to 0.6 after the first, and picks the second.
        double scaled = kotlin.ranges.RangesKt.coerceAtMost(draw, 0.999999);
        int sum = 0;
        for (Object o : sorted) {
          sum += ((TrackInfo) o).index;
        }

        double pool = scaled * sum;
        for (Object o : sorted) {
          TrackInfo rec = (TrackInfo) o;
          double weight = rec.index;
          if (pool < weight) {
            return rec.name;
          }
          pool -= weight;
        }

        // Reached only when subtracting the weights never took the pool below the current one; the
        // last sorted candidate is returned then.
        return ((TrackInfo) ListUtils.last(sorted)).name;
      }
      throw new java.util.NoSuchElementException();
    }

    // No positive weight: take the track with the shortest length.
    Iterator<TrackInfo> it = withLength.iterator();
    // Only a strictly shorter length replaces the current choice, so among equal shortest lengths
    // the earliest track wins.
    TrackInfo best = null;
    if (it.hasNext()) {
      best = it.next();
      long lowest = ((Number) MapUtils.getValue(lengths, best.name)).longValue();
      while (it.hasNext()) {
        TrackInfo rec = it.next();
        long length = ((Number) MapUtils.getValue(lengths, rec.name)).longValue();
        if (lowest > length) {
          best = rec;
          lowest = length;
        }
      }
    }
    if (best != null) {
      return best.name;
    }
    return null;
  }

  /**
   * Gets the class loader of the WebView implementation: the public getter on API 28 and above,
   * and reflection on WebView.getFactory below it. It loads SupportLibReflectionUtil from that
   * loader and calls its static createWebViewProviderFactory.
   */
  public static InvocationHandler getWebViewProviderFactory() throws ClassNotFoundException,
      IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ClassLoader loader;
    if (Build.VERSION.SDK_INT >= 28) {
      loader = android.webkit.WebView.getWebViewClassLoader();
    } else {
      Object factory;
      try {
        Method getFactory = WebView.class.getDeclaredMethod("getFactory");
        getFactory.setAccessible(true);
        factory = getFactory.invoke(null);
      } catch (NoSuchMethodException e) {
        throw new RuntimeException(e);
      } catch (InvocationTargetException e) {
        throw new RuntimeException(e);
      } catch (IllegalAccessException e) {
        throw new RuntimeException(e);
      }
      loader = factory.getClass().getClassLoader();
    }
    // The class is loaded with initialization off. Failures here propagate as the declared checked
    // exceptions, whereas reflection failures in the older branch come out wrapped in
    // RuntimeException.
    return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
        loader).getDeclaredMethod("createWebViewProviderFactory").invoke(null);
  }

  /**
   * Bit 0 of pri asks for weight 700 instead of 400, and bit 1 asks for italic. An empty array
   * returns null.
   */
  public static FontInfo findBestFontMatch(
      FontInfo[] entries, int pri) {
    final int wantW = (pri & 1) == 0 ? 400 : 700;
    final boolean wantI = (pri & 2) != 0;
    FontInfo best = null;
    int bestScore = Integer.MAX_VALUE;
    for (FontInfo e : entries) {
      // Weight distance counts double and an italic mismatch adds 1, so weight decides and italic
      // only breaks near-ties. Wanting 700 italic, an upright 700 scores 1 while an italic 600
      // scores 200. On an equal score the earlier entry is kept.
      int score = Math.abs(e.getWeight() - wantW) * 2
          + (e.isItalic() == wantI ? 0 : 1);
      if (best == null || bestScore > score) {
        best = e;
        bestScore = score;
      }
    }
    return best;
  }

  /**
   * An attribute holding a resource id is resolved through AppConfig.getColorStateList. A missing
   * attribute, an id of 0 or a null result falls back to the TintTypedArray's own lookup.
   */
  public static ColorStateList getThemedColorStateList(
      Context context, TintTypedArray idx, int index) {
    TypedArray t = idx.getWrappedTypeArray();
    if (t.hasValue(index)) {
      int resId = t.getResourceId(index, 0);
      if (resId != 0) {
        ColorStateList result = AppConfig.getColorStateList(context, resId);
        if (result != null) return result;
      }
    }
    return idx.getColorStateList(index);
  }

  /**
   * Same resolution order as getThemedColorStateList, with the plain TypedArray's lookup as the
   * fallback.
   */
  public static ColorStateList getColorStateListOrResource(
      Context context, TypedArray t, int index) {
    if (t.hasValue(index)) {
      int resId = t.getResourceId(index, 0);
      if (resId != 0) {
        ColorStateList result = AppConfig.getColorStateList(context, resId);
        if (result != null) return result;
      }
    }
    return t.getColorStateList(index);
  }

  /**
   * The distance comes from EdgeEffectCompat on API 31 and above. Older edge effects expose none,
   * so the method reports 0.
   */
  public static float edgeEffectDistance(EdgeEffect effect) {
    int sdk = Build.VERSION.SDK_INT;
    float distance;
    if(sdk >= 31) {
      distance = EdgeEffectCompat.getDistance(effect);
    } else {
      distance = 0.0F;
    }

    return distance;
  }

  /**
   * Resolves a referenced drawable through AppCompatResources first. A missing attribute, an id of
   * 0 or a null drawable falls back to TypedArray.getDrawable.
   */
  public static Drawable getDrawableOrResource(Context context, TypedArray t, int index) {
    if (t.hasValue(index)) {
      int resId = t.getResourceId(index, 0);
      if (resId != 0) {
        Drawable d = AppCompatResources.getDrawable(context, resId);
        if (d != null) return d;
      }
    }
    return t.getDrawable(index);
  }

  /** Rotates the list so that it starts at the given index. */
  public static ArrayList windowAndJoin(int start, List list) {
    // With [a, b, c, d] and start 1, drop gives [b, c, d] and take gives [a], so the result is [b,
    // c, d, a].
    return ListUtils.plusAll(ListUtils.drop(list, start), ListUtils.take(list, start));
  }

  /**
   * Returns a list of item groups in a fixed order, leaving out any group that is empty. Untagged
   * items land only in the second group, and tagged items in either the first or the third.
   */
  public static ArrayList filterByQuery(String query, ArrayList list) {
    // The query is trimmed and uppercased with Locale.ROOT before it is compared through
    // tags.contains, so " hd " is looked up as "HD".
    String q = StringUtils.trim(query).toString().toUpperCase(Locale.ROOT);

    // Groups: tagged with the query, untagged, tagged with something else
    List matching;
    if (q.length() == 0) {
      matching = Defaults.INSTANCE;
    } else {
      ArrayList<TrackInfo> found = new ArrayList<>();
      matching = found;
      final int size = list.size();
      for (int i = 0; i < size; i++) {
        TrackInfo cs = (TrackInfo) list.get(i);
        if (cs.tags.contains(q)) found.add(cs);
      }
    }

    ArrayList<TrackInfo> untagged = new ArrayList<>();
    int size = list.size();
    for (int i = 0; i < size; i++) {
      TrackInfo cs = (TrackInfo) list.get(i);
      if (cs.tags.isEmpty()) untagged.add(cs);
    }

    ArrayList<TrackInfo> others = new ArrayList<>();
    int size2 = list.size();
    for (int i = 0; i < size2; i++) {
      TrackInfo cs = (TrackInfo) list.get(i);
      if (!cs.tags.isEmpty() && !cs.tags.contains(q)) others.add(cs);
    }

    // Group order is query matches, then untagged, then other tagged items.
    Iterable groups = ListUtils2.listOf(new List[] { matching, untagged, others });
    ArrayList nonEmptyGroups = new ArrayList<>();
    for (Object group : groups) {
      if (!((List<?>) group).isEmpty()) nonEmptyGroups.add(group);
    }
    return nonEmptyGroups;
  }

  /**
   * Returns true from 1.3 upward, so a font scale of 1.15 reports false.
   */
  public static boolean isLargeFontScale(Context context) {
    float fontScale = context.getResources().getConfiguration().fontScale;
    return fontScale >= 1.3f;
  }

  /**
   * Returns the continuation wrapped by the interceptor in its context, through the Kotlin
   * intrinsic intercepted.
   */
  public static Continuation interceptContinuation(Continuation c) {
    return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(c);
  }

  /**
   * Wires view viewId so that clicks run onClick, focus changes go to a VisibilityFocusListener
   * for view btnId, and down focus leads to play/pause.
   */
  public static final void bindFocusableButton(
      PlayerView panel, int viewId, int btnId, kotlin.jvm.functions.Function0 onClick) {
    View target = panel.findViewById(viewId);
    View btn    = panel.findViewById(btnId);
    // A Function0 that is not already a t7.a_2 is wrapped in a lambda that invokes it.
    t7.a_2 action = onClick instanceof t7.a_2 ? (t7.a_2) onClick : () -> onClick.invoke();
    target.setOnClickListener(new ActionClickListener5(action, 11));
    target.setOnFocusChangeListener(new VisibilityFocusListener(btn, 1));
    target.setNextFocusDownId(R.id.exo_play_pause);
  }

  /**
   * Collects the normalized language of each group's first format for the given track type, drops
   * blanks, and removes duplicates while keeping first-seen order. [en, "", EN, es] becomes [en,
   * es].
   */
  public static List<String> getTrackLanguages(Player player, int trackType) {
    ImmutableList groups = ((PlayerListenerSet) player).getCurrentTracks().getGroups();
    List<TrackGroupEntry> entries = new ArrayList<>();
    for (int i = 0, n = groups.size(); i < n; i++) {
      TrackGroupEntry e = new TrackGroupEntry((androidx.media3.common.Tracks.Group) groups.get(i));
      if (e.group.type == trackType) entries.add(e);
    }

    List<String> result = new ArrayList<>();
    for (TrackGroupEntry e : entries) result.add(normalizeLanguageCode(e.group.formats[0].language));

    List<String> onlyHasValue = new ArrayList<>();
    for (String lang : result) {
      if (lang.length() > 0) {
        onlyHasValue.add(lang);
      }
    }

    return ListUtils.toList(new LinkedHashSet<>(onlyHasValue));
  }

  /**
   * Copies the font resource to a temporary file and builds the typeface from that path. It
   * returns null when no temporary file is available, when the copy fails, or when creation throws
   * a RuntimeException.
   */
  public Typeface createFromResourceFile(Context context, Resources resources, int id, String path,
      int style) {
    File file = AppConfig.getTempFile(context);
    if (file == null) {
      return null;
    }
    try {
      if (!AppConfig.copyToFile(file, resources, id)) {
        return null;
      }
      return Typeface.createFromFile(file.getPath());
    } catch (RuntimeException e) {
      return null;
    } finally {
      // The temporary file is deleted on every path once the file has been obtained.
      file.delete();
    }
  }

  // Abstract in the first commit, but none of its subclasses (the deep-link actions Channel,
  // Compartir, LinkUrl, PageRoute, PartidoId, TabTarget, TitleId) implements them, so abstract they
  // do not compile; no subclass builds typefaces, so they throw.
  public Typeface createFromFamilyEntry(Context context, FontFamilyFilesResourceEntry entry,
      Resources resources, int style) {
    throw new UnsupportedOperationException("not a typeface loader");
  }

  /**
   * Always throws, so this factory cannot build typefaces from font descriptors.
   */
  public Typeface createFromFonts(Context context, FontInfo[] fonts, int style) {
    throw new UnsupportedOperationException("not a typeface loader");
  }

  public PlayerUiUtils(int variant) {}

  /**
   * Throws any Throwable, checked or not, without declaring it, by casting it to the inferred type
   * parameter. The RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
   * compiler treats the path as ending; the method never actually returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
