package tele.util;

import static org.junit.Assert.assertEquals;

import base.SizedItem;

import java.util.ArrayList;

import org.junit.Test;

/** J35: TeleUtils.sumSizes (a public call no app code makes) adds the sizes as a long. */
public class TeleUtilsSumSizesTest {
    static SizedItem item(long size) {
        SizedItem s = new SizedItem();
        s.size = size;
        return s;
    }

    @Test
    public void emptyListGivesZero() {
        assertEquals(0L, TeleUtils.sumSizes(new ArrayList()));
    }

    @Test
    public void totalsPastIntRangeDoNotOverflow() {
        ArrayList list = new ArrayList();
        list.add(item(Integer.MAX_VALUE));
        list.add(item(Integer.MAX_VALUE));
        list.add(item(2L));
        assertEquals(2L * Integer.MAX_VALUE + 2L, TeleUtils.sumSizes(list));
    }

    @Test(expected = ClassCastException.class)
    public void anElementThatIsNotSizedIsRejected() {
        ArrayList list = new ArrayList();
        list.add("x");
        TeleUtils.sumSizes(list);
    }
}
