// Stand-in for androidx.activity.ComponentActivity (made-up name app.ui.ActivityCompatHandler) in its
// back-press role: performBackPressed is the fallback of its OnBackPressedDispatcher, handed on to the
// real activity's dispatcher.
package app.ui;

import androidx.activity.ComponentActivity;

public abstract class ActivityCompatHandler extends ComponentActivity {
    public static void performBackPressed(ActivityCompatHandler activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
