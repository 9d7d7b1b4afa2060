package a5;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.widget.ImageView;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

/**
 * R8-merged image-request listeners (kind-switch), by kind:
 * 10: the live strip's arcade banner image (owner = URL, second = LoadCallback 11 to run once it loads);
 * 12: the phone ficha's landscape image loaded: the same picture, blurred, fills the backdrop
 * behind it (second = that ImageView).
 * Other kinds belong to other screens and add their case here.
 */
public final class AnimationSpec implements r4.j_2 {
    public final Object owner;
    public final int kind;
    public final Object second;

    public AnimationSpec(Object owner, int kind, Object second) {
        this.owner = owner;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void k(ErrorResult result) {
        if (kind == 10) {
            // The arcade banner image did not load: the live strip goes on without it.
            return;
        }
        if (kind == 12) {
            // Without the landscape image the backdrop stays as it is.
            return;
        }
        throw new IllegalStateException("AnimationSpec: kind " + kind + " has no error case");
    }

    @Override
    public void s(ImageRequest request, SuccessResult result) {
        if (kind == 10) {
            // The arcade banner image (owner = its URL) loads: second (the banner's LoadCallback 11)
            // adds the arcade slide.
            ((t7.a_2) second).b();
            return;
        }
        if (kind == 12) {
            ImageView backdrop = (ImageView) second;
            if (backdrop == null) return;
            backdrop.setImageDrawable(result.getDrawable().getConstantState() != null
                    ? result.getDrawable().getConstantState().newDrawable().mutate() : result.getDrawable());
            if (Build.VERSION.SDK_INT >= 31) {
                backdrop.setRenderEffect(RenderEffect.createBlurEffect(40f, 40f, Shader.TileMode.CLAMP));
            }
            return;
        }
        throw new IllegalStateException("AnimationSpec: kind " + kind + " has no success case");
    }
}
