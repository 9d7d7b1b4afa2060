package com.dorvaro.mirror;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Desplaza la lista solo cuando el hijo enfocado sale de la franja superior, sin recentrarlo. */
public final class TeleGuia$Movedor extends LinearLayoutManager {
    public TeleGuia$Movedor(int orientacion) {
        super(null, orientacion, false);
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView padre, View hijo, Rect rect, boolean alTerminar, boolean foco) {
        int topePadre = padre.getPaddingTop();
        int alto = hijo.getHeight();
        // Example with padding 10 and child height 50. A top of 5 gives dy −5. A top from 10 to 60
        // gives 0. A top of 100 gives 40, which moves the child to 60.
        int dy = hijo.getTop() < topePadre ? hijo.getTop() - topePadre : (hijo.getTop() <= topePadre + alto) ? 0 : hijo.getTop() - (topePadre + alto);
        // If there is no offset, it returns false and nothing scrolls.
        if (dy == 0) return false;
        // When alTerminar is true the list jumps with scrollBy. Otherwise the offset goes to
        // padre.smoothScrollBy.
        if (alTerminar) {
            padre.scrollBy(0, dy);
        } else {
            padre.smoothScrollBy(0, dy);
        }
        return true;
    }
}
