package c8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class StringsTest {
    @Test
    public void reorderedAndDefaultedArguments() {
        assertEquals("abc", k_2.W0(3, "abcdef"));
        assertEquals("ef", k_2.X0(2, "abcdef"));
        assertEquals(2, k_2.D0("ab_c_d", "_", 4, true, 6));
        assertEquals(2, k_2.C0("abc", 'c', 5, 6));
        assertEquals(Arrays.asList("a", "", "b"), k_2.O0("a,,b", new char[]{','}, 6));
        assertEquals("ab", k_2.x0("abc"));
        assertEquals("abc-", text.StringUtils.take(4, "abc-def"));
        assertEquals(5, text.StringUtils.lastIndexOf(6, "a@b@c@", "@"));
        assertEquals(4, text.StringUtils.indexOf(6, "x · Perfil", "·") + 2);
    }

    @Test
    public void substringsKeepTheirMissingValues() {
        assertEquals("x", k_2.U0("x · y", " · "));
        assertEquals("xy", k_2.U0("xy", " · "));
        assertEquals("b:c", k_2.R0("a:b:c", ":", "none"));
        assertEquals("none", k_2.R0("abc", ":", "none"));
        assertEquals("c", k_2.S0("a.b.c", '.', "q"));
        assertEquals("t|d", k_2.V0("t|d|e", '|'));
        assertEquals("123", k_2.K0("+123", "+"));
        assertTrue(s_2.p0("GET", "get"));
        assertEquals(Integer.valueOf(255), r_2.l0(16, "ff"));
    }

    @Test
    public void regexMatchesGiveGroupsAndRange() {
        f_2 m = new i_2("(\\d+)-(\\d+)").b("id 12-345!");
        assertEquals("345", m.a().get(2));
        assertEquals("12-345", m.c());
        assertEquals(8, m.b().o);
        assertNull(new i_2("z").b("abc"));
        assertEquals("12", ((text.StringGroups) textutil.CharListUtils.find(java.util.regex.Pattern.compile("(\\d+)").matcher(""), 3, "ab 12 34").groupValues()).get(1));
    }
}
