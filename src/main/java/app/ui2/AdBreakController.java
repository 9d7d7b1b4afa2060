/*
 * Runs full-screen ad breaks over the player. start arms a deadline timer and calls
 * showHalftimeAd, which builds the playlist from the current cut and passes it to show. show
 * builds the overlay view, either inside the bridge's overlay layout or in a fullscreen Dialog,
 * and pauses the bridge. loadPlaylist then resolves any VAST tag on the background scope, and
 * startPlaylist feeds the player on the main thread. All state is static. activeOverlay is the one
 * live overlay, and each deferred step first checks that its overlay is still that one.
 * dismissOverlay undoes the setup: it releases the player, removes the view, resumes the bridge
 * and restores focus.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.Timeline;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.dorvaro.mirror.tele.R;

import functions.Action;
import app.Settings;
import checks.Strings;
import collections.Clock;
import collections.Defaults;
import collections.CollectionUtils;
import tele.util.TeleUtils;
import coroutines.CoroutineLauncher;
import coroutines.DispatcherPool;
import coroutines.JobFactory;
import math.MathUtils;
import player.PlayerBuilder;
import player.PlayerListenerSet;
import kotlinx.coroutines.CoroutineScope;
import androidx.appcompat.app.AppCompatActivity;
import text.StringUtils;
import text.StringUtils2;
import text.TextCharsets;
import tuples.Pair2;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

public final class AdBreakController {
   /**
    * The overlay on screen, or null. Deferred callbacks compare their overlay against this field,
    * so work for an overlay that was replaced or dismissed is dropped.
    */
   public static TeleDialogController activeOverlay;
   /**
    * Config of the armed break. start sets it and reset clears it; unregister uses it to decide
    * whether to reset once no controller remains.
    */
   public static JSONObject pendingConfig;
   /**
    * Wall-clock deadline of the armed break: System.currentTimeMillis() at start plus the clamped
    * minutes.
    */
   public static long pauseDeadlineMs;
   /**
    * Weak references to the bridge and activity for the pending pause task, so that the delayed
    * task does not keep them alive.
    */
   public static Pair2 pauseRefs;
   /**
    * Every timer and UI step is posted here, so removeCallbacks with the same task objects cancels
    * them reliably.
    */
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static final CoroutineScope scope = CoroutineLauncher.scopeOf(TeleUtils.passThroughIfNone(new JobFactory(), DispatcherPool.background));
   /**
    * Weak references to registered bridges, in registration order; topmostController treats the
    * last live one as topmost.
    */
   public static final ArrayList controllers = new ArrayList<>();
   /**
    * unregister drops entries from this list through a MultiTask filter built from the bridge's
    * overlay view.
    */
   public static final ArrayList overlayViews = new ArrayList<>();
   /**
    * Posted by start with the break's full delay and cancelled by reset.
    */
   public static final MainTask timeoutTask = new MainTask(0);
   public static final MainTask expireTask = new MainTask(1);
   /**
    * dismissOverlay cancels this task first, before anything else.
    */
   public static final TimeoutRunnable finishTask = new TimeoutRunnable(0);
   /**
    * Posted by schedulePauseTimer and cancelled by register, by unregister and by each new
    * schedule.
    */
   public static final MainTask pauseTask = new MainTask(2);

   /**
    * Builds a full-screen ad overlay and starts loading its playlist. Returns false if the
    * activity is finishing, there is nothing to play, or the activity is not an AppCompatActivity; in
    * that last case the overlay just built is torn down again.
    */
   public static boolean show(Activity activity, String reason, PlayerBridge bridge, boolean closeSignal, String label, String vastUrl, List sources, boolean repeat, MultiTask onClose) {
      if (activity.isFinishing()) {
         return false;
      } else if (vastUrl == null && sources.isEmpty()) {
         return false;
      } else {
         // Only one overlay may exist, so any previous one is torn down (player released, bridge
         // resumed) before the new one is built.
         dismissOverlay();
         float density = activity.getResources().getDisplayMetrics().density;
         PlayerListenerSet player = new PlayerBuilder(activity).build();
         AspectRatioFrameLayout videoFrame = new AspectRatioFrameLayout(activity, null);
         videoFrame.setResizeMode(0);
         TextureView textureView = new TextureView(activity);
         videoFrame.addView(textureView, new FrameLayout.LayoutParams(-1, -1));
         player.setVideoTextureView(textureView);
         FrameLayout root = new FrameLayout(activity);
         root.setBackgroundColor(-16777216);
         // A clickable root consumes touches, so they do not reach the views under the overlay; it
         // also receives the click listener set below.
         root.setClickable(true);
         root.addView(videoFrame, new FrameLayout.LayoutParams(-1, -1, 17));
         if (StringUtils.isBlank(label)) {
            label = Settings.getString("corte.publicidad", "Publicidad");
         }

         addLabel(activity, density, root, label, 8388659);
         // The skip button starts empty and hidden; its text and visibility are set later, while
         // the break plays.
         TextView skipButton = addLabel(activity, density, root, "", 8388693);
         skipButton.setVisibility(View.GONE);
         skipButton.setFocusable(true);
         skipButton.setForeground(activity.getDrawable(R.drawable.foco_anillo));
         root.setFocusable(true);
         // setDefaultFocusHighlightEnabled exists only from API 26.
         if (Build.VERSION.SDK_INT >= 26) {
            root.setDefaultFocusHighlightEnabled(false);
         }

         // The same listener goes on the root and on the skip button, so keys are handled
         // whichever of the two has focus.
         KeyListener keyListener = new KeyListener(1, reason);
         root.setOnKeyListener(keyListener);
         skipButton.setOnKeyListener(keyListener);
         FrameLayout host;
         // The overlay is embedded only when the bridge has an overlay layout that is currently
         // shown. A null bridge, a missing layout or a hidden one all fall back to the Dialog.
         if (bridge == null || (host = bridge.getOverlay()) == null || !host.isShown()) {
            host = null;
         }

         Dialog dialog;
         if (host != null) {
            host.addView(root, new FrameLayout.LayoutParams(-1, -1));
            dialog = null;
         } else {
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(root);
            // Not cancelable, so Back does not close the dialog by itself; keys go to the
            // KeyListener instead.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
               window.addFlags(128);
            }

            // The dialog window gets keys before its views, so it needs its own listener as well.
            dialog.setOnKeyListener(new KeyListener(1, reason));
            dialog.show();
         }

         // The overlay keeps the root, the player, the dialog (null when embedded) and the bridge;
         // dismissOverlay uses exactly these to undo the setup.
         TeleDialogController overlay = new TeleDialogController(reason, activity, root, player, dialog, bridge, closeSignal);
         overlay.messageView = skipButton;
         activeOverlay = overlay;
         // With key navigation (not touch mode), the focused view is saved in progressView and
         // focus moves to the root, so dismissOverlay can hand focus back afterwards.
         if (!root.isInTouchMode()) {
            overlay.progressView = activity.getCurrentFocus();
            root.requestFocus();
         }

         // The break plays muted while the underlying stream controller is visible.
         float volume;
         if (bridge != null) {
            boolean audible;
            switch (bridge.kind) {
               case 0:
                  audible = !((StreamController) bridge.host).visible;
                  break;
               default:
                  audible = true;
                  break;
            }

            if (!audible) {
               volume = 0.0F;
            } else {
               volume = 1.0F;
            }
         } else {
            volume = 1.0F;
         }

         player.setVolume(volume);
         if (bridge != null) {
            // Pauses the underlying stream for the break; dismissOverlay later calls
            // setPaused(false, ...) to resume it.
            bridge.setPaused(true, closeSignal);
         }

         // Background clicks and skip clicks use ActionClickListener3 variants 4 and 5; only the
         // skip variant gets onClose.
         root.setOnClickListener(new ActionClickListener3(overlay, player, activity, 4));
         skipButton.setOnClickListener(new ActionClickListener3(overlay, player, onClose, 5));
         PlaybackWatcher watcher = new PlaybackWatcher(videoFrame, overlay, player, onClose, reason);
         player.listeners.add(watcher);
         AppCompatActivity owner;
         if (activity instanceof AppCompatActivity) {
            owner = (AppCompatActivity) activity;
         } else {
            owner = null;
         }

         if (owner != null) {
            loadPlaylist(overlay, vastUrl, sources, onClose, player, repeat);
            return true;
         } else {
            dismissOverlay();
            return false;
         }
      }
   }

   /**
    * Adds a white 12sp badge with a rounded background to the parent at the given gravity. Sizes
    * are dp times density: at density 2.0, padding is 20×10 px, margins are 24 px and the corner
    * radius is 28 px.
    */
   public static final TextView addLabel(Activity activity, float density, FrameLayout parent, String text, int gravity) {
      TextView view = new TextView(activity);
      view.setText(text);
      view.setTextColor(-1);
      view.setTextSize(2, 12.0F);
      int horizontal = (int) (10 * density);
      int vertical = (int) (5 * density);
      view.setPadding(horizontal, vertical, horizontal, vertical);
      GradientDrawable background = new GradientDrawable();
      background.setColor(-1291845632);
      background.setCornerRadius(14 * density);
      view.setBackground(background);
      ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(-2, -2, gravity);
      int margin = (int) (12 * density);
      params.setMargins(margin, margin, margin, margin);
      parent.addView(view, params);
      return view;
   }

   public static boolean showHalftimeAd(Activity activity, JSONObject config) {
      CutConfig cut;
      // With cuts disabled there is no cut, so the break can rely only on a VAST URL from config.
      if (DeviceState.cutsDisabled) {
         cut = null;
      } else {
         cut = DeviceState.currentCut;
      }

      PlayerBridge bridge = topmostController();
      // A null activity falls back to PauseTracker's current activity, but only when isUsable
      // accepts it; otherwise the call returns false.
      if (activity == null) {
         activity = PauseTracker.getCurrent();
         if (activity == null || !PauseTracker.isUsable(activity)) {
            activity = null;
         }

         if (activity == null) {
            return false;
         }
      }

      // introUrl ends up "" when there is no cut or the intro is blank; otherwise it is the
      // resolved URL.
      String introUrl;
      if (cut != null) {
         String rawIntro = cut.introUrl;
         if (StringUtils.isBlank(rawIntro)) {
            introUrl = "";
         } else {
            introUrl = DeviceState.resolveUrl(rawIntro);
         }
      } else {
         introUrl = null;
      }

      if (introUrl == null) {
         introUrl = "";
      }

      Iterable sections;
      if (cut != null) {
         sections = DeviceState.sourcesOf(cut);
      } else {
         sections = null;
      }

      Iterable allSections = sections == null ? Defaults.EMPTY : sections;
      ArrayList groups = new ArrayList<>();
      // Each section adds an optional intro item and then the section itself, both through
      // cachedOrRemoteUri. With an intro and sections s1 and s2 the list is [intro, s1, intro,
      // s2]; without one, listOfNotNull drops the null and it is [s1, s2].
      for (ContentSection section : (Iterable<ContentSection>) allSections) {
         String intro;
         if (!StringUtils.isBlank(introUrl)) {
            intro = introUrl;
         } else {
            intro = null;
         }

         CollectionUtils.addAll(groups, Clock.listOfNotNull(new LinkTarget[]{
               intro != null ? new LinkTarget(cachedOrRemoteUri(activity, intro), null, "") : null,
               new LinkTarget(cachedOrRemoteUri(activity, section.id), null, section.title)}));
      }

      // The playlist loops only when the cut's mode is "repetir".
      boolean repeat = Strings.areEqual(cut != null ? cut.mode : null, "repetir");
      boolean closeSignal = config.optBoolean("cerrar_senal", false);
      String cutLabel;
      if (cut != null) {
         cutLabel = cut.label;
      } else {
         cutLabel = null;
      }

      String label = cutLabel == null ? "" : cutLabel;
      String vast = config.optString("vast");
      return show(activity, "entretiempo", bridge, closeSignal, label, StringUtils2.startsWith(vast, "https://", false) ? vast : null, groups, repeat, new MultiTask(5, cut));
   }

   public static void register(PlayerBridge bridge) {
      // Registering a bridge cancels any pending pause task.
      mainHandler.removeCallbacks(pauseTask);
      TeleDialogController overlay = activeOverlay;
      // A "mientras_carga" overlay that belongs to this same bridge is dismissed.
      if (Strings.areEqual(overlay != null ? overlay.key : null, "mientras_carga")) {
         TeleDialogController current = activeOverlay;
         if ((current != null ? current.sessionInfo : null) == bridge) {
            dismissOverlay();
         }
      }

      ControllerFilter filter = new ControllerFilter(bridge, 1);
      CollectionUtils.removeAll(controllers, filter);
      // The new reference goes at the end, the position topmostController checks first.
      controllers.add(new WeakReference(bridge));
   }

   public static void unregister(PlayerBridge bridge) {
      ControllerFilter filter = new ControllerFilter(bridge, 0);
      CollectionUtils.removeAll(controllers, filter);
      mainHandler.removeCallbacks(pauseTask);
      TeleDialogController overlay = activeOverlay;
      // Resets when the active overlay belongs to this bridge, or when no overlay shows, a break
      // is armed and no controller entries are left.
      if ((overlay != null ? overlay.sessionInfo : null) == bridge || overlay == null && pendingConfig != null && controllers.isEmpty()) {
         reset();
      }

      FrameLayout overlayView = bridge.getOverlay();
      if (overlayView == null) {
         return;
      }

      MultiTask remover = new MultiTask(4, overlayView);
      CollectionUtils.removeAll(overlayViews, remover);
   }

   public static PlayerBridge topmostController() {
      ArrayList list = controllers;
      // Walks the list from the end, skipping cleared references, and returns the newest live
      // bridge or null. Cleared entries stay in the list.
      ListIterator iterator = list.listIterator(list.size());
      Object found;
      do {
         if (!iterator.hasPrevious()) {
            found = null;
            break;
         }

         found = iterator.previous();
      } while (((WeakReference) found).get() == null);

      Reference reference = (WeakReference) found;
      if (reference != null) {
         return (PlayerBridge) reference.get();
      }

      return null;
   }

   public static boolean start(Activity activity, JSONObject config) {
      // A null config is treated as empty, so every opt lookup falls back to its default.
      if (config == null) {
         config = new JSONObject();
      }

      // A missing "momento" counts as "entretiempo". Any other moment, or no cut and no https
      // VAST, returns true without showing anything.
      if (Strings.areEqual(config.optString("momento", "entretiempo"), "entretiempo")) {
         CutConfig cut;
         if (DeviceState.cutsDisabled) {
            cut = null;
         } else {
            cut = DeviceState.currentCut;
         }

         String vast = config.optString("vast");
         String vastUrl = !StringUtils2.startsWith(vast, "https://", false) ? null : vast;
         if (cut != null || vastUrl != null) {
            if (activity == null) {
               Activity current = PauseTracker.getCurrent();
               activity = current != null && PauseTracker.isUsable(current) ? current : null;
               if (activity == null) {
                  return false;
               }
            }

            // Clears earlier timers, the pending config and the overlay before arming a new break.
            reset();
            // Minutes are min(cut maxMinutes or 17, max_min or 17), clamped to 1..25. For example,
            // cut 30 with no max_min gives 17, a delay of 1,020,000 ms; max_min 0 gives 1.
            int minutes = MathUtils.coerceIn(Math.min(cut != null ? cut.maxMinutes : 17, config.optInt("max_min", 17)), 1, 25);
            pendingConfig = config;
            long now = System.currentTimeMillis();
            long delay = minutes * 60000L;
            pauseDeadlineMs = now + delay;
            mainHandler.postDelayed(timeoutTask, delay);
            return showHalftimeAd(activity, config);
         }
      }

      return true;
   }

   public static void skipAhead(TeleDialogController overlay, t7.l_2 onDone) {
      // Ignored once the overlay is no longer the active one.
      if (activeOverlay != overlay) {
         return;
      }

      PlayerListenerSet player = (PlayerListenerSet) overlay.callbacks;
      Timeline timeline = player.getCurrentTimeline();
      int nextIndex;
      if (timeline.isEmpty()) {
         nextIndex = -1;
      } else {
         int current = player.getCurrentMediaItemIndex();
         player.verifyApplicationThread();
         int repeatMode = player.getRepeatMode();
         // Repeat mode 1 (REPEAT_MODE_ONE) is looked up as 0 (OFF), so looping one item does not
         // count as having a next item; with REPEAT_MODE_ALL, the last item wraps to index 0.
         int mode = repeatMode == 1 ? 0 : repeatMode;
         player.verifyApplicationThread();
         nextIndex = timeline.getNextWindowIndex(current, mode, player.getShuffleModeEnabled());
      }

      if (nextIndex != -1) {
         Timeline currentTimeline = player.getCurrentTimeline();
         int target;
         if (currentTimeline.isEmpty()) {
            target = -1;
         } else {
            int current = player.getCurrentMediaItemIndex();
            player.verifyApplicationThread();
            int repeatMode = player.getRepeatMode();
            int mode = repeatMode == 1 ? 0 : repeatMode;
            player.verifyApplicationThread();
            target = currentTimeline.getNextWindowIndex(current, mode, player.getShuffleModeEnabled());
         }

         if (target == -1) {
            player.verifyApplicationThread();
         } else if (target == player.getCurrentMediaItemIndex()) {
            // The time-unset position makes the item start from its default position.
            player.seekTo(player.getCurrentMediaItemIndex(), -9223372036854775807L, true);
         } else {
            player.seekTo(target, -9223372036854775807L, false);
         }

         player.prepare();
         player.setPlayWhenReady(true);
         return;
      }

      // With no next item, the break finishes as not completed.
      notifyFinished(overlay, onDone, false);
   }

   public static void schedulePauseTimer(PlayerBridge bridge, Activity activity) {
      Handler handler = mainHandler;
      MainTask task = pauseTask;
      handler.removeCallbacks(task);
      if (activity != null) {
         if (StringUtils2.startsWith(Settings.getString("pausa.mientras_carga", ""), "https://", false)) {
            WeakReference bridgeRef = new WeakReference<>(bridge);
            WeakReference activityRef = new WeakReference<>(activity);
            pauseRefs = new Pair2(bridgeRef, activityRef);
            // Delay from pausa.mientras_carga_ms, with default 3000 and range 1000..7000.
            handler.postDelayed(task, Settings.getLong(3000L, 1000L, 7000L, "pausa.mientras_carga_ms"));
         }
      }
   }

   public static void dismissOverlay() {
      try {
         mainHandler.removeCallbacks(finishTask);
         TeleDialogController overlay = activeOverlay;
         if (overlay != null) {
            String reason = overlay.key;
            View root = overlay.container;
            View focusTarget = null;
            // Cleared before teardown, so callbacks that arrive during it see no active overlay
            // and stop.
            activeOverlay = null;
            // Only non-halftime overlays with the loading flag set are reported; completo comes
            // from dismissed, which notifyFinished sets.
            if (!reason.equals("entretiempo") && overlay.loading) {
               Context context = overlay.activity;
               boolean completed = overlay.dismissed;
               Context appContext = context.getApplicationContext();
               String payload = new JSONObject().put("pausa", reason).put("completo", completed).toString();
               reportPause(appContext, payload);
            }

            // Release and dialog dismissal each sit in their own try, so a failure in one still
            // lets the view removal and bridge resume run.
            try {
               overlay.callbacks.release();
            } catch (Exception ignored) {
            }

            try {
               Dialog dialog = overlay.dialog;
               if (dialog != null) {
                  dialog.dismiss();
               }
            } catch (Exception ignored) {
            }

            // If the overlay did not hold focus, the saved view is dropped, so focus is not moved.
            if (!root.hasFocus()) {
               overlay.progressView = null;
            }

            ViewParent parent = root.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
               group = (ViewGroup) parent;
            } else {
               group = null;
            }

            if (group != null) {
               group.removeView(root);
            }

            PlayerBridge bridge = overlay.sessionInfo;
            if (bridge != null) {
               bridge.setPaused(false, overlay.cancelable);
            }

            View previous = overlay.progressView;
            if (previous != null) {
               // Focus goes back only to a view that is still attached and only in key navigation.
               if (previous.isAttachedToWindow() && !previous.isInTouchMode()) {
                  focusTarget = previous;
               }

               if (focusTarget != null) {
                  focusTarget.requestFocus();
               }
            }
         }
      } catch (Throwable thrown) {
         // Checked exceptions, such as the JSONException that JSONObject.put declares, leave
         // unchecked.
         throw rethrowUnchecked(thrown);
      }
   }

   public static void notifyFinished(TeleDialogController overlay, t7.l_2 onDone, boolean completed) {
      // A stale overlay is ignored. dismissed records the outcome for the pause report; when
      // onDone is given, it decides what happens next instead of an immediate dismissal.
      if (activeOverlay != overlay) {
         return;
      }

      overlay.dismissed = completed;
      if (onDone != null) {
         onDone.invoke(completed);
         return;
      }

      dismissOverlay();
   }

   public static void reset() {
      MainTask timeout = timeoutTask;
      Handler handler = mainHandler;
      handler.removeCallbacks(timeout);
      handler.removeCallbacks(expireTask);
      pendingConfig = null;
      dismissOverlay();
   }

   public static Uri cachedOrRemoteUri(Activity activity, String url) {
      // Uses the file under cache/corte that cacheFileFor names, but only when it exists and is
      // non-empty; a zero-length file counts as absent and the remote URL is parsed instead.
      File file = cacheFileFor(new File(activity.getApplicationContext().getCacheDir(), "corte"), url);
      Uri uri;
      if (file.exists() && file.length() > 0L) {
         uri = Uri.fromFile(file);
      } else {
         uri = Uri.parse(url);
      }

      return uri;
   }

   // Cache file name: first 16 hex chars of the SHA-1 of the URL.
   public static File cacheFileFor(File dir, String url) {
      try {
         // getInstance declares NoSuchAlgorithmException; it is rethrown unchecked below.
         MessageDigest digest = MessageDigest.getInstance("SHA-1");
         byte[] bytes = url.getBytes(TextCharsets.defaultCharset);
         byte[] hash = digest.digest(bytes);
         StringBuilder builder = new StringBuilder();
         builder.append("");
         int count = 0;
         for (byte b : hash) {
            if (++count > 1) {
               builder.append("");
            }

            builder.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
         }

         builder.append("");
         // The 20-byte SHA-1 gives 40 hex characters; the first 16 plus ".mp4" form the name.
         String name = StringUtils.take(16, builder.toString());
         return new File(dir, name.concat(".mp4"));
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Loads the break's playlist: the VAST ad (when there is a URL; fetched and read on the
    * background scope, following up to three wrappers) goes first with its tracking, then the
    * given sources. Back on the main thread, and only while the overlay is still the active one,
    * the player gets the items (looping when repeat) and the overlay tick starts; with nothing to
    * play the break finishes at once.
    */
   public static void loadPlaylist(TeleDialogController overlay, String vastUrl, List sources, t7.l_2 onClose, PlayerListenerSet player, boolean repeat) {
      CoroutineLauncher.launch(scope, null, (kotlin.jvm.functions.Function2) (s, c) -> {
         // resolveVast does network I/O, so it runs on the background scope; the result is posted
         // to the main thread because the player and views must be used there.
         LinkTarget ad = vastUrl != null ? resolveVast(vastUrl) : null;
         mainHandler.post(() -> startPlaylist(overlay, ad, sources, onClose, player, repeat));
         return kotlin.Unit.INSTANCE;
      }, 3);
   }

   static void startPlaylist(TeleDialogController overlay, LinkTarget ad, List sources, t7.l_2 onClose, PlayerListenerSet player, boolean repeat) {
      // The overlay may have been dismissed or replaced while the VAST tag was loading.
      if (activeOverlay != overlay) {
         return;
      }
      ArrayList items = new ArrayList();
      if (ad != null) {
         items.add(ad);
      }
      items.addAll(sources);
      // Items map one-to-one to the player's media items, ad first, so item indexes match media
      // item indexes.
      overlay.result = items;
      if (items.isEmpty()) {
         // Nothing to play, so the break finishes at once as not completed.
         notifyFinished(overlay, onClose, false);
         return;
      }
      ArrayList mediaItems = new ArrayList();
      for (Object item : items) {
         mediaItems.add(androidx.media3.common.MediaItem.fromUri(((LinkTarget) item).uri));
      }
      // Passing true resets the playback position to the start of the new list.
      player.setMediaItems(mediaItems, true);
      player.setRepeatMode(repeat ? androidx.media3.common.Player.REPEAT_MODE_ALL : androidx.media3.common.Player.REPEAT_MODE_OFF);
      player.prepare();
      player.setPlayWhenReady(true);
      PeriodicUiTask tick = overlayTick;
      // Removing the tick before posting it keeps a single tick chain running.
      mainHandler.removeCallbacks(tick);
      mainHandler.post(tick);
   }

   /** The overlay tick (skip countdown, impression and quartile pixels), every 500 ms. */
   public static final PeriodicUiTask overlayTick = new PeriodicUiTask(0);

   /** The ad of a VAST tag as a playlist item (its media file, skip offset and tracking); null when there is none. */
   static LinkTarget resolveVast(String vastUrl) {
      String url = vastUrl;
      // Reads at most three tags, the first plus two wrappers; a fourth wrapper in a row yields
      // null.
      for (int depth = 0; depth < 3 && url != null; depth++) {
         StreamInfo info;
         try {
            info = VastParser.parseVast(httpGet(url));
         } catch (Exception e) {
            android.util.Log.d("MisStreams", "CORTE VAST ilegible: " + e);
            return null;
         }
         // A non-empty name is the media file; the properties map is copied into string event
         // lists for TrackingEvents.
         if (!info.name.isEmpty()) {
            java.util.HashMap<String, List<String>> events = new java.util.HashMap<>();
            for (Object k : info.properties.keySet()) {
               events.put((String) k, (List<String>) info.properties.get(k));
            }
            TrackingEvents tracking = new TrackingEvents(info.name, info.offset, info.size, info.type,
                  new ArrayList<>(info.tracks), events, new ArrayList<>(info.subtitles), new ArrayList<>());
            return new LinkTarget(Uri.parse(info.name), tracking, "");
         }
         // A wrapper names the next tag to read.
         url = StringUtils2.startsWith(info.language, "https://", false) ? info.language : null;
         // When the chain ends here with neither a media file nor a next tag, the trackers in
         // info.audios go to VastParser.fireTrackers.
         if (url == null && !info.audios.isEmpty()) {
            VastParser.fireTrackers(info.audios);
         }
      }
      return null;
   }

   static String httpGet(String url) throws java.io.IOException {
      java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
      // 8 s connect and 10 s read timeouts keep a slow server from holding the background job for
      // long.
      c.setConnectTimeout(8000);
      c.setReadTimeout(10000);
      try (java.io.InputStream in = c.getInputStream()) {
         java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
         byte[] buf = new byte[8192];
         // Reads until read returns 0 or -1 and decodes the whole body as UTF-8; for HTTP error
         // codes, getInputStream throws IOException, which resolveVast catches.
         for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
         return out.toString("UTF-8");
      } finally {
         c.disconnect();
      }
   }

   /**
    * Tells the server how a pause screen went ({"pausa": reason, "completo": bool}, POST /pausa),
    * from the background scope; the answer is not needed.
    */
   public static void reportPause(Context appContext, String payload) {
      CoroutineLauncher.launch(scope, null, (kotlin.jvm.functions.Function2) (s, c) -> {
         try {
            // Failures are swallowed; a lost report does not affect the overlay.
            ApiClient.postJsonObject(RelayRouter.resolveServerHost(appContext), "/pausa", new JSONObject(payload));
         } catch (Exception ignored) {
         }
         return kotlin.Unit.INSTANCE;
      }, 3);
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is erased, so thrown leaves unchanged; the RuntimeException return type lets
      // callers write throw.
      throw (T) thrown;
   }
}
