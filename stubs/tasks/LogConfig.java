// Stand-in for okhttp3.internal.concurrent.TaskRunner (made-up name tasks.LogConfig): awaitTaskToRun,
// runTask and logger hand on to the real runner (runTask through reflection: it is private); backend.executor is the pool its tasks run on.
package tasks;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskRunner;

public final class LogConfig {
    /** TaskRunner.RealBackend: the executor the runner's threads come from. */
    public static final class Backend {
        public final ThreadPoolExecutor executor;

        public Backend(ThreadPoolExecutor executor) {
            this.executor = executor;
        }
    }

    /** The runner's logger (okhttp names it after TaskRunner). */
    public static final Logger logger = Logger.getLogger(TaskRunner.class.getName());

    public final TaskRunner runner;
    public final Backend backend;

    public LogConfig(TaskRunner runner, ThreadPoolExecutor executor) {
        this.runner = runner;
        this.backend = new Backend(executor);
    }

    public Task awaitTaskToRun() {
        return runner.awaitTaskToRun();
    }

    public static void runTask(LogConfig owner, Task task) {
        try {
            // runTask is private in okhttp.
            java.lang.reflect.Method run = TaskRunner.class.getDeclaredMethod("runTask", Task.class);
            run.setAccessible(true);
            run.invoke(owner.runner, task);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("TaskRunner.runTask", e);
        }
    }
}
