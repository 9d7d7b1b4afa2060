// Stand-in for androidx.core.view.ViewCompat (made-up name app.views.ViewCompatHelper).
package app.views;

import android.view.KeyEvent;
import android.view.View;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import java.lang.reflect.Method;
import java.util.WeakHashMap;

public final class ViewCompatHelper {
    /** ViewCompat's static view map; callers read it only to load the class. */
    public static final WeakHashMap<View, Object> VIEW_MAP = new WeakHashMap<>();
    public static final WeakHashMap<View, Object> viewMap = VIEW_MAP;
    private static Method beforeCallback;

    private ViewCompatHelper() {}

    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) { ViewCompat.setOnApplyWindowInsetsListener(view, listener); }

    /** ViewCompat.dispatchUnhandledKeyEventBeforeCallback (package-private in the library). */
    public static boolean dispatchUnhandledKey(View view, KeyEvent event) {
        try {
            if (beforeCallback == null) {
                beforeCallback = ViewCompat.class.getDeclaredMethod("dispatchUnhandledKeyEventBeforeCallback", View.class, KeyEvent.class);
                beforeCallback.setAccessible(true);
            }
            return (Boolean) beforeCallback.invoke(null, view, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
