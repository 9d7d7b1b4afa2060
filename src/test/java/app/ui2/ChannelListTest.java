package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/** The channel list's own shelves, total and counts, and the merge of catalogue and snapshot. */
public class ChannelListTest {
    static Channel2 ch(String id, String name, String country, Map slots) {
        return new Channel2(id, name, "", "", "", "", "", "", "", "", "", 0L, "", 1f, Collections.emptyList(),
                country, false, null, "", slots, false, null, -1);
    }

    @Test
    public void listBringsItsOwnShelvesAndTotalElseNone() throws Exception {
        JSONObject root = new JSONObject("{\"total\":40,\"tiras\":[{\"tipo\":\"ids\",\"titulo\":\"Top\",\"vacio\":\"\",\"ids\":[\"a\",\"b\"]},"
                + "{\"tipo\":\"favoritos\",\"titulo\":\"Favoritos\",\"vacio\":\"Toca la estrella\"}],\"por_pais\":{\"ar\":3}}");
        ChannelList list = ChannelList.read(root, Collections.singletonList(ch("a", "A", "", Collections.emptyMap())));
        assertEquals(1, list.size());
        assertEquals(Integer.valueOf(40), list.page.total);
        assertEquals(2, list.layout.shelves.size());
        ShelfData ids = list.layout.shelves.get(0);
        assertEquals("ids", ids.type);
        assertEquals(Arrays.asList("a", "b"), ids.ids);
        assertEquals("Toca la estrella", list.layout.shelves.get(1).emptyText);
        assertEquals(Integer.valueOf(3), list.summary.countsByCountry.get("AR"));
        ChannelList bare = ChannelList.read(new JSONObject("{}"), Collections.emptyList());
        assertNull(bare.page);
        assertNull(bare.layout);
        assertNull(bare.summary);
    }

    @Test
    public void mergeKeepsCatalogueOrderSnapshotRecordsAndExtras() {
        Map none = Collections.emptyMap();
        Channel2 a = ch("a", "A", "", none), b = ch("b", "B", "", none), bLive = ch("b", "B en vivo", "", none), c = ch("c", "C", "", none);
        List<Channel2> merged = ChannelMerge.merge(Arrays.asList(a, b), Arrays.asList(c, bLive));
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(merged.get(0).id, merged.get(1).id, merged.get(2).id));
        assertEquals(3, merged.size());
        assertEquals("B en vivo", merged.get(1).name);
    }
}
