// Stand-in for androidx.core.os.LocaleListPlatformWrapper (R8 name j0.g_2); a = the wrapped list.
package j0;

import android.os.LocaleList;

public final class g_2 {
    public final LocaleList a;

    public g_2(LocaleList list) { a = list; }
}
