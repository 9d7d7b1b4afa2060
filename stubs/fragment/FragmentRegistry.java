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
}
