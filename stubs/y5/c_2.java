// Stand-in for com.google.android.material.card.MaterialCardViewHelper (R8 name y5.c_2; package-private in the
// library). Only a merged library animator (AnimationUpdateListener's default kind) reads and writes j and x.
package y5;

import android.graphics.drawable.Drawable;

public final class c_2 {
    /** checkedIcon */
    public Drawable j;
    /** checkedAnimationProgress */
    public float x;
}
