package app.ui2;

/** A mutable rectangle of floats; BounceAnimator keeps position in left/top and speed in right/bottom. */
public class FloatRect {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
