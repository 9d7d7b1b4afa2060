/*
 * Holds one channel's data as an immutable value with field-by-field equality, a matching hash and
 * a labelled text form. copy builds a new channel from an existing one. It takes each of a few
 * fields either from the original or from its arguments, according to bits of a mask. equals and
 * hashCode cover the same 23 fields, so a field added to one must go into the other to keep equal
 * channels hashing alike.
 */
package app.ui2;

import java.util.List;
import java.util.Map;

public final class Channel2 {
    public final String id;
    public final String name;
    public final String url;
    public final String folder;
    public final String mode;
    public final String category;
    public final String recipe;
    public final String section;
    public final String brand;
    public final String cdn;
    public final String status;
    public final long watched;
    public final String reason;
    public final float opacity;
    public final List backups;
    public final String country;
    public final boolean priority;
    public final String logo;
    public final String logoBackground;
    public final Map slots;
    public final boolean safeCountry;
    public final Boolean opens;
    public final int order;

    public Channel2(String id, String name, String url, String folder, String mode, String category, String recipe, String section, String brand, String cdn, String status, long watched, String reason, float opacity, List backups, String country, boolean priority, String logo, String logoBackground, Map slots, boolean safeCountry, Boolean opens, int order) {
        // Only backups and slots are checked for null here, by getClass, which throws
        // NullPointerException. hashCode null-checks only logo and opens.
        backups.getClass();
        slots.getClass();
        this.id = id;
        this.name = name;
        this.url = url;
        this.folder = folder;
        this.mode = mode;
        this.category = category;
        this.recipe = recipe;
        this.section = section;
        this.brand = brand;
        this.cdn = cdn;
        this.status = status;
        this.watched = watched;
        this.reason = reason;
        this.opacity = opacity;
        this.backups = backups;
        this.country = country;
        this.priority = priority;
        this.logo = logo;
        this.logoBackground = logoBackground;
        this.slots = slots;
        this.safeCountry = safeCountry;
        this.opens = opens;
        this.order = order;
    }

