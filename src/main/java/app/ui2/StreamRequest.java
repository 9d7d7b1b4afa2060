package app.ui2;


public final class StreamRequest {
    public final Dialog2 dialog;
    public final boolean delayed;
    /** While it answers true the dialog stays up (null: until closed). */
    public final kotlin.jvm.functions.Function0 condition;
    public final boolean limitViews;

    /**
     * The parameter names are the decompiler's: fullscreen is whether the request waits for the
     * startup delay, playerLink the condition, workGuideButton whether the view count is capped.
     */
    public StreamRequest(Dialog2 callback, boolean fullscreen, kotlin.jvm.functions.Function0 playerLink, boolean workGuideButton) {
        dialog = callback;
        delayed = fullscreen;
        condition = playerLink;
        limitViews = workGuideButton;
    }
}
