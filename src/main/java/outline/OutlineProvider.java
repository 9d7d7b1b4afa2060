package outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * R8-merged outline providers (kind, owner), by kind. 2: a banner's images are clipped to a
 * rounded rectangle of 12 dp (owner = the BannerView, for its density).
 * Other kinds belong to other screens and add their case here.
 */
public final class OutlineProvider extends ViewOutlineProvider {
    public final Object owner;
    public final int kind;

    public OutlineProvider(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        switch (kind) {
            case 2: {
                float density = ((View) owner).getResources().getDisplayMetrics().density;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 12 * density);
                return;
            }
            default:
                throw new IllegalStateException("OutlineProvider: kind " + kind + " has no outline");
        }
    }
}
