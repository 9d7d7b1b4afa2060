package app.ui2;

/** The background job tied to the message dialog on screen; closing the dialog cancels it (DismissAction). */
public final class PendingWork {
    public static final PendingWork INSTANCE = new PendingWork();
    public static volatile kotlinx.coroutines.Job job;
}
