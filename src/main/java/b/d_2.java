package b;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.tele.R;

/**
 * The app's Function0 lambda (R8 put it in this package). Kind 4: the player of the featured
 * box's video view (the live capsule follows it), or null while none is attached.
 */
public final class d_2 implements t7.a_2 {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object b() {
        View video = ((View) target).findViewById(R.id.destacadoVideo);
        return video instanceof PlayerView ? ((PlayerView) video).getPlayer() : null;
    }
}
