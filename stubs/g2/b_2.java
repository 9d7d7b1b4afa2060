// Stand-in for BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener (R8 name g2.b_2): b is the listener, the player's analytics collector.
package g2;

import android.os.Handler;

public final class b_2 {
    public final Handler a;
    public final r1.m_2 b;

    public b_2(Handler handler, r1.m_2 listener) { this.a = handler; this.b = listener; }
}
