/*
 * Gives a ShapeDrawable a top-to-bottom linear gradient, rebuilt on every resize so it spans the
 * new height. All four stops share one RGB, with alpha rising at 0, 0.38, 0.72 and 1, and clamped
 * beyond the ends.
 */
package app.ui2;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    @Override // android.graphics.drawable.ShapeDrawable.ShaderFactory
    public final Shader resize(int width, int height) {
        return new LinearGradient(0.0f, 0.0f, 0.0f, height, new int[]{0x00050710, 0x33050710, 0xF0050710, 0xFA050710}, new float[]{0.0f, 0.38f, 0.72f, 1.0f}, Shader.TileMode.CLAMP);
    }
}
