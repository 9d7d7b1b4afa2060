// Stand-in for androidx.appcompat.app.AppCompatDelegate.Api24Impl (R8 name g.l_2).
package g;

import android.os.LocaleList;

public final class l_2 {
    private l_2() {}

    /** localeListForLanguageTags */
    public static LocaleList a(String languageTags) { return LocaleList.forLanguageTags(languageTags); }
}
