package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.AppLocalesStorageHelper;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** TaskRunnable: the stored app locales handed to the framework once (kind 6), and the Unión stop task (kind 5). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskRunnableTest {
    Context context;
    ComponentName holder;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        holder = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
        frameworkSyncChecked().setBoolean(null, false);
    }

    @After
    public void tearDown() {
        UnionSync.startedActivities = 0;
        UnionSync.mainHandler.removeCallbacks(UnionSync.stopTask);
    }

    static Field frameworkSyncChecked() throws Exception {
        Field f = AppCompatDelegate.class.getDeclaredField("sIsFrameworkSyncChecked");
        f.setAccessible(true);
        return f;
    }

    @Test
    public void storedLocalesReachTheFrameworkOnceAndTheHolderIsEnabled() throws Exception {
        AppLocalesStorageHelper.persistLocales(context, "es-ES");
        LocaleManager localeManager = context.getSystemService(LocaleManager.class);

        new TaskRunnable(context, 6).run();

        assertEquals("es-ES", localeManager.getApplicationLocales().toLanguageTags());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(holder));
        assertTrue(frameworkSyncChecked().getBoolean(null));
    }

    @Test
    public void anEnabledHolderMeansTheSyncAlreadyRanSoNothingIsApplied() throws Exception {
        AppLocalesStorageHelper.persistLocales(context, "es-ES");
        context.getPackageManager().setComponentEnabledSetting(holder, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        LocaleManager localeManager = context.getSystemService(LocaleManager.class);

        new TaskRunnable(context, 6).run();

        assertTrue(localeManager.getApplicationLocales().isEmpty());
        // The check still counts as done
        assertTrue(frameworkSyncChecked().getBoolean(null));
    }

    @Test
    public void theStopTaskIsQueuedOnceWhileActivitiesAreStartedAndDroppedAtZero() {
        UnionSync.startedActivities = 1;
        new TaskRunnable(context, 5).run();
        new TaskRunnable(context, 5).run();
        assertSame(context, UnionSync.appContext);
        assertTrue(UnionSync.mainHandler.hasCallbacks(UnionSync.stopTask));

        UnionSync.startedActivities = 0;
        new TaskRunnable(context, 5).run();
        assertFalse(UnionSync.mainHandler.hasCallbacks(UnionSync.stopTask));
    }
}
