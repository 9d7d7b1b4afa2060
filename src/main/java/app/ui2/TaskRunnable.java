/*
 * Runs one of several start-up and background jobs, chosen by the id given with the context, so a
 * single Runnable type can be posted to threads, handlers and executors. Ids 1 to 4 refresh the
 * credential directly, and 0 does so on a new thread. Id 5 reschedules UnionSync's stop task, 6
 * restores stored app locales on Android 13 and later, and 7 hands id 8 to a one-thread executor.
 * Any other id, including 8, runs u3.c_2.t. The captured context is passed unchanged to every job
 * and to each follow-up TaskRunnable.
 */
package app.ui2;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArraySet;
import androidx.core.app.AppLocalesStorageHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable implements Runnable {
    public final Context context;
    public final int taskId;

    public TaskRunnable(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        Context context = this.context;
        switch (taskId) {
            case 0:
                // The retry flag is cleared before the refresh begins, so another retry can be
                // scheduled while this one runs. The refresh itself runs on a new thread as id 3,
                // not on the caller's thread.
                CredentialManager.retryScheduled.set(false);
                new Thread(new TaskRunnable(context, 3)).start();
                return;
            case 1:
                CredentialManager credentialManager = CredentialManager.INSTANCE;
                credentialManager.refreshCredential(context);
                return;
            case 2:
                CredentialManager credentialManager2 = CredentialManager.INSTANCE;
                credentialManager2.refreshCredential(context);
                return;
            case 3:
                CredentialManager.INSTANCE.refreshCredential(context);
                return;
            case 4:
                CredentialManager credentialManager3 = CredentialManager.INSTANCE;
                credentialManager3.refreshCredential(context);
                return;
            case 5:
                UnionSync.appContext = context;
                Handler handler = UnionSync.mainHandler;
                PeriodicUiTask periodicUiTask = UnionSync.stopTask;
                // Removing before posting keeps at most one pending stopTask. While
                // startedActivities is above zero, it is pushed back to run 60000 ms after this
                // call; otherwise any pending run is just cancelled.
                handler.removeCallbacks(periodicUiTask);
                if (UnionSync.startedActivities > 0) {
                    handler.postDelayed(periodicUiTask, 60000L);
                    return;
                }
                return;
            case 6:
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // Apply the stored locales once, before the holder service is marked enabled
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        j0.f_2 applicationLocales;
                        if (Build.VERSION.SDK_INT >= 33) {
                            // Locale service of the first delegate that still has a context
                            ArraySet delegates = g.p_2.t();
                            Iterator iterator = delegates.iterator();
                            // Cleared weak references and delegates without a context are skipped.
                            // If none is left, localeManager stays null and j0.f_2.b is used
                            // instead.
                            Object localeManager = null;
                            while (iterator.hasNext()) {
                                AppCompatDelegate delegate = (AppCompatDelegate) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                // AppCompatDelegateImpl answers its mContext here
                                Context delegateContext = delegate.getContextForDelegate();
                                if (delegateContext == null) {
                                    continue;
                                }
                                localeManager = delegateContext.getSystemService("locale");
                                break;
                            }
                            if (localeManager != null) {
                                LocaleList localeList = g.m_2.a(localeManager);
                                applicationLocales = new j0.f_2(new j0.g_2(localeList));
                            } else {
                                applicationLocales = j0.f_2.b;
                            }
                        } else {
                            applicationLocales = g.p_2.p();
                            if (applicationLocales == null) {
                                applicationLocales = j0.f_2.b;
                            }
                        }
                        // Stored tags are applied only when the current app locale list is empty,
                        // so locales already set are not overwritten.
                        if (applicationLocales.a.a.isEmpty()) {
                            String storedLanguageTags = AppLocalesStorageHelper.readLocales(context);
                            // If the locale service is unavailable, the stored tags are not
                            // applied, but the component is still enabled below.
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                g.m_2.b(systemService, g.l_2.a(storedLanguageTags));
                            }
                        }
                        // Flag 1 is PackageManager.DONT_KILL_APP, so enabling the component does
                        // not stop the running process.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Runs on every Android version, including when the locale block was skipped.
                g.p_2.s(true);
                return;
            case 7:
                // Core size 0, maximum 1 and zero keep-alive give at most one worker thread, which
                // ends once the queue drains. Id 8 falls through to the default branch.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new TaskRunnable(context, 8));
                return;
            default:
                // Runnable::run as the executor runs each command directly on the thread running
                // this job, which for id 8 is the executor's worker.
                u3.c_2.t(context, Runnable::run, u3.c_2.a, false);
                return;
        }
    }
}
