/*
 * Two card layouts, TIRA and TARJETA, each carrying a fixed scale value.
 */
package app.ui2;

public enum CardKind {
    TIRA(6.4f),
    TARJETA(2.0f);
    
    public final float scale;

    CardKind(float scale) {
        this.scale = scale;
    }
}
