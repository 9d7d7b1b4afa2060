package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.b_2;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import buffers.DecodeRequest;
import compat.ActivityRef;
import decoding.FrameDecoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The activities' base: the app's copy of ActivityResultRegistry (and the ComponentActivity glue around it): request codes, stored results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResultRegistryTest {
    /** A contract that turns a raw result into "code:action". */
    static final class Contract extends b_2 {
        @Override public View getChildView(int position) { throw new UnsupportedOperationException(); }
        @Override public boolean isEnabledState() { return true; }
        @Override public Object resolveActivityResult(int resultCode, Intent data) {
            return resultCode + ":" + (data == null ? null : data.getAction());
        }
        @Override public FrameDecoder buildDecoder(DecodeRequest request, ByteBuffer data) { throw new UnsupportedOperationException(); }
    }

    public static final class Host extends ActivityRef {
    }

    private static int codeOf(ResultRegistry registry, String key) {
        return (Integer) registry.keyToCode.get(key);
    }

    @Test
    public void unknownRequestCodeIsNotTaken() {
        ResultRegistry registry = new ResultRegistry(null);
        assertFalse(registry.onActivityResult(7, 0, null));
    }

    @Test
    public void keyKeepsItsGeneratedCodeAcrossRegistrations() {
        ResultRegistry registry = new ResultRegistry(null);
        registry.register("pick", new Contract(), result -> { });
        int code = codeOf(registry, "pick");
        assertTrue(code >= 65536);
        registry.register("pick", new Contract(), result -> { });
        assertEquals(code, codeOf(registry, "pick"));
        assertEquals("pick", registry.codeToKey.get(code));
    }

    @Test
    public void resultForALaunchedKeyIsDeliveredOnceThenStored() {
        ResultRegistry registry = new ResultRegistry(null);
        List<Object> got = new ArrayList<>();
        registry.register("pick", new Contract(), got::add);
        registry.launchedKeys.add("pick");
        int code = codeOf(registry, "pick");

        assertTrue(registry.onActivityResult(code, -1, new Intent("first")));
        assertEquals(List.of("-1:first"), got);
        assertFalse(registry.launchedKeys.contains("pick"));

        // not launched any more: the second result waits in the bundle
        assertTrue(registry.onActivityResult(code, 0, new Intent("second")));
        assertEquals(1, got.size());
        assertNotNull(registry.pendingResultBundle.getParcelable("pick"));
    }

    @Test
    public void storedResultReachesTheNextRegistrationOnlyOnce() {
        ResultRegistry registry = new ResultRegistry(null);
        registry.register("pick", new Contract(), result -> { });
        int code = codeOf(registry, "pick");
        registry.onActivityResult(code, 3, new Intent("late"));

        List<Object> got = new ArrayList<>();
        registry.register("pick", new Contract(), got::add);
        assertEquals(List.of("3:late"), got);
        registry.register("pick", new Contract(), got::add);
        assertEquals(1, got.size());
    }

    @Test
    public void savedStateKeepsCodesAndKeysPairedAndCopiesPendingResults() {
        Host host = Robolectric.buildActivity(Host.class).create().get();
        ResultRegistry registry = host.resultRegistry;
        registry.register("a", new Contract(), result -> { });
        registry.register("b", new Contract(), result -> { });
        registry.launchedKeys.add("b");
        registry.onActivityResult(codeOf(registry, "a"), 1, null);

        Bundle saved = new StateSaver(0, host).saveState();
        ArrayList<Integer> codes = saved.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS");
        ArrayList<String> keys = saved.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS");
        for (int i = 0; i < keys.size(); i++) {
            assertEquals(codeOf(registry, keys.get(i)), (int) codes.get(i));
        }
        assertEquals(List.of("b"), saved.getStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS"));
        Bundle pending = saved.getBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT");
        assertTrue(pending.containsKey("a"));
        registry.pendingResultBundle.remove("a");
        assertTrue("the saved copy is not the live bundle", pending.containsKey("a"));
    }

    @Test
    public void firstEventObserverGivesTheActivityAStoreAndRemovesItself() {
        Host host = Robolectric.buildActivity(Host.class).create().get();
        host.viewModelStore = null;
        ActivityLifecycleHandler handler = new ActivityLifecycleHandler(host, 2);
        host.lifecycleRegistry.addObserver(handler);
        assertNotNull(host.viewModelStore);
        androidx.lifecycle.ViewModelStore store = host.viewModelStore;
        host.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertSame(store, host.viewModelStore);
    }
}
