package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Main screen: the glass bottom bar recaptures what lies behind it at most once per minIntervalMs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlassBarCaptureTest {

    private GlassBar bar() {
        GlassBar bar = new GlassBar(RuntimeEnvironment.getApplication(), null);
        bar.onSizeChanged(160, 32, 0, 0);
        View behind = new View(RuntimeEnvironment.getApplication());
        behind.setBackground(new ColorDrawable(Color.RED));
        bar.setClearHost(behind);
        bar.observedView = new View(RuntimeEnvironment.getApplication());
        return bar;
    }

    @Test
    public void aSecondFrameWithinTheIntervalKeepsThePreviousSnapshot() {
        GlassBar bar = bar();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(bar.preDrawListener.onPreDraw());
        assertEquals(1, bar.frameCount);
        long first = bar.lastUpdateMs;

        ShadowSystemClock.advanceBy(Duration.ofMillis(bar.minIntervalMs - 1));
        bar.preDrawListener.onPreDraw();
        assertEquals(1, bar.frameCount);
        assertEquals(first, bar.lastUpdateMs);

        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        bar.preDrawListener.onPreDraw();
        assertEquals(2, bar.frameCount);
        assertEquals(SystemClock.uptimeMillis(), bar.lastUpdateMs);
    }

    @Test
    public void timingTotalsStartOverEvery120Captures() {
        GlassBar bar = bar();
        for (int i = 0; i < 120; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(bar.minIntervalMs));
            bar.preDrawListener.onPreDraw();
        }
        assertEquals(0, bar.frameCount);
        assertEquals(0L, bar.captureNanos);
        assertEquals(0L, bar.blurNanos);
    }
}
