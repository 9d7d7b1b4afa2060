package app.ui2;

import java.util.ArrayList;

/** Receta de cocina: fuente, modo, canales, receta y familia. */

public final class Recipe {
    public final String source;
    public final String mode;
    public final ArrayList channels;
    public final String recipe;
    public final String family;
    /** The recipe's name (the source pickers' title; "r" of a plan entry). */
    public final String name;
    /** The options a picker offers: one per channel, in order, each as the array of channels it plays. */
    public final java.util.List<Object[]> options;
    /** The recipe's family ("fa" of a plan entry). */
    public final String extra;

    /**
     * Nothing is null-checked here, but equals, hashCode and toString dereference every field, so
     * a null field throws later.
     */
    public Recipe(String source, String mode, ArrayList channels, String recipe, String family) {
        this.source = source;
        this.mode = mode;
        this.channels = channels;
        this.recipe = recipe;
        this.family = family;
        this.name = recipe;
        java.util.ArrayList<Object[]> opts = new java.util.ArrayList<>();
        for (Object channel : channels) opts.add(new Object[]{channel});
        this.options = opts;
        this.extra = family;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Recipe) {
                Recipe that = (Recipe) other;
                // channels is compared by content. If the list changes after a Recipe is used as a
                // map key, its hash changes too.
                if (this.source.equals(that.source) && this.mode.equals(that.mode) && this.channels.equals(that.channels) && this.recipe.equals(that.recipe) && this.family.equals(that.family)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the fields in declaration order with a factor of 31, the same fields equals
     * compares, so equal recipes hash alike.
     */
    public final int hashCode() {
        int hash = this.source.hashCode() * 31;
        int step = a1.b_2.e(this.mode, hash, 31);
        int step2 = (this.channels.hashCode() + step) * 31;
        int step3 = a1.b_2.e(this.recipe, step2, 31);
        return this.family.hashCode() + step3;
    }

    public final String toString() {
        StringBuilder sb = a1.b_2.r("Cocina(fuente=", this.source, ", modo=", this.mode, ", canales=");
        sb.append(this.channels);
        sb.append(", receta=");
        sb.append(this.recipe);
        sb.append(", familia=");
        return a1.b_2.m(sb, this.family, ")");
    }
}
