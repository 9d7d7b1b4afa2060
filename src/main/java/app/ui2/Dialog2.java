/*
 * Immutable holder for a dialog's content and display rules, with equals, hashCode and toString
 * built over all ten fields.
 */
package app.ui2;

import java.util.List;

/** Datos de un diálogo que se muestra al usuario. */

public final class Dialog2 {
    public final String id;
    public final String shape;
    public final String title;
    public final String text;
    public final String image;
    /**
     * Raw List with no fixed element type; it joins equals and hashCode through its own equals and
     * hashCode.
     */
    public final List buttons;
    public final int maxViews;
    public final boolean closable;
    public final String pageUrl;
    public final boolean noFallback;

    public Dialog2(String id, String shape, String title, String text, String image, List buttons, int maxViews, boolean closable, String pageUrl, boolean noFallback) {
        this.id = id;
        this.shape = shape;
        this.title = title;
        this.text = text;
        this.image = image;
        this.buttons = buttons;
        this.maxViews = maxViews;
        this.closable = closable;
        this.pageUrl = pageUrl;
        this.noFallback = noFallback;
    }

    /**
     * Equal only to another Dialog2 whose ten fields all match. String and list fields are
     * compared with equals, which needs them non-null on this object.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Dialog2) {
                Dialog2 that = (Dialog2) other;
                if (this.id.equals(that.id) && this.shape.equals(that.shape) && this.title.equals(that.title) && this.text.equals(that.text) && this.image.equals(that.image) && this.buttons.equals(that.buttons) && this.maxViews == that.maxViews && this.closable == that.closable && this.pageUrl.equals(that.pageUrl) && this.noFallback == that.noFallback) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Starts from id's hash times 31 and feeds each later field, in declaration order, through
     * a1.b_2 helpers with 31. It uses the same ten fields as equals.
     */
    public final int hashCode() {
        int hash = this.id.hashCode() * 31;
        int step = a1.b_2.e(this.shape, hash, 31);
        int step2 = a1.b_2.e(this.title, step, 31);
        int step3 = a1.b_2.e(this.text, step2, 31);
        int step4 = a1.b_2.e(this.image, step3, 31);
        int step5 = (this.buttons.hashCode() + step4) * 31;
        int step6 = a1.b_2.d((Integer.hashCode(this.maxViews) + step5) * 31, 31, this.closable);
        int step7 = a1.b_2.e(this.pageUrl, step6, 31);
        return Boolean.hashCode(this.noFallback) + step7;
    }

    public final String toString() {
        // Labels are Spanish and differ from the field names: forma is shape, titulo title, texto
        // text, imagen image, botones buttons, veces maxViews, seCierra closable, pagina pageUrl,
        // sinRespaldo noFallback.
        StringBuilder sb = a1.b_2.r("Dialogo(id=", this.id, ", forma=", this.shape, ", titulo=");
        v.c_2.c(sb, this.title, ", texto=", this.text, ", imagen=");
        sb.append(this.image);
        sb.append(", botones=");
        sb.append(this.buttons);
        sb.append(", veces=");
        sb.append(this.maxViews);
        sb.append(", seCierra=");
        sb.append(this.closable);
        sb.append(", pagina=");
        sb.append(this.pageUrl);
        sb.append(", sinRespaldo=");
        sb.append(this.noFallback);
        sb.append(")");
        return sb.toString();
    }
}
