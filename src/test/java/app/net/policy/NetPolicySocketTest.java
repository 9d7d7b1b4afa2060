package app.net.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Public calls (NetPolicyTest covers addresses, keys and signatures): relay sockets must be plain wss on 443, hosts are normalized. */
public class NetPolicySocketTest {
    @Test
    public void onlyPlainWssOnItsPortIsASecureSocket() {
        assertTrue(NetPolicy.isSecureSocketUrl("wss://relay.example/t"));
        assertTrue(NetPolicy.isSecureSocketUrl("wss://relay.example:443/t"));
        assertFalse(NetPolicy.isSecureSocketUrl("ws://relay.example/t"));
        assertFalse(NetPolicy.isSecureSocketUrl("wss://relay.example:8443/t"));
        assertFalse(NetPolicy.isSecureSocketUrl("wss://relay.example/t?a=1"));
        assertFalse(NetPolicy.isSecureSocketUrl("wss://u@relay.example/t"));
    }

    @Test
    public void hostsAreTrimmedLowercasedAndLoseTheTrailingDot() {
        assertEquals("relay.example", NetPolicy.normalizeHost("  Relay.EXAMPLE. "));
    }
}
