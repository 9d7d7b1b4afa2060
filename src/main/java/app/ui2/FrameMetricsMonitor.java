package app.ui2;

import android.os.HandlerThread;

/** The shared "deslizar" thread and frame-metrics listener of the main list's scroll stats. */
public final class FrameMetricsMonitor {
    public static final FrameMetricsMonitor INSTANCE = new FrameMetricsMonitor();
    public static HandlerThread thread;
    public static final FrameMetricsListener listener = new FrameMetricsListener();
}
