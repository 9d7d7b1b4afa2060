/*
 * Styles each view handed to a(). Clickable views become focusable. MaterialCardViews lose their
 * ripple and, once per card, get a transparent flat look, a rounded 3dp border in the primary
 * colour driven by a focus listener that wraps the existing one, a focus state-list animator and
 * 3dp inner margins. Every view, card or not, is then passed to the activity's onCardAttached,
 * while b() does nothing.
 */
package app.ui2;

import android.animation.AnimatorInflater;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

/**
 * Aplica el "foco de tarjeta de TV" a las vistas que entran en la lista: borde del color primario + animación de foco.
 */
public final class CardFocusStyler implements w3.r0_2 {

    public final TvActivity activity;

    public CardFocusStyler(TvActivity activity) { this.activity = activity; }

    @Override
    public void a(View view) {
        // Views that are not clickable keep their focusability unchanged.
        if (view.isClickable()) {
            view.setFocusable(true);
        }
        MaterialCardView card = view instanceof MaterialCardView ? (MaterialCardView) view : null;
        if (card != null) {
            card.setRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));

            // La etiqueta marca las tarjetas ya estiladas
            if (card.getTag(R.id.logoCaja) == null) {
                // The tag is set before the child checks, so a card lacking a first child or
                // logoCaja is still marked and is never styled on later calls.
                card.setTag(R.id.logoCaja, Boolean.TRUE);
                card.setCardBackgroundColor(Color.TRANSPARENT);
                card.setStrokeWidth(0);

                View logoFondo = card.getChildAt(0);
                if (logoFondo != null) {
                    View logoCaja = card.findViewById(R.id.logoCaja);
                    if (logoCaja != null) {

                        logoFondo.setForeground(null);
                        logoCaja.setBackground(null);

                        GradientDrawable borderDrawable = new GradientDrawable();
                        // The corner radius is 13dp in pixels, for example 26px at density 2.0;
                        // the 3dp stroke matches the margins applied below.
                        float radioPx = 13 * activity.getResources().getDisplayMetrics().density;
                        borderDrawable.setCornerRadius(radioPx);
                        borderDrawable.setStroke(activity.dpToPx(3), activity.getColor(R.color.primary));

                        // The previous focus listener is handed to FocusHighlightListener so it is
                        // kept when the listener is replaced.
                        View.OnFocusChangeListener original = card.getOnFocusChangeListener();
                        card.setOnFocusChangeListener(new FocusHighlightListener(original, logoCaja, borderDrawable, 1));

                        int animatorId = R.animator.tele_foco_tarjeta;
                        card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(card.getContext(), animatorId));


                        View inner = card.findViewById(R.id.logoFondo);
                        if (inner != null) {
                            ViewGroup.LayoutParams rawParams = card.findViewById(R.id.logoFondo).getLayoutParams();
                            // The logoFondo view's layout params must be margin params or this
                            // cast fails.
                            ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) rawParams;
                            mParams.setMargins(activity.dpToPx(3), activity.dpToPx(3), activity.dpToPx(3), activity.dpToPx(3));
                            inner.setLayoutParams(mParams);
                        }
                    }
                }
            }
        }

        // Runs for every view, including views that are not cards and cards that were already
        // styled.
        activity.onCardAttached(view);
    }

    @Override
    public void b(View view) {
    }
}
