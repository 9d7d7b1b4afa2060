package app.ui2;

import android.content.Intent;

import com.dorvaro.mirror.MainActivity;

/** Restarts the main screen from scratch (after the start tab or region changes in the profile). */
public final class ActivityRestarter implements t7.a_2, Runnable {
    public final MainActivity activity;

    public ActivityRestarter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public Object b() {
        run();
        return kotlin.Unit.INSTANCE;
    }
}
