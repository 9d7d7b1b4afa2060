package app.ui2;

// Solapas: EN VIVO y CANALES.
public enum ChannelTab {
    /**
     * Reordering these constants changes their ordinal() values and values() order.
     */
    EN_VIVO,
    CANALES
}
