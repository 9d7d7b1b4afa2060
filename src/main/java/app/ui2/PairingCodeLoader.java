package app.ui2;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvaro.mirror.TvActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Loads the TV's pairing code (UnionSync.requestCode, POST /union/codigo, off the main thread) and
 * shows it in the settings' Unión panel as "123 456" with the steps to enter it on the phone. The
 * result is dropped when the settings screen was redrawn meanwhile (screenGeneration changed).
 */
public final class PairingCodeLoader extends m7.i_2 implements t7.p_2 {
    public final TvActivity activity;
    public final int generation;
    public final LinearLayout layout;
    public final int mode;
    public int label;

    public PairingCodeLoader(TvActivity activity, int generation, LinearLayout layout, kotlin.coroutines.Continuation continuation, int mode) {
        super(2, continuation);
        this.activity = activity;
        this.generation = generation;
        this.layout = layout;
        this.mode = mode;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((PairingCodeLoader) i(scope, (kotlin.coroutines.Continuation) continuation)).k(g7.n_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PairingCodeLoader(this.activity, this.generation, this.layout, continuation, this.mode);
    }

    /** "123456" as "123 456"; other lengths unchanged. */
    public static String formatCode(String code) {
        if (code == null) return "";
        return code.length() == 6 ? code.substring(0, 3) + " " + code.substring(3) : code;
    }

    @Override
    public final Object k(Object result) {
        Object code;
        if (this.label == 0) {
            this.label = 1;
            kotlin.jvm.functions.Function2<Object, Object, Object> fetch = (scope, c) -> UnionSync.requestCode(activity);
            code = BuildersKt.withContext(Dispatchers.getIO(), (kotlin.jvm.functions.Function2) fetch, this);
            if (code == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) return code;
        } else {
            kotlin.ResultKt.throwOnFailure(result);
            code = result;
        }
        if (activity.isFinishing() || activity.screenGeneration != generation) return g7.n_2.a;
        if (code instanceof PairingCode) {
            TextView number = new TextView(activity);
            number.setText(formatCode(((PairingCode) code).code));
            number.setTextSize(40f);
            number.setGravity(Gravity.CENTER_HORIZONTAL);
            number.setTextColor(activity.getColor(com.dorvaro.mirror.tele.R.color.text));
            number.setFocusable(true);
            layout.addView(number);
            layout.addView(activity.messageView(Strings.text("tele.union_pasos",
                    "En el celular, abre Perfil, entra en «Unir con mi tele» y escribe este número.")));
        } else {
            layout.addView(activity.messageView(Strings.text("tele.union_sin_codigo",
                    "No pude pedir el código. Inténtalo en un momento."), true));
        }
        return g7.n_2.a;
    }
}
