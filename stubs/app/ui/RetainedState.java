// Stand-in for androidx.activity.ComponentActivity.NonConfigurationInstances (made-up name app.ui.RetainedState): the
// ViewModelStore kept across a configuration change.
package app.ui;

import androidx.lifecycle.ViewModelStore;

public final class RetainedState {
    public ViewModelStore store;
}