    /** Copia el canal; un bit de [mask] a 1 conserva el valor original del campo correspondiente. */
    public static Channel2 copy(Channel2 c, String url, String mode, String category, String recipe, String brand, String cdn, int mask) {
        // id, name, folder, status, watched, reason, opacity and every field after backups come
        // from c whatever the mask. Only bits 0x4, 0x10 to 0x200 and 0x4000 are read.
        String id = c.id;
        String name = c.name;
        // A set mask bit keeps the original value and a clear bit takes the argument. For example,
        // mask 0x4 | 0x4000 keeps url and backups and takes mode, category, recipe, brand and cdn
        // from the arguments.
        String newUrl = (mask & 4) != 0 ? c.url : url;
        String folder = c.folder;
        String newMode = (mask & 0x10) != 0 ? c.mode : mode;
        String newCategory = (mask & 0x20) != 0 ? c.category : category;
        String newRecipe = (mask & 0x40) != 0 ? c.recipe : recipe;
        String empty = "";
        // section has no argument, so with bit 0x80 clear it becomes the empty string rather than
        // keeping c.section.
        String newSection = (mask & 0x80) != 0 ? c.section : empty;
        String newBrand = (mask & 0x100) != 0 ? c.brand : brand;
        String newCdn = (mask & 0x200) != 0 ? c.cdn : cdn;
        String status = c.status;
        long watched = c.watched;
        String reason = c.reason;
        float opacity = c.opacity;
        // copy takes no backups argument, so a clear 0x4000 bit gives h7.q_2.n.
        List newBackups = (mask & 0x4000) != 0 ? c.backups : h7.q_2.n;
        String country = c.country;
        boolean priority = c.priority;
        String logo = c.logo;
        String logoBackground = c.logoBackground;
        Map slots = c.slots;
        boolean safeCountry = c.safeCountry;
        Boolean opens = c.opens;
        int order = c.order;
        // These getClass calls throw NullPointerException before construction if the chosen
        // category, backups or slots is null, for example a null category argument with bit 0x20
        // clear.
        newCategory.getClass();
        newBackups.getClass();
        slots.getClass();
        return new Channel2(id, name, newUrl, folder, newMode, newCategory, newRecipe, newSection, newBrand, newCdn, status, watched, reason, opacity, newBackups, country, priority, logo, logoBackground, slots, safeCountry, opens, order);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Channel2) {
                Channel2 other = (Channel2) obj;
                // Two channels are equal only when all 23 fields match. opacity uses
                // Float.compare, so NaN equals NaN and 0.0f differs from -0.0f.
                return id.equals(other.id) && name.equals(other.name) && url.equals(other.url) && folder.equals(other.folder) && mode.equals(other.mode) && category.equals(other.category) && recipe.equals(other.recipe) && section.equals(other.section) && brand.equals(other.brand) && cdn.equals(other.cdn) && status.equals(other.status) && watched == other.watched && reason.equals(other.reason) && Float.compare(opacity, other.opacity) == 0 && u7.h.a(backups, other.backups) && country.equals(other.country) && priority == other.priority && u7.h.a(logo, other.logo) && logoBackground.equals(other.logoBackground) && u7.h.a(slots, other.slots) && safeCountry == other.safeCountry && u7.h.a(opens, other.opens) && order == other.order;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Fields are combined in declaration order with the factor 31, and they are the same
        // fields that equals compares.
        int hash = id.hashCode() * 31;
        hash = a1.b_2.e(name, hash, 31);
        hash = a1.b_2.e(url, hash, 31);
        hash = a1.b_2.e(folder, hash, 31);
        hash = a1.b_2.e(mode, hash, 31);
        hash = a1.b_2.e(category, hash, 31);
        hash = a1.b_2.e(recipe, hash, 31);
        hash = a1.b_2.e(section, hash, 31);
        hash = a1.b_2.e(brand, hash, 31);
        hash = a1.b_2.e(cdn, hash, 31);
        hash = a1.b_2.e(status, hash, 31);
        hash = (Long.hashCode(watched) + hash) * 31;
        hash = a1.b_2.e(reason, hash, 31);
        hash = (Float.hashCode(opacity) + hash) * 31;
        hash = (backups.hashCode() + hash) * 31;
        hash = a1.b_2.d(a1.b_2.e(country, hash, 31), 31, priority);
        String logo = this.logo;
        // A null logo adds 0, so a channel without a logo still hashes. opens is handled the same
        // way below.
        hash = (hash + (logo == null ? 0 : logo.hashCode())) * 31;
        hash = a1.b_2.e(logoBackground, hash, 31);
        hash = a1.b_2.d((slots.hashCode() + hash) * 31, 31, safeCountry);
        Boolean opens = this.opens;
        hash = (hash + (opens != null ? opens.hashCode() : 0)) * 31;
        // order is added last, without a further multiply.
        return Integer.hashCode(order) + hash;
    }

    @Override
    public final String toString() {
        // The text starts with "Channel(" and uses Spanish labels that do not all match the field
        // names. For example, category prints as "cocina" and watched as "visto".
        StringBuilder sb = a1.b_2.r("Channel(id=", id, ", name=", name, ", url=");
        v.c_2.c(sb, url, ", folder=", folder, ", mode=");
        v.c_2.c(sb, mode, ", cocina=", category, ", receta=");
        v.c_2.c(sb, recipe, ", seccion=", section, ", marca=");
        v.c_2.c(sb, brand, ", cdn=", cdn, ", estado=");
        sb.append(status);
        sb.append(", visto=");
        sb.append(watched);
        sb.append(", motivo=");
        sb.append(reason);
        sb.append(", opacidad=");
        sb.append(opacity);
        sb.append(", respaldos=");
        sb.append(backups);
        sb.append(", pais=");
        sb.append(country);
        sb.append(", prioridad=");
        sb.append(priority);
        sb.append(", logo=");
        sb.append(logo);
        sb.append(", logoFondo=");
        sb.append(logoBackground);
        sb.append(", puestos=");
        sb.append(slots);
        sb.append(", paisSeguro=");
        sb.append(safeCountry);
        sb.append(", abre=");
        sb.append(opens);
        sb.append(", orden=");
        sb.append(order);
        sb.append(")");
        return sb.toString();
    }
}
