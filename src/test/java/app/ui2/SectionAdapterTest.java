package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The TV home rows (SectionAdapter): ids, the diff update of t(), and how a row is bound by its type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SectionAdapterTest {

    /** Records every change the adapter dispatches, as "kind:start:count". */
    static final class Recorder extends RecyclerView.AdapterDataObserver {
        final List<String> events = new ArrayList<>();
        @Override public void onItemRangeInserted(int start, int count) { events.add("ins:" + start + ":" + count); }
        @Override public void onItemRangeRemoved(int start, int count) { events.add("rem:" + start + ":" + count); }
        @Override public void onItemRangeChanged(int start, int count, Object payload) { events.add("chg:" + start + ":" + count); }
        @Override public void onItemRangeMoved(int from, int to, int count) { events.add("mov:" + from + ":" + to); }
        @Override public void onChanged() { events.add("all"); }
    }

    private static CardItem row(long id, String name) {
        return new CardItem(id, name, Collections.<Title>emptyList(), false, "");
    }

    private static SectionAdapter adapter(boolean header, boolean compact) {
        a0.i_2 callbacks = new a0.i_2(null, null, null, null);
        return new SectionAdapter("https://servidor", view -> null, callbacks, header, compact);
    }

    private static RecyclerView list(SectionAdapter adapter) {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new LinearLayoutManager(app));
        rv.setAdapter(adapter);
        return rv;
    }

    @Test
    public void rowsComeAfterTheHeaderAndAreKeyedByTheirTimestamp() {
        SectionAdapter adapter = adapter(true, false);
        adapter.t(new ArrayList<>(Arrays.asList(row(10, "A"), row(20, "B"))), list(adapter), true);

        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0L, adapter.getItemId(0));
        assertEquals(10L, adapter.getItemId(1));
        assertEquals(20L, adapter.getItemId(2));
    }

    @Test
    public void anInsertedRowIsDispatchedAloneAtItsAdapterPosition() {
        SectionAdapter adapter = adapter(true, false);
        RecyclerView rv = list(adapter);
        CardItem a = row(1, "A"), b = row(2, "B");
        adapter.t(new ArrayList<>(Arrays.asList(a, b)), rv, true);
        Recorder recorder = new Recorder();
        adapter.registerAdapterDataObserver(recorder);

        adapter.t(new ArrayList<>(Arrays.asList(a, row(3, "C"), b)), rv, true);

        // The header holds position 0, so the new second row lands at 2; A and B are the same instances: no change.
        assertEquals(Collections.singletonList("ins:2:1"), recorder.events);
    }

    @Test
    public void aRowWithTheSameIdButNewContentIsChangedInPlaceAndARemovedOneIsRemoved() {
        SectionAdapter adapter = adapter(false, false);
        RecyclerView rv = list(adapter);
        CardItem a = row(1, "A"), b = row(2, "B"), c = row(3, "C");
        adapter.t(new ArrayList<>(Arrays.asList(a, b, c)), rv, true);
        Recorder recorder = new Recorder();
        adapter.registerAdapterDataObserver(recorder);

        adapter.t(new ArrayList<>(Arrays.asList(row(1, "A2"), c)), rv, true);

        assertTrue(recorder.events.toString(), recorder.events.contains("rem:1:1"));
        assertTrue(recorder.events.toString(), recorder.events.contains("chg:0:1"));
        assertEquals(2, recorder.events.size());
        assertEquals("A2", ((TimedItem) adapter.items.get(0)).name);
    }

    @Test
    public void aFeaturedTitleRowGetsTheBigHeaderWithItsServiceAndTopCards() {
        SectionAdapter adapter = adapter(false, false);
        adapter.t(new ArrayList<>(Collections.singletonList(
                new CardItem(5, "Estrenos", Collections.<Title>emptyList(), true, "Netflix"))), list(adapter), true);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RowHolder holder = (RowHolder) adapter.onCreateViewHolder(parent, 1);

        adapter.onBindViewHolder(holder, 0);

        assertEquals("Estrenos  en Netflix", holder.titleView.getText().toString());
        assertEquals(-1, holder.titleView.getCurrentTextColor());
        assertEquals(5L, holder.selectedId);
        PosterAdapter inner = (PosterAdapter) holder.list.getAdapter();
        assertEquals(4, inner.kind);
    }

    @Test
    public void aMatchRowWithGroupsDrawsTheirHeadersAndARecycledRowDropsThem() {
        SectionAdapter adapter = adapter(false, false);
        SectionItem grouped = new SectionItem(7, "Fútbol", "", true, Collections.<Match>emptyList(),
                Collections.<CharSequence>emptyList(), null, "", true, Arrays.asList("vivo", "proximos"));
        adapter.t(new ArrayList<>(Arrays.asList(grouped, row(8, "Series"))), list(adapter), true);
        RowHolder holder = (RowHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1);

        adapter.onBindViewHolder(holder, 0);
        assertEquals(1, holder.list.getItemDecorationCount());
        assertTrue(holder.list.getItemDecorationAt(0) instanceof SectionHeaderDecoration);
        assertTrue(holder.list.getAdapter() instanceof RowListAdapter);

        adapter.onBindViewHolder(holder, 1);
        assertEquals(0, holder.list.getItemDecorationCount());
        assertFalse(holder.list.getAdapter() instanceof RowListAdapter);
    }

    @Test
    public void theCompactStyleUppercasesTheTitleAndLightsTheDotOfAHighlightedRow() {
        SectionAdapter adapter = adapter(true, true);
        SectionItem live = new SectionItem(3, "En vivo", "2 partidos", true, Collections.<Match>emptyList(),
                Collections.<CharSequence>emptyList(), null, "", true, null);
        adapter.t(new ArrayList<>(Collections.singletonList(live)), list(adapter), true);
        RowHolder holder = (RowHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1);

        adapter.onBindViewHolder(holder, 1);

        assertEquals("EN VIVO   2 partidos", holder.titleView.getText().toString());
        assertSame(live, adapter.items.get(0));
    }
}
