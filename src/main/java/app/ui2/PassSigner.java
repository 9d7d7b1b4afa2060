package app.ui2;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.concurrent.Callable;

/** Signs "pase|installId|seconds|payload" (UTF-8, SHA256withECDSA) with the keystore key under alias. */
public final class PassSigner implements Callable<byte[]> {
    public final long seconds;
    public final String alias;
    public final String installId;
    public final String payload;

    public PassSigner(long seconds, String alias, String installId, String payload) {
        this.seconds = seconds;
        this.alias = alias;
        this.installId = installId;
        this.payload = payload;
    }

    @Override
    public byte[] call() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign((PrivateKey) keyStore.getKey(alias, null));
        signature.update(("pase|" + installId + "|" + seconds + "|" + payload).getBytes(StandardCharsets.UTF_8));
        return signature.sign();
    }
}
