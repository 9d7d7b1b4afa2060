package com.dorvaro.mirror;

/** Thrown by GenericLogoDetector when a downloaded crest is the API's generic one: the logo counts as missing. */
public final class EscudoGenerico$NoVale extends RuntimeException {
    public EscudoGenerico$NoVale(String message) {
        super(message);
    }
}
