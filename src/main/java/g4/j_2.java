package g4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import coil.request.ErrorResult;
import coil.request.ImageRequest;

import com.dorvaro.mirror.tele.R;

import kotlin.jvm.functions.Function0;

/**
 * Image-request listener (R8-merged lambdas). Kind 16: a failed poster shows the movie holder's
 * placeholder title (cineSinFoto). Kind 17: the phone ficha's last picture fallback (the poster in
 * foto, after the landscape and backdrop images failed) failed too: there is nothing left to try,
 * so foto keeps what it shows. Kind 19: a failed flag falls back to the action's bundled icon.
 */
public final class j_2 implements ImageRequest.Listener {
    public final int kind;
    public final Object target;

    public j_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onError(ImageRequest request, ErrorResult result) {
        if (kind == 17) {
            return;
        }
        if (kind == 16) {
            ((RecyclerView.ViewHolder) target).itemView.findViewById(R.id.cineSinFoto).setVisibility(View.VISIBLE);
        } else {
            ((Function0) target).invoke();
        }
    }
}
