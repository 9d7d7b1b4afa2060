/*
 * Runs one of five jobs on four captured values, picked by kind. Kind 0 removes a row view,
 * restores focus and calls a ProxyTask. Kinds 1 and 2 are parallel host checks that share one
 * LookupSession and one AtomicInteger countdown; the last check to finish delivers null as an end
 * marker. Kind 3 forwards everything to ConsentConfigClient.b. Any other kind flushes and releases
 * an AudioTrack, posts a listener callback, and decrements the shared counter s1.b0_2.l0 under a
 * lock.
 */
package app.ui2;

import android.media.AudioTrack;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.rentatia.sdk.ConsentConfigClient;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import uniffi.cr_android.CrShare;
import androidx.media3.exoplayer.audio.AudioSink;

/** Runnable with four captured values; the kind picks what it does. */
public final class DelayedAction implements Runnable {

    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DelayedAction(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ViewGroup cardsShop = (ViewGroup) first;
                FrameLayout filas = (FrameLayout) second;
                View previousFocus = (View) third;
                ProxyTask cargarVista = (ProxyTask) fourth;
                cardsShop.removeView(filas);
                // Focus goes back to the previous view only if it is still attached and the device
                // is not in touch mode. cargarVista.call() runs in every case after that check.
                if (previousFocus != null && previousFocus.isAttachedToWindow() && !previousFocus.isInTouchMode()) {
                    previousFocus.requestFocus();
                }
                cargarVista.call();
                return;
            }
            case 1: {
                ChannelInfo res = (ChannelInfo) first;
                ArrayList ips = (ArrayList) second;
                LookupSession sesion = (LookupSession) third;
                // pendientes is shared by all checks of one lookup, and each check decrements it
                // exactly once. With three checks, whichever finishes third delivers null after
                // any hosts.
                AtomicInteger pendientes = (AtomicInteger) fourth;
                // An entry counts only if DohResolver accepts it together with the value h7.i_2.w0
                // returns for the whole list and this entry. Only then is its host delivered.
                if (DohResolver.instance.isUsable(res, h7.i_2.w0(ips, res))) {
                    sesion.deliver(res.host);
                }
                // The last finished check signals the end with null
                if (pendientes.decrementAndGet() == 0) sesion.deliver(null);
                return;
            }
            case 2: {
                String host = (String) first;
                ArrayList ips2 = (ArrayList) second;
                LookupSession sesion2 = (LookupSession) third;
                AtomicInteger pendientes2 = (AtomicInteger) fourth;
                RelayRouter repeater = RelayRouter.instance;
                // When probeHost returns true, the host is delivered without searching the list at
                // all.
                boolean sinIp = RelayRouter.probeHost(host);
                ChannelInfo match;
                if (!sinIp) {
                    // First entry for this host whose data is still valid
                    int size = ips2.size();
                    int index = 0;
                    // The loop yields the first entry whose host equals `host` and whose records
                    // pass isValid, or null if none does. For entries [other, host with invalid
                    // records, host with valid records], the match is the third one.
                    while (true) {
                        Object candidate;
                        if (index < size) {
                            candidate = ips2.get(index);
                            index++;
                            ChannelInfo res3 = (ChannelInfo) candidate;
                            if (!res3.host.equals(host)) {
                                continue;
                            }
                            DohResolver resolver = DohResolver.instance;
                            if (!DohResolver.isValid(res3.records)) {
                                continue;
                            }
                        } else {
                            candidate = null;
                        }
                        match = (ChannelInfo) candidate;
                        break;
                    }
                } else {
                    match = null;
                }
                // Delivery needs either the probe shortcut or a match that DohResolver also
                // accepts. A missing match skips delivery, but the countdown still runs.
                if (sinIp || match != null && DohResolver.instance.isUsable(match, h7.i_2.w0(ips2, match))) {
                    sesion2.deliver(host);
                }
                if (pendientes2.decrementAndGet() == 0) sesion2.deliver(null);
                return;
            }
            case 3:
                // The four captured values are cast and passed on unchanged; a value of the wrong
                // type throws ClassCastException here.
                ConsentConfigClient.b((CrShare) first, (String) second, (String) third, (String) fourth);
                return;
            default: {
                AudioTrack track = (AudioTrack) first;
                AudioSink.Listener listener = (AudioSink.Listener) second;
                Handler handler = (Handler) third;
                k2.c_2 callbackQueue = (k2.c_2) fourth;
                // flush and release sit in a try block so that the callback and the counter
                // cleanup in finally run even if either call throws.
                try {
                    track.flush();
                    track.release();
                } finally {
                    // The listener callback is posted only when a listener exists and the
                    // handler's looper thread is still alive.
                    if (listener != null && handler.getLooper().getThread().isAlive())
                        handler.post(new c2.i0(listener, 28, callbackQueue));
                    // Decrementing and shutting down both happen under the lock on s1.b0_2.j0.
                    // Only the release that brings l0 to zero shuts down s1.b0_2.k0 and sets it to
                    // null.
                    synchronized (s1.b0_2.j0) {
                        if (--s1.b0_2.l0 == 0) {
                            s1.b0_2.k0.shutdown();
                            s1.b0_2.k0 = null;
                        }
                    }
                }
                return;
            }
        }
    }
}
