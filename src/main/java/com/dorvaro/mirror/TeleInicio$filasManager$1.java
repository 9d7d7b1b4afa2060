package com.dorvaro.mirror;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import w3.c1_2;

/** Lleva la fila enfocada al borde superior; desde la segunda fila deja un margen de 100 dp. */
public final class TeleInicio$filasManager$1 extends LinearLayoutManager {
        public final int anchoTarjeta;

    public TeleInicio$filasManager$1(TvActivity host) {
            super(1);
            // 100 dp is converted once, at construction: at density 2.0 it is 200 px.
            anchoTarjeta = (int) (100 * host.getResources().getDisplayMetrics().density);
        }

        @Override
        public final void E0(c1_2 state, int[] out) {
            int espacio = this.o;
            out[0] = espacio;
            // The second slot always gets twice the first.
            out[1] = espacio * 2;
        }

        @Override
        public final boolean o0(RecyclerView padre, View hijo, Rect rect, boolean alTerminar, boolean foco) {
            int arriba = hijo.getTop();
            int relleno = padre.getPaddingTop();
            // Example with top 500 and padding 20. If RecyclerView.M(hijo) is above 0, dy is 500 −
            // 20 − 200 = 280. Otherwise it is 480.
            int dy = arriba - relleno - (RecyclerView.M(hijo) > 0 ? anchoTarjeta : 0);
            if (dy == 0) return false;
            // The scroll is always immediate, whatever alTerminar is.
            padre.scrollBy(0, dy);
            return true;
        }
}
