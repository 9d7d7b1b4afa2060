package app.ui2;

import java.util.List;

// content data model
public final class ContentSection {
    public final String id;
    public final String title;
    public final String key;
    public final List items;
    public final List extras;
    public final int sortOrder;
    public final String type;

    public ContentSection(String str, String str2, String str3, List list, List list2, int i) {
        // Bits of i pick defaults. 8 gives empty items, 0x10 gives empty extras, 0x20 gives
        // sortOrder 0 (else -1282777857), and 0x40 gives type "" (else "juegos").
        this(str, str2, str3, (i & 8) != 0 ? h7.q_2.n : list, (i & 0x10) != 0 ? h7.q_2.n : list2,
                (i & 0x20) != 0 ? 0 : -1282777857, (i & 0x40) != 0 ? "" : "juegos");
    }

    public ContentSection(String str, String str2, String str3, List items, List extras, int sortOrder, String str4) {
        // A null items, extras or type throws a NullPointerException here.
        items.getClass();
        extras.getClass();
        str4.getClass();
        this.id = str;
        this.title = str2;
        this.key = str3;
        this.items = items;
        this.extras = extras;
        this.sortOrder = sortOrder;
        this.type = str4;
    }
}
