package app.net.policy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.anim.AnimationSpec;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;

/** The signed sharing policy: strict JSON, canonical form, signatures, address and port rules. */
public class NetPolicyTest {
    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void signedPolicyIsReadAndVerified() throws Exception {
        String text = "{\"sitios\":[\"a.example\"],\"tope_gb_dia\":2,\"tope_mbps\":1.5,\"max_conexiones\":8,\"puertos\":[443,22,443,70000],\"n\":5,\"caduca\":2000,\"para\":\"todas\"}";
        Map policy = NetPolicy.parseJsonObject(utf8(text));
        SharePolicy parsed = NetPolicy.parsePolicy(policy);
        assertEquals(Arrays.asList(443), parsed.ports);
        assertTrue(NetPolicy.isApplicable(policy, 4, 1000.0, "tv1"));
        assertFalse(NetPolicy.isApplicable(policy, 5, 1000.0, "tv1"));

        AnimationSpec keys = NetPolicy.generateKeyPair();
        PrivateKey privateKey = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec((byte[]) keys.activity));
        ByteArrayOutputStream signed = new ByteArrayOutputStream();
        signed.write(NetPolicy.SIGNATURE_PREFIX);
        signed.write(NetPolicy.encodeCanonical(policy));
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(privateKey);
        signer.update(signed.toByteArray());
        byte[] signature = signer.sign();
        assertTrue(NetPolicy.verifySignature(NetPolicy.parseP256PublicKey((byte[]) keys.second), signature, signed.toByteArray()));
        byte[] tampered = signed.toByteArray();
        tampered[tampered.length - 2] ^= 1;
        assertFalse(NetPolicy.verifySignature(NetPolicy.parseP256PublicKey((byte[]) keys.second), signature, tampered));
    }

    @Test
    public void strictJsonRejectsWhatIsNotOneObject() {
        assertNull(NetPolicy.parseJsonObject(utf8("{}x")));
        assertNull(NetPolicy.parseJsonObject(utf8("[1]")));
        assertNull(NetPolicy.parseJsonObject(utf8("{\"a\":1,\"a\":2}")));
        assertNull(NetPolicy.parseJsonObject(utf8("{\"a\":01}")));
        assertEquals(Arrays.asList(true, null, 3L), NetPolicy.parseJsonObject(utf8(" {\"a\" : [true, null, 3]} ")).get("a"));
    }

    @Test
    public void canonicalFormSortsKeysAndDropsWhitespace() {
        Map map = NetPolicy.parseJsonObject(utf8("{ \"b\": [1, 2.5], \"a\": \"x\\\"y\" }"));
        assertArrayEquals(utf8("{\"a\":\"x\\\"y\",\"b\":[1,2.5]}"), NetPolicy.encodeCanonical(map));
    }

    @Test
    public void reservedAddressesAreRestricted() throws Exception {
        assertTrue(NetPolicy.isRestrictedAddress(InetAddress.getByName("192.168.1.10").getAddress()));
        assertTrue(NetPolicy.isRestrictedAddress(InetAddress.getByName("127.0.0.1").getAddress()));
        assertTrue(NetPolicy.isRestrictedAddress(InetAddress.getByName("::ffff:10.0.0.1").getAddress()));
        assertFalse(NetPolicy.isRestrictedAddress(InetAddress.getByName("8.8.8.8").getAddress()));
        assertTrue(NetPolicy.isRestrictedAddress(new byte[5]));
    }
}
