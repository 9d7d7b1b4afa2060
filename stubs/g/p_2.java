// Stand-in for androidx.appcompat.app.AppCompatDelegate's private statics (R8 name g.p_2): t = sActivityDelegates, p = sRequestedAppLocales, s = sIsFrameworkSyncChecked, reached by reflection on the real class.
package g;

import android.os.LocaleList;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArraySet;
import androidx.core.os.LocaleListCompat;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class p_2 {
    private p_2() {}

    /** sActivityDelegates: the library's live set of delegates. */
    @SuppressWarnings("unchecked")
    public static ArraySet<WeakReference<AppCompatDelegate>> t() {
        return (ArraySet<WeakReference<AppCompatDelegate>>) get("sActivityDelegates");
    }

    /** sRequestedAppLocales as the j0.f_2 stand-in; null while none were requested. */
    public static j0.f_2 p() {
        LocaleListCompat requested = (LocaleListCompat) get("sRequestedAppLocales");
        return requested == null ? null : new j0.f_2(new j0.g_2(LocaleList.forLanguageTags(requested.toLanguageTags())));
    }

    /** sIsFrameworkSyncChecked = checked */
    public static void s(boolean checked) {
        try {
            field("sIsFrameworkSyncChecked").setBoolean(null, checked);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(String name) {
        try {
            return field(name).get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String name) {
        try {
            Field field = AppCompatDelegate.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException("AppCompatDelegate." + name, e);
        }
    }
}
