package app.ui2;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's channel list: the channels, plus what the reply says about them: page (total), layout
 * (the Canales shelves, "tiras") and summary (channels per country code, "por_pais"). Each is null
 * when the reply has none.
 */
public final class ChannelList extends AbstractList<Channel2> {
    public final List<Channel2> channels;
    public final Page page;
    public final Layout layout;
    public final Summary summary;

    public static final class Page {
        public final Integer total;
        public Page(Integer total) { this.total = total; }
    }

    public static final class Layout {
        public final List<ShelfData> shelves;
        public Layout(List<ShelfData> shelves) { this.shelves = shelves; }
    }

    public static final class Summary {
        public final Map<String, Integer> countsByCountry;
        public Summary(Map<String, Integer> countsByCountry) { this.countsByCountry = countsByCountry; }
    }

    /** The channels, as StreamRefreshCoroutine reads them ({@code refreshed.items}). */
    public List<Channel2> getItems() { return channels; }

    public ChannelList(List<Channel2> channels, Page page, Layout layout, Summary summary) {
        this.channels = channels;
        this.page = page;
        this.layout = layout;
        this.summary = summary;
    }

    /** channels with what root (the /canales reply) says about them: "total", "tiras", "por_pais". */
    public static ChannelList read(JSONObject root, List<Channel2> channels) {
        Page page = root.has("total") ? new Page(root.optInt("total")) : null;
        JSONArray tiras = root.optJSONArray("tiras");
        Layout layout = null;
        if (tiras != null) {
            List<ShelfData> shelves = new ArrayList<>();
            for (int i = 0; i < tiras.length(); i++) {
                JSONObject t = tiras.optJSONObject(i);
                if (t == null) continue;
                JSONArray a = t.optJSONArray("ids");
                List<String> ids = new ArrayList<>();
                for (int j = 0; a != null && j < a.length(); j++) ids.add(a.optString(j));
                shelves.add(new ShelfData(t.optString("tipo"), t.optString("titulo"), t.optString("vacio"), t.optString("vacio_sin_pais"), ids));
            }
            layout = new Layout(shelves);
        }
        JSONObject counts = root.optJSONObject("por_pais");
        Summary summary = null;
        if (counts != null) {
            Map<String, Integer> map = new HashMap<>();
            for (Iterator<String> it = counts.keys(); it.hasNext(); ) {
                String code = it.next();
                map.put(code.toUpperCase(java.util.Locale.ROOT), counts.optInt(code));
            }
            summary = new Summary(map);
        }
        return new ChannelList(channels, page, layout, summary);
    }

    @Override
    public Channel2 get(int index) {
        return channels.get(index);
    }

    @Override
    public int size() {
        return channels.size();
    }
}
