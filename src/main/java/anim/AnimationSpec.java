package anim;

/**
 * R8-merged small objects under one name, by kind:
 * 15: the profile's Unión dialog action: dismiss() runs the callback (second) once, which redraws
 * the profile; first is the activity the dialog belongs to.
 * 17: a holder of start and end values (GlassBar's blur animation).
 */
public final class AnimationSpec {
    public final int kind;
    public final Object first;
    public final Object second;
    public int[] startValues;
    public int[] endValues;
    boolean dismissed;

    public AnimationSpec(int kind) {
        this(null, kind, null);
    }

    public AnimationSpec(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    /** Kind 15: runs the callback, at most once. */
    public final void dismiss() {
        if (dismissed) return;
        dismissed = true;
        Object callback = second;
        if (callback instanceof kotlin.jvm.functions.Function0) {
            ((kotlin.jvm.functions.Function0) callback).invoke();
        } else if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }

    /** A button that can't be used yet: disabled and dimmed (the code dialogs' confirm button). */
    public static void setButtonEnabled(android.widget.Button button, boolean enabled) {
        if (button == null) return;
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1.0f : 0.4f);
    }
}
