// Stand-in for androidx.activity.result.ActivityResultRegistry$3 (made-up name common.RegisteredLauncher): the launcher
// that register() returns, bound to its registry, key and contract.
package common;

import android.support.v4.media.session.b_2;

import app.ui.ResultRegistry;

public final class RegisteredLauncher {
    public final ResultRegistry registry;
    public final String key;
    public final b_2 contract;

    public RegisteredLauncher(ResultRegistry registry, String key, b_2 contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }
}
