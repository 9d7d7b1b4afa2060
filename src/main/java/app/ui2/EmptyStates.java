/*
 * Defines a fixed two-entry list of shelf placeholders, one for the country shelf and one for
 * favorites, each with an empty item list; the country message keeps a literal {pais} token.
 */
package app.ui2;

import java.util.List;

public abstract class EmptyStates {
    public static final List<ShelfData> entries;

    static {
        ShelfData[] shelfDataArr = new ShelfData[2];
        h7.q_2 emptyList = h7.q_2.n;
        shelfDataArr[0] = new ShelfData("pais", "", "Todavía no tenemos canales de {pais}. Toca aquí para elegir otro.", "Toca aquí para elegir tu país.", emptyList);
        shelfDataArr[1] = new ShelfData("favoritos", "Favoritos", "Toca la estrella de un canal para guardarlo aquí.", "", emptyList);
        entries = h7.j_2.Z(shelfDataArr);
    }
}
