package app.ui2;

import functions.Supplier;

public final class StreamRequest {
    public final Dialog2 info;
    public final boolean flag;
    public final Supplier source;
    public final boolean enabled;

    /**
     * Field names differ from the parameters: flag holds fullscreen, and enabled holds
     * workGuideButton.
     */
    public StreamRequest(Dialog2 callback, boolean fullscreen, Supplier playerLink, boolean workGuideButton) {
        info = callback;
        flag = fullscreen;
        source = playerLink;
        enabled = workGuideButton;
    }
}
