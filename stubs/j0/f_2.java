// Stand-in for androidx.core.os.LocaleListCompat (R8 name j0.f_2); a = its mImpl.
package j0;

import android.os.LocaleList;

public final class f_2 {
    /** sEmptyLocaleList */
    public static final f_2 b = new f_2(new g_2(LocaleList.getEmptyLocaleList()));

    public final g_2 a;

    public f_2(g_2 impl) { a = impl; }
}
