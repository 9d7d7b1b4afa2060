package com.dorvaro.mirror;

import java.io.IOException;

/** Error de E/S que puede llevar un detalle opcional. */
public final class PuertaCaida extends IOException {
    public final String detalle;

    public PuertaCaida(IOException ex, String detalle) {
        super(ex);
        this.detalle = detalle;
    }

    /**
     * detalle is always null when built with this constructor.
     */
    public PuertaCaida(IOException ex) {
        super(ex);
        this.detalle = null;
    }
}
