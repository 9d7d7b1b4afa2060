/*
 * Adapter that reports one item from c() and binds it to a fixed title in a row inflated from
 * item_buscar_titulo.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

import java.util.Objects;

public final class TitleAdapter extends w3.h0_2 {
    public final String title;
    /**
     * Top padding in dp, converted to pixels on each bind, so a change shows on the next bind.
     */
    public int topPaddingDp = 22;

    public TitleAdapter(String str) {
        super();
        this.title = str;
    }

    @Override
    public final int c() {
        return 1;
    }

    @Override
    public final void l(w3.g1_2 holder, int i) {
        TextView texto = ((TitleViewHolder) holder).title;
        texto.setText(this.title);
        float density = texto.getResources().getDisplayMetrics().density;
        // Example: 22 dp at density 2.0 gives 44 px, and at 1.5 gives 33 px; the int cast drops
        // any fraction.
        texto.setPadding(texto.getPaddingLeft(), (int) (this.topPaddingDp * density), texto.getPaddingRight(), texto.getPaddingBottom());
    }

    @Override
    public final w3.g1_2 m(ViewGroup parent, int viewType) {
        // attachToRoot is false, which leaves adding the row to the parent.
        return new TitleViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buscar_titulo, parent, false)));
    }
}
