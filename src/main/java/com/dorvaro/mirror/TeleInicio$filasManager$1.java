package com.dorvaro.mirror;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.State;

/** Lleva la fila enfocada al borde superior; desde la segunda fila deja un margen de 100 dp. */
public final class TeleInicio$filasManager$1 extends LinearLayoutManager {
        public final int anchoTarjeta;

    public TeleInicio$filasManager$1(TvActivity host) {
            super(host, 1, false);
            // 100 dp is converted once, at construction: at density 2.0 it is 200 px.
            anchoTarjeta = (int) (100 * host.getResources().getDisplayMetrics().density);
        }

        @Override
        public final void calculateExtraLayoutSpace(State state, int[] out) {
            int espacio = getHeight();
            out[0] = espacio;
            // The second slot always gets twice the first.
            out[1] = espacio * 2;
        }

        @Override
        public final boolean requestChildRectangleOnScreen(RecyclerView padre, View hijo, Rect rect, boolean alTerminar, boolean foco) {
            int arriba = hijo.getTop();
            int relleno = padre.getPaddingTop();
            // Example with top 500 and padding 20. If the adapter position of hijo is above 0, dy is 500 −
            // 20 − 200 = 280. Otherwise it is 480.
            int dy = arriba - relleno - (padre.getChildAdapterPosition(hijo) > 0 ? anchoTarjeta : 0);
            if (dy == 0) return false;
            // The scroll is always immediate, whatever alTerminar is.
            padre.scrollBy(0, dy);
            return true;
        }
}
