package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cards of a TV home row (RowListAdapter): counts, holders, and a card click reaching the row's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowListAdapterTest {

    private static Match match(String id) {
        return new Match(id, id, "Local vs Visita", "", "Liga", "Liga", "20:00", "", "", "Fútbol", "", "", "", "", "",
                "", "", "", 0, 0, 0, 0, false, false, null, null, null, null, null, null, null);
    }

    @Test
    public void aMatchRowCountsItsMatchesAndAClickHandsTheMatchToTheListener() {
        Match first = match("m1"), second = match("m2");
        StreamEntry entry = new StreamEntry(Arrays.asList(first, second), Arrays.asList("1", "2"), null, "m2", true);
        List<Object> clicked = new ArrayList<>();
        RowListAdapter adapter = new RowListAdapter(entry, item -> { clicked.add(item); return null; });

        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        new text.ItemClickCallback(adapter, 22, second).invoke();

        assertEquals(Collections.singletonList(second), clicked);
    }

    @Test
    public void eachCardSitsInAnEmptyFrameHolderWithoutBanner() {
        RowListAdapter adapter = new RowListAdapter(Collections.emptyList(), item -> null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        FrameHolder holder = (FrameHolder) adapter.onCreateViewHolder(parent, 2);

        assertTrue(holder.itemView instanceof FrameLayout);
        assertEquals(0, ((FrameLayout) holder.itemView).getChildCount());
        assertSame(null, holder.owner);
    }
}
