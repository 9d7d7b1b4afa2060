/*
 * Acts as an uncaught-exception handler: it first writes a crash report for the app, then passes
 * the same thread and throwable on to the previous handler, if one was given.
 */
package app.ui2;

import com.dorvaro.mirror.MisStreamsApp;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final MisStreamsApp app;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter(MisStreamsApp app, Thread.UncaughtExceptionHandler defaultHandler) {
        this.app = app;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Any failure while writing the report is swallowed, so the previous handler still runs.
        try {
            CrashReport.writeCrashReport(app, thread, e);
        }
        catch (Throwable unused) {}
        // With a null previous handler, the exception goes no further.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }
}
