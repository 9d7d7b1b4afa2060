/*
 * Immutable value object for a button: its text, action name and list of values, compared, hashed
 * and printed field by field.
 */
package app.ui2;


import java.util.ArrayList;

public final class ButtonModel {
    public final String text;

    public final String action;

    public final ArrayList values;

    public ButtonModel(String text, String action, ArrayList values) {
        this.text = text;
        this.action = action;
        this.values = values;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity counts as equal at once; otherwise the other object must be a ButtonModel whose
        // text, action and values all match by equals.
        if (this != obj) {
            if (!(obj instanceof ButtonModel)) {
                return false;
            }
            ButtonModel  boton = (ButtonModel) obj;
            if (this.text.equals(boton.text)) {
                if (!this.action.equals(boton.action)) {
                    return false;
                }
                if (!this.values.equals(boton.values)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is (text*31 + action)*31 + values; with field hashes 1, 2 and 3 that gives
        // (31+2)*31+3 = 1026.
        return this.values.hashCode() + (this.text.hashCode() * 31 + this.action.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Boton(texto=").append(this.text).append(", accion=").append(this.action).append(", valores=").append(this.values).append(")").toString();
    }
}
