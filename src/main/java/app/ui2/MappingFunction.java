/*
 * One function object serves many small mappings, chosen by kind at construction. Some kinds pull
 * out an id or build a prefixed string, and some only check their input for null. Kinds 10, 11 and
 * 16 create nested MappingFunction instances, so a single call can walk sections and their titles.
 * Any other kind logs its input string at info level.
 */
package app.ui2;

import android.util.Log;
import android.view.View;

import com.dorvaro.mirror.TvActivity;

/**
 * General-purpose mapping/extraction function.
 */
public final class MappingFunction implements t7.l_2 {
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(Object value) {
        g7.n_2 unit = g7.n_2.a;
        switch (this.kind) {
            case 0: {
                // Kinds 0, 3 and 4 behave the same: getClass() throws NullPointerException on a
                // null Title, otherwise its id is returned.
                Title title = (Title) value;
                boolean enabled = TvActivity.ENABLED;
                title.getClass();
                return title.id;
            }
            case 1: {
                g7.d_2 pair = (g7.d_2) value;
                boolean enabled = TvActivity.ENABLED;
                pair.getClass();
                Match match = (Match) pair.n;
                CharSequence charSequence = (CharSequence) pair.o;
                // Kind 1 concatenates the Match prefix with the pair's second value; a null second
                // value becomes the text null, while a null first value throws.
                return match.prefix + charSequence;
            }
            case 2: {
                Channel2 channel = (Channel2) value;
                boolean enabled = TvActivity.ENABLED;
                channel.getClass();
                return channel.id;
            }
            case 3: {
                Title title = (Title) value;
                boolean enabled = TvActivity.ENABLED;
                title.getClass();
                return title.id;
            }
            case 4: {
                Title title = (Title) value;
                boolean enabled = TvActivity.ENABLED;
                title.getClass();
                return title.id;
            }
            case 5: {
                View item = (View) value;
                boolean enabled = TvActivity.ENABLED;
                item.getClass();
                // Kinds 5 to 8 only null-check their input and return g7.n_2.a.
                return unit;
            }
            case 6: {
                Channel2 channel = (Channel2) value;
                boolean enabled = TvActivity.ENABLED;
                channel.getClass();
                return unit;
            }
            case 7: {
                HistoryEntry entry = (HistoryEntry) value;
                boolean enabled = TvActivity.ENABLED;
                entry.getClass();
                return unit;
            }
            case 8: {
                Title title = (Title) value;
                boolean enabled = TvActivity.ENABLED;
                title.getClass();
                return unit;
            }
            case 9: {
                // Kinds 9 and 12 to 15 all return c8.k_2.W0(4, id) for a Title and throw
                // NullPointerException on a null Title.
                return c8.k_2.W0(4, ((Title) value).id);
            }
            case 10: {
                g7.d_2 pair = (g7.d_2) value;
                String key = (String) pair.n;
                Snapshot snapshot = (Snapshot) pair.o;
                // A null snapshot, or a snapshot whose items is null, is replaced with h7.q_2.n
                // before the items go to h7.i_2.s0.
                Iterable itemsOrEmpty = snapshot != null ? snapshot.items : null;
                // Each item is handled by kind 16, which in turn maps that section's titles
                // through kind 9.
                return t.e.a(key, h7.i_2.s0(itemsOrEmpty == null ? h7.q_2.n : itemsOrEmpty, null, null, null, new MappingFunction(16), 31));
            }
            case 11: {
                // Kind 11 maps each title through kind 15, which gives the same result as kind 9.
                return h7.i_2.s0(((CatalogSection) value).titles, "", null, null, new MappingFunction(15), 30);
            }
            case 12: {
                return c8.k_2.W0(4, ((Title) value).id);
            }
            case 13: {
                return c8.k_2.W0(4, ((Title) value).id);
            }
            case 14: {
                return c8.k_2.W0(4, ((Title) value).id);
            }
            case 15: {
                return c8.k_2.W0(4, ((Title) value).id);
            }
            case 16: {
                CatalogSection catalogSection = (CatalogSection) value;
                return catalogSection.name.concat(h7.i_2.s0(catalogSection.titles, "", null, null, new MappingFunction(9), 30));
            }
            default: {
                String message = (String) value;
                message.getClass();
                Log.i("EpicPrestador", message);
                return unit;
            }
        }
    }
}
