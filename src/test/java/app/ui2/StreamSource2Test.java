package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import functions.Action;
import org.junit.Test;

/** StreamSource2's short constructor: flag 0x20 drops the select action, 0x100 the done action. */
public class StreamSource2Test {
    private final Action done = p -> null;

    @Test
    public void flagsDropTheActionsTheyName() {
        StreamSource2 kept = new StreamSource2(1, "t", "s", "l", new ViewMapper(0), done, 0);
        assertNotNull(kept.onSelect);
        assertEquals(done, kept.onDone);
        assertEquals(0L, kept.delay);
        assertNull(kept.onPlay);

        StreamSource2 noSelect = new StreamSource2(1, "t", "s", "l", new ViewMapper(0), done, 0x20);
        assertNull(noSelect.onSelect);
        assertEquals(done, noSelect.onDone);

        StreamSource2 neither = new StreamSource2(1, "t", "s", "l", new ViewMapper(0), done, 0x120);
        assertNull(neither.onSelect);
        assertNull(neither.onDone);
    }
}
