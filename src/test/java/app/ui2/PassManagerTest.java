package app.ui2;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The per-channel passes the server issues are kept for their lifetime. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PassManagerTest {
    @Test public void keepsOnlyIssuedPassesOfAskedChannelsUntilTheirLifetimeEnds() throws Exception {
        JSONObject pases = new JSONObject().put("a", "pa").put("b", "").put("z", "pz");
        Settings2 times = StreamUrls.buildTimings(120L, null, null);
        assertEquals(1, PassManager.storeResponses(null, "a", Arrays.asList("a", "b"), pases, times, 1_000L));
        assertEquals("pa", PassManager.passes.get("a")[0]);
        assertEquals(121_000L, PassManager.passes.get("a")[1]);
        assertEquals(false, PassManager.passes.containsKey("z"));
        assertEquals("a", PassManager.currentKey);
        assertEquals("pa", PassManager.lastValue);
        assertEquals(120L, PassManager.timings.duraS);
        assertEquals(0, PassManager.storeResponses(null, "b", Arrays.asList("b"), null, times, 0L));
        assertEquals("a", PassManager.currentKey);
    }
}
