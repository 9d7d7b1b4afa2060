/*
 * Value object for one shelf: its type, title, empty-state text, alternate empty-state text and
 * list of ids. equals and hashCode use all five fields, and toString prints them under Spanish
 * labels in a "Tira(...)" form.
 */
package app.ui2;

import java.util.List;


public final class ShelfData {

    public final String type;
    public final String title;
    public final String emptyText;
    public final String emptyNoCountry;
    public final List ids;

    public ShelfData(String type, String titulo, String textoVacio, String textoVacioSinPais, List ids) {
        this.type = type;
        this.title = titulo;
        this.emptyText = textoVacio;
        this.emptyNoCountry = textoVacioSinPais;
        this.ids = ids;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShelfData)) {
            return false;
        }
        ShelfData shelfData = (ShelfData) obj;
        return this.type.equals(shelfData.type) && this.title.equals(shelfData.title) && this.emptyText.equals(shelfData.emptyText) && this.emptyNoCountry.equals(shelfData.emptyNoCountry) && this.ids.equals(shelfData.ids);
    }

    public final int hashCode() {
        // The usual 31-multiplier chain over type, title and both texts, with the ids hash added
        // last; objects that are equal always give the same hash.
        return this.ids.hashCode() + (((this.type.hashCode() * 31 + this.title.hashCode()) * 31 + this.emptyText.hashCode()) * 31 + this.emptyNoCountry.hashCode()) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Tira(tipo=");
        sb.append(this.type);
        sb.append(", titulo=");
        sb.append(this.title);
        sb.append(", vacio=");
        sb.append(this.emptyText);
        sb.append(", vacioSinPais=");
        sb.append(this.emptyNoCountry);
        sb.append(", ids=");
        sb.append(this.ids);
        sb.append(")");
        return sb.toString();
    }
}
