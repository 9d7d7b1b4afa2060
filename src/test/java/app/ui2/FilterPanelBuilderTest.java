package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvaro.mirror.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Filter panel (first-commit FilterPanelBuilder over ChannelSorter): sections for mode, country,
 * sport and leagues, league rows grouped by country with their counts, and the summary. The main
 * screen's filter button opens it (MainScreenTabsTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterPanelBuilderTest {

    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void panelListsModesRegionsSportsAndLeaguesWithCounts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        SyncResult menu = MatchData.parse("{\"fecha\":\"2026-12-19\",\"partidos\":["
                + "{\"id\":\"1\",\"titulo\":\"A vs B\",\"liga\":\"Liga 1\",\"pais\":\"Perú\",\"deporte\":\"Fútbol\",\"destacado\":true},"
                + "{\"id\":\"2\",\"titulo\":\"C vs D\",\"liga\":\"Liga 1\",\"pais\":\"Perú\",\"deporte\":\"Fútbol\"},"
                + "{\"id\":\"3\",\"titulo\":\"E vs F\",\"liga\":\"NBA\",\"deporte\":\"Baloncesto\"}]}", null, 0L);
        List all = new ArrayList<>(menu.matches);
        u7.n_2 countries = new u7.n_2();
        countries.n = ChannelSorter.groupResults(activity, all, all, new HashSet<>());
        u7.n_2 sportsData = new u7.n_2();
        sportsData.n = all;
        u7.n_2 modeSel = new u7.n_2();
        modeSel.n = "todos";
        u7.n_2 sportsSel = new u7.n_2();
        LinearLayout container = new LinearLayout(activity);
        TextView choose = new TextView(activity), count = new TextView(activity);
        HashSet<String> sportSet = new HashSet<>(), leagueSet = new HashSet<>(), countrySel = new HashSet<>();
        FilterPanelBuilder panel = new FilterPanelBuilder(container, new LiveModes("todos"), activity, countries, countrySel,
                sportsData, 0xFF101010, 1f, all, modeSel, all, sportsSel, sportSet, 0xFFFFFFFF, leagueSet, choose, count);
        sportsSel.n = panel;
        panel.b();
        List<String> shown = texts(container, new ArrayList<>());
        assertTrue(shown.contains("PARTIDOS"));
        assertTrue(shown.contains("Destacados  1"));
        assertTrue(shown.contains("Todos  3"));
        assertTrue(shown.contains("Perú  2"));
        assertTrue(shown.contains("Otros deportes  1"));
        assertTrue(shown.contains("DEPORTE"));
        assertTrue(shown.contains("Liga 1"));
        assertEquals("3 partidos", count.getText().toString());
        // Choosing the basketball chip rebuilds the panel with one match left.
        sportSet.add("Baloncesto");
        panel.b();
        assertEquals("1 partido", count.getText().toString());
    }
}
