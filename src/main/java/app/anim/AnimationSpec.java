package app.anim;

/**
 * Two values held together, merged under one class: kind 20 is a key pair (private key in
 * PKCS#8, public key in X.509); the Unión screen's holder keeps its activity first.
 */
public final class AnimationSpec {
    public final Object activity;
    public final int kind;
    public final Object second;

    public AnimationSpec(Object first, int kind, Object second) {
        this.activity = first;
        this.kind = kind;
        this.second = second;
    }
}
