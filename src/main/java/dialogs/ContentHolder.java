package dialogs;

import android.view.View;

/**
 * Holds the content view of a dialog or panel; AnimatedViewUpdater redraws its parent on each frame
 * of an animation that changes how the content is drawn.
 */
public final class ContentHolder {
    public final View content;

    public ContentHolder(View content) {
        this.content = content;
    }
}
