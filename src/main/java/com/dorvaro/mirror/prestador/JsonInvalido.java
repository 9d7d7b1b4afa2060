package com.dorvaro.mirror.prestador;

/** Thrown by JsonParser on text that is not strict JSON. */
public final class JsonInvalido extends RuntimeException {
    public JsonInvalido() {
        super("JSON no válido");
    }
}
