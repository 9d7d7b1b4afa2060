package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.ui2.Title;
import app.ui2.UnionSync;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** "Mi lista": the fichas' button adds and removes titles, newest first, and the paired devices get the change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyListTest {
    final Context c = RuntimeEnvironment.getApplication();

    static Title t(String id, String name) {
        return new Title(id, name, "serie", 2, 2020, true, Collections.emptyList(), false, "");
    }

    @Test
    public void theButtonTogglesAndEachChangeIsQueuedForTheUnion() throws Exception {
        assertTrue(tele.storage.CharListUtils.saveProgress(c, t("a", "Uno")));
        assertTrue(b9.CharListUtils.isInWatchlist(c, "a"));
        assertFalse(tele.storage.CharListUtils.saveProgress(c, t("a", "Uno")));
        assertFalse(b9.CharListUtils.isInMyList(c, "a"));
        JSONArray pending = UnionSync.getPendingChanges(c);
        JSONObject last = pending.getJSONObject(pending.length() - 1);
        assertEquals("lista", last.getString("clase"));
        assertEquals("a", last.getString("clave"));
        assertTrue(last.getBoolean("quitado"));
    }
}
