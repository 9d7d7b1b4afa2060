package app.ui2;

/** Finishes setting up a banner once its images are in (ActionTask2). */
public interface SetupTask {
    void execute();
}
