/*
 * An IOException subtype that carries only a message and adds no state.
 */
package com.dorvaro.mirror;

import java.io.IOException;

public final class Obligada$Cortada extends IOException {
    public Obligada$Cortada(String message) {
        super(message);
    }
}
