package app.ui2;

/** A Unión pairing code the TV shows (POST /union/codigo): it expires at expiresAt (elapsedRealtime ms); secret proves it is ours when polling. */
public final class PairingCode {
    public final long expiresAt;
    public final String code;
    public final String secret;

    public PairingCode(long expiresAt, String code, String secret) {
        this.expiresAt = expiresAt;
        this.code = code;
        this.secret = secret;
    }

    @Override public String toString() { return "Codigo(" + code + ", vence=" + expiresAt + ")"; }
}
