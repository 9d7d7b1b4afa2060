package h7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CollectionsTest {
    @Test
    public void indexAndCountComeFirst() {
        List<String> list = Arrays.asList("a", "b", "c");
        assertEquals("b", i_2.p0(1, list));
        assertNull(i_2.p0(3, list));
        assertEquals(Arrays.asList("b", "c"), i_2.D0(2, list));
        assertEquals("c", collections.ListUtils.getOrNull(2, list));
    }

    @Test
    public void joinToStringMaskKeepsOnlyGivenArguments() {
        assertEquals("a-b-c", i_2.s0(Arrays.asList("a", "b", "c"), "-", "[", "]", null, 62));
        assertEquals("<a>|<b>", i_2.s0(Arrays.asList("a", "b"), "|", null, null, (t7.l_2) x -> "<" + x + ">", 30));
        assertEquals("x, y", i_2.s0(Arrays.asList("x", "y"), "-", null, null, null, 63));
    }

    @Test
    public void rangesIterateUntilTheEnd() {
        z7.b_2 it = v1.q_2.p(2, 5).iterator();
        List<Integer> seen = new ArrayList<>();
        while (it.p) seen.add(it.nextInt());
        assertEquals(Arrays.asList(2, 3, 4), seen);
        assertFalse(v1.q_2.p(3, 3).iterator().p);
        assertEquals(2, j_2.Y(Arrays.asList("a", "b", "c")).o);
        ranges.IndexIterator r = math.MathUtils.until(0, 2).iterator();
        r.nextInt();
        r.nextInt();
        assertFalse(r.hasMore);
        assertEquals(10, v1.q_2.f(42, 0, 10));
    }

    @Test
    public void mapOfTakesPairs() {
        assertEquals("Brasil", u_2.j0(new g7.d_2("br", "Brasil"), new tuples.Pair2("ar", "Argentina")).get("br"));
        assertEquals("Argentina", u_2.h0(u_2.j0(new tuples.Pair2("ar", "Argentina")), "ar"));
    }
}
