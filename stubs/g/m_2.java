// Stand-in for androidx.appcompat.app.AppCompatDelegate.Api33Impl (R8 name g.m_2).
package g;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class m_2 {
    private m_2() {}

    /** localeManagerGetApplicationLocales */
    public static LocaleList a(Object localeManager) { return ((LocaleManager) localeManager).getApplicationLocales(); }

    /** localeManagerSetApplicationLocales */
    public static void b(Object localeManager, LocaleList locales) { ((LocaleManager) localeManager).setApplicationLocales(locales); }
}
