/*
 * Wraps a single TextView as the holder's view and keeps it in label.
 */
package app.ui2;

import android.widget.TextView;

public final class TextViewHolder extends w3.g1_2 {
    public final TextView label;

    public TextViewHolder(TextView label) {
        super(label);
        this.label = label;
    }
}
