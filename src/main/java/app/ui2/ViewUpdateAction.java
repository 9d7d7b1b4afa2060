package app.ui2;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaro.mirror.TvActivity;

import kotlin.Unit;
import coroutines.CoroutineLauncher;
import functions.Supplier;

/**
 * A deferred view update whose behaviour is fixed by the constructor used. The ImageView overload
 * sets mode 0, which applies an image resource and a tint. The TextView overload sets mode 1,
 * which shows a searching message and starts a coroutine.
 */
public final class ViewUpdateAction implements Supplier {
    public final int mode;
    public final View target;
    /**
     * Holds a ColorStateList in mode 0 and a TvActivity in mode 1; invoke casts it according to
     * mode.
     */
    public final Object extra;
    public final int value;

    public ViewUpdateAction(ImageView view, int value, ColorStateList colorStateList) {
        this.mode = 0;
        this.target = view;
        this.value = value;
        this.extra = colorStateList;
    }

    public ViewUpdateAction(int value, TextView textView, TvActivity tvActivity) {
        this.mode = 1;
        this.target = textView;
        this.extra = tvActivity;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                ImageView imageView = (ImageView) target;
                ColorStateList tint = (ColorStateList) extra;
                imageView.setImageResource(this.value);
                imageView.setImageTintList(tint);
                break;
            default:
                TextView textView = (TextView) target;
                TvActivity tvActivity = (TvActivity) extra;
                int i = this.value;
                // The placeholder text is set before the coroutine starts. TextUpdateCallback
                // receives value, the text view and the activity so it can replace the text later.
                textView.setText(Strings.text("perfil.buscando_actualizacion", "Buscando…"));
                TextUpdateCallback textUpdateCallback = new TextUpdateCallback(i, textView, tvActivity);
                CoroutineLauncher.launch(androidx.lifecycle.j0_2.e(tvActivity), null, new StreamCoroutine2(tvActivity, textUpdateCallback, null, 13), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
