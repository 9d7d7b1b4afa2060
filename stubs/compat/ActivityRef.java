// Stand-in for androidx.fragment.app.FragmentActivity (made-up name compat.ActivityRef) with the androidx.activity.ComponentActivity
// internals that the app's library copies (app.ui.ActivityLifecycleHandler, StateSaver, ResultRegistry) reach. Fields the copies
// only read hold the real activity's own objects (private in the library, read by reflection); markState hands on to
// FragmentActivity's private static markState(manager, CREATED). contextHelper.context and viewModelStore are written by the
// copies, so they are held here (the real activity keeps and clears its own).
package compat;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;

import app.ui.DecorWatcher;
import app.ui.ResultRegistry;

import fragment.FragmentStore;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ActivityRef extends FragmentActivity {
    /** mContextAwareHelper: the context handed to context-available listeners, cleared on destroy. */
    public final ContextHelper contextHelper = new ContextHelper();
    /** mLifecycleRegistry */
    public final LifecycleRegistry lifecycleRegistry = (LifecycleRegistry) getLifecycle();
    /** mFragmentLifecycleRegistry */
    public final LifecycleRegistry fragmentLifecycle = (LifecycleRegistry) read(FragmentActivity.class, "mFragmentLifecycleRegistry", this);
    /** mFragments */
    public final Fragments fragments = new Fragments(read(FragmentActivity.class, "mFragments", this));
    /** mReportFullyDrawnExecutor */
    public final DecorWatcher drawnExecutor = new DecorWatcher(this, read(ComponentActivity.class, "mReportFullyDrawnExecutor", this));
    /** mViewModelStore */
    public ViewModelStore viewModelStore;
    /** mActivityResultRegistry (the app's copy of the registry) */
    public final ResultRegistry resultRegistry = new ResultRegistry(this);

    /** getViewModelStore */
    public ViewModelStore requireViewModelStore() {
        return getViewModelStore();
    }

    /** markState(manager, Lifecycle.State.CREATED): true while some fragment was moved down to CREATED. */
    public static boolean markState(FragmentManager manager) {
        try {
            Method method = FragmentActivity.class.getDeclaredMethod("markState", FragmentManager.class, Lifecycle.State.class);
            method.setAccessible(true);
            return (Boolean) method.invoke(null, manager, Lifecycle.State.CREATED);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("FragmentActivity.markState", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    /**
     * Stand-in for androidx.activity.contextaware.ContextAwareHelper: the available context. The copy's write is a field
     * write, so it lands here; the library's own helper is cleared by ComponentActivity itself on ON_DESTROY.
     */
    public static final class ContextHelper {
        public volatile Context context;
    }

    /** Stand-in for androidx.fragment.app.FragmentController: its host callback. */
    public static final class Fragments {
        public final FragmentStore host;

        Fragments(Object controller) {
            this.host = new FragmentStore(read(androidx.fragment.app.FragmentController.class, "mHost", controller));
        }
    }

    static Object read(Class<?> owner, String name, Object target) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException(owner.getSimpleName() + "." + name, e);
        }
    }
}
