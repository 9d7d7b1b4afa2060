/*
 * Runs one of several self-rescheduling loops for a PlayerActivity, chosen by the integer tag. Tag
 * 0 sends a heartbeat, 1 sends a still-watching report with device data, 2 saves progress, 3
 * reports a "late" state, 4 updates the next-episode button, and any other tag runs a one-second
 * test countdown that ends in failover. Each loop reads and writes fields of the shared activity.
 * It reposts this same task on one of the activity's handlers only while its guard holds, so the
 * loop ends as soon as a guard fails. Payloads built here go to d8.b0_2.q with currentUrl2 and a
 * continuation object.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.dorvaro.mirror.PlayerActivity;

import java.util.List;

import org.json.JSONObject;

// Periodic job for PlayerActivity; the tag selects which job runs.
public final class PlayerTickTask implements Runnable {
   /**
    * Fixed at construction, so a given instance always reruns the same loop when it reposts
    * itself.
    */
   public final int tag;
   public final PlayerActivity activity;

   public PlayerTickTask(PlayerActivity activity, int tag) {
      this.tag = tag;
      this.activity = activity;
   }

   @Override
   public final void run() {
      try {
         int tag = this.tag;
         boolean showNext = true;
         switch (tag) {
         case 0: {
            // The loop stops for good once arrivalDeadline is not positive, appName is empty or
            // the activity is finishing.
            if (this.activity.arrivalDeadline > 0L && this.activity.appName.length() != 0 && !this.activity.isFinishing()) {
               if (this.activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0 || this.activity.inPictureInPicture) {
                  // visto_s is whole seconds since arrivalDeadline, truncated by integer division:
                  // 125400 ms elapsed gives 125. cortes is the current requestSeq value.
                  String payload = new JSONObject().put("anexo", true).put("latido", true).put("ap", this.activity.appName)
                        .put("visto_s", (SystemClock.elapsedRealtime() - this.activity.arrivalDeadline) / 1000L)
                        .put("cortes", this.activity.requestSeq.get()).toString();
                  String url = this.activity.currentUrl2;
                  d8.b0_2.q(d8.b0_2.a(d8.i0.b), null, new SuspendCallContinuation(url, payload, null, 9), 3);
               }

               ApiClient client = ApiClient.INSTANCE;
               // The task reposts even when nothing was sent because the activity was below
               // STARTED and not in picture-in-picture. A pollSeconds of zero or less ends the
               // loop.
               if (ApiClient.pollSeconds > 0) {
                  this.activity.mainHandler3.postDelayed(this, ApertureQueue.randomizedDelay(ApiClient.pollSeconds * 1000L, 0.1D, "latido-grande"));
               }
            }

            return;
         }
         case 1: {
            // This runs only after alreadyWatched is set, and the report then repeats every
            // attemptCount seconds.
            if (!this.activity.isFinishing() && this.activity.alreadyWatched) {
               PlayerActivity activity = this.activity;
               String mode = activity.lastMode;
               JSONObject event = new JSONObject().put("evento", c8.k_2.W0(70, activity.lastError)).put("fuente", mode)
                     .put("modo", "ok");
               List sources = activity.sources;
               g7.h source = (g7.h) h7.i_2.p0(activity.stepIndex, sources);
               String url;
               // When h7.i_2.p0 yields no source, or the source's p field is null, an empty url is
               // sent.
               if (source == null || (url = (String) source.p) == null) {
                  url = "";
               }

               // paso is the 1-based step over the source count. stepIndex 0 with 3 sources gives
               // "1/3", because the int addition happens before the string concatenation.
               JSONObject report = event.put("url", c8.k_2.W0(150, url)).put("motivo", "SIGUE VIENDO")
                     .put("latido", true).put("catador", activity.catcher).put("paso", activity.stepIndex + 1 + "/" + activity.sources.size())
                     .put("ya_veia", true);
               activity.putCardTag(report);
               String body = report.put("aparato", new JSONObject(activity.buildDeviceInfoJson())).toString();
               String target = activity.currentUrl2;
               d8.b0_2.q(d8.b0_2.a(d8.i0.b), null, new StreamSignalLoader(target, body, activity, null), 3);
               PlayerActivity current = this.activity;
               // attemptCount is the repeat interval in seconds, and zero or less ends the loop.
               int interval = current.attemptCount;
               if (interval > 0) {
                  current.uiHandler.postDelayed(this, interval * 1000L);
               }
            }

            return;
         }
         case 2: {
            PlayerActivity activity = this.activity;
            int lastTick = PlayerActivity.lastTick;
            // Progress is saved on every tick, including a last one when the activity is already
            // finishing. Only the repost is skipped then.
            activity.saveProgress();
            if (!activity.isFinishing()) {
               activity.resumeHandler.postDelayed(this, 5000L);
            }

            return;
         }
         case 3: {
            if (!this.activity.isFinishing()) {
               PlayerActivity activity = this.activity;
               // When the activity is fullscreen or a resume is pending, the loop ends here
               // without a repost.
               if (!activity.isFullscreen && !activity.resumeWatchPending) {
                  activity.reportState("late");
                  ApiClient client = ApiClient.INSTANCE;
                  // A heartbeatSeconds of zero or less also ends the loop after this report.
                  if (ApiClient.heartbeatSeconds > 0) {
                     this.activity.resumeHandler.postDelayed(this, ApertureQueue.randomizedDelay(ApiClient.heartbeatSeconds * 1000L, 0.1D, "latido-peli"));
                  }
               }
            }

            return;
         }
         case 4: {
            PlayerActivity activity = this.activity;
            // This loop stops once nextOpened is set or the activity finishes.
            if (!activity.isFinishing() && !activity.nextOpened) {
               q1.y_2 player = activity.player;
               long delay;
               // Playback state 4 means the media has ended.
               if (player != null && player.x() != 4) {
                  // fadeAnimator2 is cancelled and cleared on every tick while playback has not
                  // ended.
                  ValueAnimator animator = activity.fadeAnimator2;
                  if (animator != null) {
                     animator.cancel();
                     activity.fadeAnimator2 = null;
                  }

                  long position = player.p();
                  // threshold is maxSeconds in ms, the window in which the button counts down.
                  // When player.u() is not positive, remaining becomes Long.MAX_VALUE, which keeps
                  // the button out of that window.
                  long threshold = activity.maxSeconds * 1000L;
                  long remaining;
                  if (player.u() > 0L) {
                     remaining = player.u() - position;
                  } else {
                     remaining = Long.MAX_VALUE;
                  }

                  long margin = 5000;
                  // Being more than threshold plus 5 s before the end clears isLastEpisode. With
                  // maxSeconds 30, it is cleared once remaining exceeds 35000.
                  if (remaining > threshold + margin) {
                     activity.isLastEpisode = false;
                  }

                  long marker = activity.durationMs;
                  // Moving back more than 5 s before a non-negative durationMs re-arms the button
                  // by clearing resumeDismissed.
                  if (marker >= 0L && position < marker - margin) {
                     activity.resumeDismissed = false;
                  }

                  // The second argument is a fill fraction inside the window. Remaining 20000 with
                  // threshold 30000 gives 1 - 20000/30000, about 0.33. Outside the window, or on
                  // the last episode, it is -1.
                  activity.updateNextEpisodeButton(remaining, !activity.isLastEpisode && remaining <= threshold ? 1.0F - (float) remaining / threshold : -1.0F);
                  // Outside the window the button shows only while resumeDismissed is false and
                  // position has reached a non-negative durationMs. Inside the window it always
                  // shows, since showNext starts true.
                  if (remaining > threshold) {
                     if (!activity.resumeDismissed) {
                        long creditsStart = activity.durationMs;
                        if (creditsStart < 0L || position < creditsStart) {
                           showNext = false;
                        }
                     } else {
                        showNext = false;
                     }
                  }

                  activity.setNextButtonVisible(showNext);
                  // Poll faster close to the end.
                  if (remaining <= threshold + 2000) {
                     delay = 50L;
                  } else {
                     delay = 1000L;
                  }
               } else {
                  // With no player, or after playback ends, polling continues once a second
                  // without touching the button.
                  delay = 1000L;
               }

               activity.resumeHandler.postDelayed(this, delay);
            }

            return;
         }
         default: {
            PlayerActivity activity = this.activity;
            // retryCount drops by one each second. Starting at 3, the label shows 3, 2 and 1, and
            // the fourth tick stops the player and calls failover.
            if (activity.retryCount <= 0) {
               TextView status = activity.testTimer;
               status.setText("\ud83d\udca5 tvlibre cay\u00f3");
               activity.log2("TEST: simulando ca\u00edda de la cocina actual");
               View statusView = activity.testTimer;
               statusView.setVisibility(View.GONE);
               q1.y_2 player = activity.player;
               if (player != null) {
                  player.b0();
               }

               activity.advancing = true;
               activity.failover("se cort\u00f3 la se\u00f1al");
            } else {
               List sources = activity.sources;
               g7.h source = (g7.h) h7.i_2.p0(activity.stepIndex, sources);
               String name;
               // A fixed label is used when no source, or no name in n, is found.
               if (source == null || (name = (String) source.n) == null) {
                  name = "la cocina";
               }

               TextView status = activity.testTimer;
               status.setText("\u26a0\ufe0f Prueba: " + name + " caer\u00e1 en " + activity.retryCount + "s");
               activity.retryCount--;
               activity.delayedHandler.postDelayed(this, 1000L);
            }

            return;
         }
         }
      } catch (Throwable thrown) {
         // Every throwable, including a checked JSONException from put, leaves run as itself
         // rather than wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions (such as JSONException) without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
