/*
 * Scheduled after a track stalls; on run it either switches the controller to another option the
 * probe runner reports healthy, or only logs that it waits.
 */
package app.ui2;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/** Tras un parón de la pista, cambia a otra opción sana si la hay; si no, espera. */
public final class StallCheckRunnable implements Runnable {
    /**
     * Snapshot taken when scheduled; run compares it with the owner's current sessionId, cutCount
     * and stepDurationMs so a check from an earlier step does nothing.
     */
    public final int expectedToken, expectedSlot; public final long expectedTime; public final StreamController owner;
    public StallCheckRunnable(int t,int sl,long ts,StreamController p){owner=p;expectedToken=t;expectedSlot=sl;expectedTime=ts;}
    /**
     * Proceeds only while owner.cancelled is set. The stall length is now minus expectedTime:
     * started at 10000 and run at 25000 gives 15000 ms, reported as "15 s". Candidates are usable
     * options whose key differs from the current one. Switching also needs an empty catcherName,
     * raceMode, and retries below the configured limit. It then resets the step timers, counts a
     * cut and marks retrying. It resets the probe runner and reports CARGANDO before onStepFailed.
     */
    @Override public final void run(){ProbeRunner p=owner.probeRunner;if(expectedToken!=owner.sessionId||expectedSlot!=owner.cutCount||!owner.cancelled)return;if(owner.stepDurationMs!=expectedTime)return;ChannelOption cc=(ChannelOption)h7.i_2.p0(owner.currentIndex,owner.plan);if(cc==null)return;String fuente=cc.group;long t=SystemClock.uptimeMillis()-expectedTime;List<ChannelOption> otras=new ArrayList<>();for(Object item:owner.plan){ChannelOption o=(ChannelOption)item;if(StreamController.isUsable(o)&&!StreamController.keyOf(o).equals(StreamController.keyOf(cc)))otras.add(o);}g7.h sana=p.findHealthyOption(otras,Strings.getLong(900000L,0L,3600000L,"motor.sano_pista_ms"));if(!(owner.catcherName.length()>0)&&owner.raceMode&&sana!=null&&owner.retries<PlayerConfig.getRetriesAfterCut()){owner.log3("PARON de "+t+" ms en "+fuente+" → a otra opción ("+((ChannelOption)sana.n).group+" sana hace "+((Number)sana.p).longValue()/1000+" s)");q1.y_2 h=owner.exoPlayer;if(h!=null)h.b0();owner.cancelled=false;owner.lastAdvanceMs=SystemClock.uptimeMillis();owner.stepDurationMs=0;owner.totalCuts++;owner.retrying=true;p.reset();owner.statusListener.onStatus(PlayerState2.CARGANDO,fuente);owner.onStepFailed("se trabó "+t/1000+" s");}else owner.log3("PARON de "+t+" ms en "+fuente+", sin otra opción sana a mano → se espera");}
}
