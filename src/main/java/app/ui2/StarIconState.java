/*
 * Star item with a title, an icon resource and a compact flag, both set from bits of the second
 * constructor argument.
 */
package app.ui2;

import com.dorvaro.mirror.tele.R;

public final class StarIconState extends StarBaseItem {

    public final String title;
    public final int iconRes;
    public final boolean compact;

    public StarIconState(String str, int i) {
        str.getClass();
        // Bit 2 clears the icon to 0 and bit 4 turns compact off; for example, 6 gives icon 0 and
        // compact false, while 0 gives ic_star and true.
        iconRes = (i & 2) != 0 ? 0 : R.drawable.ic_star;
        compact = (i & 4) == 0;
        this.title = str;
    }
}
