/*
 * Wraps an X509ExtendedTrustManager so that client checks pass straight through, while server
 * checks get a second attempt. If the delegate rejects the server chain, the chain is checked once
 * more with the extra certificate appended at its end. After either attempt succeeds, the chain as
 * received, the auth type, a host and a port go to StreamHelpers.checkPinning. The three server
 * overloads differ only in where host and port come from: the socket, the SSLEngine, or nothing.
 */
package app.ui2;

import java.net.Socket;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Delega en otro gestor; si la cadena del servidor no valida, reintenta con el
 * certificado adicional al final de la cadena y después la pasa a
 * [StreamHelpers#checkPinning].
 */
public final class PinningTrustManager extends X509ExtendedTrustManager {
    public final X509ExtendedTrustManager delegate;
    /**
     * Certificate appended to a server chain that the delegate first rejects.
     */
    public final X509Certificate pin;

    public PinningTrustManager(X509ExtendedTrustManager trustManager, X509Certificate certificate) {
        this.delegate = trustManager;
        this.pin = certificate;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
        // These getClass calls reject a null chain or auth type with NullPointerException before
        // the delegate is asked.
        chain.getClass();
        authType.getClass();
        delegate.checkClientTrusted(chain, authType, socket);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
        chain.getClass();
        authType.getClass();
        X509ExtendedTrustManager trustManager = delegate;
        try {
            trustManager.checkServerTrusted(chain, authType, socket);
        } catch (CertificateException unused) {
            // The copy is one element longer, with the pin in the last slot. A chain [leaf,
            // intermediate] is retried as [leaf, intermediate, pin]. If this retry also fails, its
            // CertificateException propagates and checkPinning is skipped.
            Object[] extended = Arrays.copyOf(chain, chain.length + 1);
            extended[chain.length] = pin;
            trustManager.checkServerTrusted((X509Certificate[]) extended, authType, socket);
        }

        SSLSession session;
        SSLSocket sslSocket = socket instanceof SSLSocket ? (SSLSocket) socket : null;
        // The host is known only for an SSLSocket with a handshake session and is null otherwise.
        // The port comes from the socket, or is 443 when there is no socket. checkPinning receives
        // the chain without the pin.
        StreamHelpers.checkPinning(chain, authType, (sslSocket == null || (session = sslSocket.getHandshakeSession()) == null) ? null : session.getPeerHost(), socket != null ? socket.getPort() : 443);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] acceptedIssuers = delegate.getAcceptedIssuers();
        // A null issuer array from the delegate throws NullPointerException instead of being
        // returned.
        acceptedIssuers.getClass();
        return acceptedIssuers;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
        chain.getClass();
        authType.getClass();
        delegate.checkClientTrusted(chain, authType, engine);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
        chain.getClass();
        authType.getClass();
        X509ExtendedTrustManager trustManager = delegate;
        try {
            trustManager.checkServerTrusted(chain, authType, engine);
        } catch (CertificateException unused) {
            Object[] extended = Arrays.copyOf(chain, chain.length + 1);
            extended[chain.length] = pin;
            trustManager.checkServerTrusted((X509Certificate[]) extended, authType, engine);
        }

        // A null engine gives a null host and port 443.
        StreamHelpers.checkPinning(chain, authType, engine != null ? engine.getPeerHost() : null, engine != null ? engine.getPeerPort() : 443);
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        chain.getClass();
        authType.getClass();
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        chain.getClass();
        authType.getClass();
        X509TrustManager trustManager = delegate;
        try {
            trustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException unused) {
            Object[] extended = Arrays.copyOf(chain, chain.length + 1);
            extended[chain.length] = pin;
            trustManager.checkServerTrusted((X509Certificate[]) extended, authType);
        }

        // This overload has neither socket nor engine, so checkPinning always gets a null host and
        // port 443.
        StreamHelpers.checkPinning(chain, authType, null, 443);
    }
}
