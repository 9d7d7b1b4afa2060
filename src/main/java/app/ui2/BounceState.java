package app.ui2;

/**
 * Motion of the TV screensaver logo: position (x, y) and speed in px/s (dx, dy), kept in the
 * FloatRect fields that BounceAnimator moves.
 */
public final class BounceState extends FloatRect {
    public float getX() { return left; }
    public void setX(float v) { left = v; }
    public float getY() { return top; }
    public void setY(float v) { top = v; }
    public float getDx() { return right; }
    public void setDx(float v) { right = v; }
    public float getDy() { return bottom; }
    public void setDy(float v) { bottom = v; }
}
