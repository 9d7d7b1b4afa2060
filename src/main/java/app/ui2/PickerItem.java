package app.ui2;

/**
 * Row of the country picker: code ("" for automatic), icon size in dp, label, the text searched and
 * shown under the label (null: none), and the fixed note shown beside it (null: none).
 */
public final class PickerItem {
    public final String code;
    public final int iconSize;
    public final String label;
    public final String subLabel;
    public final String fixed;

    public PickerItem(String code, int iconSize, String label, String subLabel, String fixed) {
        this.code = code;
        this.iconSize = iconSize;
        this.label = label;
        this.subLabel = subLabel;
        this.fixed = fixed;
    }
}
