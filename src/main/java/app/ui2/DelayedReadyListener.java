/*
 * On the first i callback that finds lossPercent above zero in the config from configProvider,
 * marks the listener started and calls h0 on the player. It then copies fields e and g of
 * player.Y(), when that is non-null, into minBuffer and maxBuffer, and posts a b0_2 task with code
 * 21 after config.windowMs on the main looper. z cancels whatever is still pending. The
 * four-argument constructor supplies StartupProvider(17) as the config source.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;

public final class DelayedReadyListener implements r1.b_2 {
   public final q1.y_2 player;
   /**
    * Never reset in this class, so after the first post no later frame schedules anything, even
    * once z has cancelled the task.
    */
   public boolean started;
   public final t7.a_2 sessionProvider;
   public final u7.g_2 bufferingTracker;
   public final t7.a_2 configProvider;
   public final t7.l_2 delayProvider;
   public int minBuffer;
   public int maxBuffer;
   public int extraBuffer;
   public final Handler handler;

   public DelayedReadyListener(q1.y_2 player, t7.a_2 sessionProvider, t7.l_2 bufferingTracker, t7.a_2 configProvider, t7.l_2 delayProvider) {
      this.player = player;
      this.sessionProvider = sessionProvider;
      this.bufferingTracker = (u7.g_2)bufferingTracker;
      this.configProvider = configProvider;
      this.delayProvider = delayProvider;
      // Bound to the main looper, so the delayed task runs on the UI thread whatever thread calls
      // i.
      this.handler = new Handler(Looper.getMainLooper());
   }

   @Override
   public void i(r1.a_2 eventTime, Object output, long renderTime) {
      ImageLossPolicy config = (ImageLossPolicy)this.configProvider.b();
      // The config is fetched on every callback, before started is checked.
      if (!this.started && config.lossPercent > 0) {
         this.started = true;
         q1.y_2 player = this.player;
         player.h0();
         q1.f_2 counters = player.Y();
         if (counters != null) {
            synchronized(counters){}

            this.minBuffer = counters.e;
            this.maxBuffer = counters.g;
         }

         this.handler.postDelayed(new androidx.lifecycle.b0_2(21, this), config.windowMs);
      }

   }

   @Override
   public void z(r1.a_2 eventTime) {
      // A null token removes every callback and message on this handler, which each instance
      // creates for itself.
      this.handler.removeCallbacksAndMessages((Object)null);
   }

   public DelayedReadyListener(q1.y_2 player, t7.a_2 sessionProvider, t7.l_2 bufferingTracker, t7.l_2 delayProvider) {
      this(player, sessionProvider, bufferingTracker, new StartupProvider(17), delayProvider);
   }
}
