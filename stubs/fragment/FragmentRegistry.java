// Stand-in for androidx.fragment.app.FragmentManager (made-up name fragment.FragmentRegistry):
// execPendingActions hands on to the real manager's executePendingTransactions.
package fragment;

import androidx.fragment.app.FragmentManager;

public final class FragmentRegistry {
    public final FragmentManager manager;

    public FragmentRegistry(FragmentManager manager) {
        this.manager = manager;
    }

    public boolean execPendingActions(boolean allowStateLoss) {
        return manager.executePendingTransactions();
    }

    /** saveAllStateInternal (package-private in the library, reached by reflection): the manager's saved state. */
    public android.os.Bundle saveAllState() {
        try {
            java.lang.reflect.Method method = FragmentManager.class.getDeclaredMethod("saveAllStateInternal");
            method.setAccessible(true);
            return (android.os.Bundle) method.invoke(manager);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("FragmentManager.saveAllStateInternal", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
