/*
 * Decides when to start a background refresh of a door list and keeps a count per door, all in
 * static fields guarded by the lock map. refresh seeds counts for enabled doors, then stops if a
 * refresh is marked running or if the last refresh on the same network is inside a configured
 * window. Otherwise it records the network and time and hands a CoroutineTask to d8.b0_2.q outside
 * the lock. canRetry reads the same counts under the same lock.
 */
package app.ui2;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class DoorRefresher {
    public static final HashMap lock = new HashMap();
    public static long lastRefresh = 0;
    public static boolean refreshing = false;
    public static final HashMap failureCounts = new HashMap();
    public static String networkId = "";

    public static void refresh(final Context context, final String sniVal, final List doorList, androidx.lifecycle.LifecycleCoroutineScope scope) {
        // A null sniVal throws NullPointerException here.
        sniVal.getClass();
        if (!doorList.isEmpty()) {
            String currentNetwork = DeviceInfo.networkType(context);
            long nowMs = SystemClock.elapsedRealtime();
            synchronized (lock) {
                for (ChannelInfo door : (List<ChannelInfo>) doorList) {
                    // Seeding comes before the refreshing check, so doors added while a refresh
                    // runs still get a count; counts that already exist are kept.
                    if ((door.enabled) && (failureCounts.get(door.id) == null)) {
                        failureCounts.put(door.id, Integer.valueOf(maxFailures()));
                    }
                }
                if (refreshing) {
                    return;
                }
                // a different network invalidates all earlier results
                if (networkId.length() > 0 && !currentNetwork.equals(networkId)) {
                    lock.clear();
                    failureCounts.clear();
                    for (ChannelInfo door : (List<ChannelInfo>) doorList) {
                        if (door.enabled) {
                            failureCounts.put(door.id, Integer.valueOf(maxFailures()));
                        }
                    }
                    lastRefresh = 0L;
                }
                if (currentNetwork.equals(networkId) && DoorRefresher.lastRefresh > 0) {
                    Set probeModes = PlayerConfig.probeModeSet;
                    Strings strings = Strings.INSTANCE;
                    String str = "motor.puertas_vale_ms";
                    // elapsedRealtime ignores wall-clock changes; with a 600000 ms window, a call
                    // 300000 ms after lastRefresh returns here.
                    if (nowMs - DoorRefresher.lastRefresh < Strings.configLong(600000, 0, 3600000, str)) {
                        return;
                    }
                }
                // These are set under the lock before the task exists, so a concurrent call sees
                // refreshing and returns.
                DoorRefresher.refreshing = true;
                networkId = currentNetwork;
                DoorRefresher.lastRefresh = nowMs;
            }

            CoroutineTask task = new CoroutineTask(doorList, context, sniVal, currentNetwork, null);
            d8.b0_2.q(scope, null, task, 3);
        }
    }

    public static int maxFailures() {
        Set probeModes = PlayerConfig.probeModeSet;
        Strings strings = Strings.INSTANCE;
        return (int) Strings.configLong(2, 1, 10, "motor.puertas_malas");
    }

    public static long throttleMillis() {
        Set probeModes = PlayerConfig.probeModeSet;
        Strings strings = Strings.INSTANCE;
        return Strings.configLong(1500, 300, 10000, "motor.puertas_tope_ms");
    }

    /**
     * A null id throws NullPointerException. A door without a count is treated as 0; a count equal
     * to maxFailures(), as refresh seeds it, gives false.
     */
    public static boolean canRetry(String doorId) {
        doorId.getClass();
        boolean allowed;
        synchronized (lock) {
            Integer count = (Integer) failureCounts.get(doorId);
            allowed = false;
            if ((count != null ? count.intValue() : 0) < maxFailures()) {
                allowed = true;
            }
        }
        return allowed;
    }
}
