package app.ui2;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

/** Kind 0: connects to host's system-DNS address on 443; when that fails, the host becomes a suspect (checked through encrypted DNS). Gives whether it connected. */
public final class ConnectProbe extends m7.i_2 implements t7.p_2 {
    public final String host;
    public final String ip;
    public final int kind;

    public ConnectProbe(String host, String ip, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.host = host;
        this.ip = ip;
        this.kind = kind;
    }

    @Override
    public final Object k(Object result) {
        try (Socket socket = new Socket(Proxy.NO_PROXY)) {
            socket.connect(new InetSocketAddress(InetAddress.getByName(ip), 443), (int) ServerProbe.timeoutMillis());
            return Boolean.TRUE;
        } catch (Exception e) {
            DohResolver.markSuspect(host);
            return Boolean.FALSE;
        }
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object value, kotlin.coroutines.Continuation continuation) {
        return new ConnectProbe(host, ip, continuation, kind);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((ConnectProbe) i(scope, (kotlin.coroutines.Continuation) continuation)).k(g7.n_2.a);
    }
}
