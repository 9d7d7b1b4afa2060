/*
 * Checks and encodes the data of a sharing policy. parsePolicy turns a decoded JSON map into a
 * SharePolicy. isApplicable decides whether a numbered, expiring message applies to a target. The
 * Base64, hex and JSON helpers move between text and bytes. Public keys are accepted only when
 * their curve matches the P-256 constants, and signatures are checked with SHA256withECDSA. The
 * static initializer builds the reserved IPv4 and IPv6 subnet lists through parseSubnet before any
 * method runs. isRestrictedAddress tests addresses against those lists, and isSecureSocketUrl and
 * normalizeHost check and normalize connection targets.
 */
package app.net.policy;

import com.dorvaro.mirror.prestador.JsonInvalido;

import app.anim.AnimationSpec;
import com.dorvaro.mirror.JsonParser;

import v1.q_2;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class NetPolicy {

    /** Ports used when a policy names no usable port. */
    public static final List DEFAULT_PORTS;

    /** Ports a policy may never open. */
    public static final Set BLOCKED_PORTS;

    public static final byte[] SIGNATURE_PREFIX;

    public static final byte[] ORDER_SIGNATURE_PREFIX;

    // NIST P-256 curve parameters used to validate public keys.
    public static final BigInteger P256_P;

    public static final BigInteger P256_A;

    public static final BigInteger P256_B;

    public static final BigInteger P256_N;

    public static final BigInteger P256_GX;

    public static final BigInteger P256_GY;

    /**
     * Subnet entries built from the IPv4 CIDR strings in the static initializer;
     * isRestrictedAddress compares 4-byte addresses against them.
     */
    public static final ArrayList RESERVED_IPV4;

    /**
     * Subnet entries built from the IPv6 CIDR strings in the static initializer;
     * isRestrictedAddress compares 16-byte addresses against them.
     */
    public static final ArrayList RESERVED_IPV6;

    /**
     * Returns null unless "sitios" is a list of strings and each of "tope_gb_dia", "tope_mbps" and
     * "max_conexiones" is a non-negative Long or Double. "ventana_kb" and "puertos" are optional
     * and fall back to 0 and DEFAULT_PORTS. Limits are stored as doubles, so a Long limit of 5
     * becomes 5.0.
     */
    public static SharePolicy parsePolicy(Map map) {
        List sites;
        Object sitesValue = map.get("sitios");
        if (sitesValue instanceof List) {
            List candidates = (List) sitesValue;
            // An empty list passes, so the policy simply names no sites rather than failing.
            if (candidates.isEmpty()) {
                sites = candidates;
            } else {
                Iterator it = candidates.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        sites = candidates;
                        break;
                    }
                    // A single non-string element, such as a number, rejects the whole list and so
                    // the whole policy.
                    if (!(it.next() instanceof String)) {
                        sites = null;
                        break;
                    }
                }
            }
        } else {
            sites = null;
        }
        if (sites == null) {
            return null;
        }
        double value = 0.0d;
        double[] limits = new double[3];
        int index = 0;
        // Each key's value goes into the next slot of limits, and those slots are read back below
        // as dailyGb, mbps and maxConnections.
        for (Object key : h7.j_2.Z(new String[]{"tope_gb_dia", "tope_mbps", "max_conexiones"})) {
            int nextIndex = index + 1;
            Object limitValue = map.get((String) key);
            // Only Long and Double count; a missing key or a string such as "10" makes the whole
            // policy null.
            if (limitValue instanceof Long) {
                value = ((Number) limitValue).longValue();
            } else if (limitValue instanceof Double) {
                value = ((Number) limitValue).doubleValue();
            } else {
                return null;
            }
            // NaN fails the < 0.0 test as well, so it needs its own check; a negative limit such
            // as -1 also rejects the policy.
            if (value < 0.0d || Double.isNaN(value)) {
                return null;
            }
            limits[index] = value;
            index = nextIndex;
        }
        Object windowValue = map.get("ventana_kb");
        // Unlike the limits, a missing or non-numeric window does not reject the policy; it
        // becomes 0.0.
        double windowKb = windowValue instanceof Long ? ((Number) windowValue).longValue() : windowValue instanceof Double ? ((Number) windowValue).doubleValue() : 0.0d;
        ArrayList siteNames = new ArrayList(h7.k_2.e0(sites, 10));
        Iterator siteIterator = sites.iterator();
        while (siteIterator.hasNext()) {
            siteNames.add((String) siteIterator.next());
        }
        double dailyGb = limits[0];
        double mbps = limits[1];
        double maxConnections = limits[2];
        // A negative or NaN window is clamped to 0.0 instead of failing.
        if (windowKb < 0.0d || Double.isNaN(windowKb)) {
            windowKb = 0.0d;
        }
        Object portsValue = map.get("puertos");
        // Stays DEFAULT_PORTS when "puertos" is absent or not a list.
        List ports = DEFAULT_PORTS;
        if (portsValue instanceof List) {
            ArrayList allowedPorts = new ArrayList();
            for (Object portValue : (List) portsValue) {
                // Only Long values from 1 to 65535 are kept; 0, 65536 or a Double such as 443.0
                // are dropped without rejecting the policy.
                if ((portValue instanceof Long) && ((Number) portValue).longValue() > 0 && ((Number) portValue).longValue() < 65536) {
                    int port = (int) ((Number) portValue).longValue();
                    // Blocked ports and repeats are skipped, so the list [22, 443, 443] keeps only
                    // [443].
                    if (!BLOCKED_PORTS.contains(Integer.valueOf(port)) && !allowedPorts.contains(Integer.valueOf(port))) {
                        allowedPorts.add(Integer.valueOf(port));
                    }
                }
            }
            List firstPorts = h7.i_2.C0(allowedPorts, 64);
            // An empty result keeps DEFAULT_PORTS in place of an empty port list.
            if (!firstPorts.isEmpty()) {
                ports = firstPorts;
            }
        }
        return new SharePolicy(siteNames, dailyGb, mbps, maxConnections, windowKb, ports);
    }

    /**
     * Produces standard padded Base64: every 3 input bytes give 4 characters, so the capacity ((n
     * + 2) / 3) * 4 is the exact output length. For the bytes 77 and 97 the output is "TWE=",
     * because the missing third byte is read as 0 and its character is replaced by '='.
     */
    public static String encodeBase64(byte[] bytes) {
        // Throws NullPointerException on null input before any work is done.
        bytes.getClass();
        StringBuilder sb = new StringBuilder(((bytes.length + 2) / 3) * 4);
        for (int i = 0; i < bytes.length; i += 3) {
            int first = bytes[i] & 255;
            int secondIndex = i + 1;
            int second = secondIndex < bytes.length ? bytes[secondIndex] & 255 : 0;
            int thirdIndex = i + 2;
            int third = thirdIndex < bytes.length ? bytes[thirdIndex] & 255 : 0;
            sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(first >>> 2));
            sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(((first & 3) << 4) | (second >>> 4)));
            // The third and fourth characters become '=' when their source byte lies past the end.
            // A 2-byte tail therefore gets one '=' and a 1-byte tail gets two.
            sb.append(secondIndex < bytes.length ? "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(((second & 15) << 2) | (third >>> 6)) : '=');
            sb.append(thirdIndex < bytes.length ? "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(third & 63) : '=');
        }
        return sb.toString();
    }

    /** Decodes strict UTF-8 JSON and returns it only when the whole input is one object. */
    public static Map parseJsonObject(byte[] bytes) {
        String string;
        try {
            CharsetDecoder decoder = c8.a_2.a.newDecoder();
            // REPORT makes malformed or unmappable bytes throw instead of being replaced, so bad
            // input yields null rather than altered text.
            CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
            string = decoder.onMalformedInput(codingErrorAction).onUnmappableCharacter(codingErrorAction).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException unused) {
            string = null;
        }
        if (string == null) {
            return null;
        }
        try {
            JsonParser jsonParser = new JsonParser(string, 1);
            jsonParser.skipWhitespace();
            Serializable parsed = jsonParser.parseValue(0);
            jsonParser.skipWhitespace();
            // Anything left after the value and its trailing whitespace, as in "{} {}", is treated
            // as invalid.
            if (jsonParser.index != string.length()) {
                throw new JsonInvalido();
            }
            // A well-formed value that is not an object, such as an array or a number, falls
            // through to null.
            if (parsed instanceof Map) {
                return (Map) parsed;
            }
        } catch (JsonInvalido unused2) {
        }
        return null;
    }

    /**
     * Reverses encodeBase64 strictly. It returns null for a length not divisible by 4, for a
     * character outside the alphabet, or for '=' anywhere but the last one or two places of the
     * final group. "TWE=" decodes to the two bytes 77 and 97.
     */
    public static byte[] decodeBase64(String str) {
        str.getClass();
        if (str.length() % 4 != 0) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (int i = 0; i < str.length(); i += 4) {
            int bits = 0;
            int padding = 0;
            for (int j = 0; j < 4; j++) {
                char ch = str.charAt(i + j);
                if (ch == '=') {
                    // Padding is allowed only in the final group, and never in its first two
                    // positions.
                    if (i + 4 != str.length() || j < 2) {
                        return null;
                    }
                    padding++;
                    // Shifting by 6 for '=' keeps the 24-bit layout, so the real bytes stay in the
                    // top positions.
                    bits <<= 6;
                } else {
                    // A data character after '=', as in "TW=E", is rejected.
                    if (padding > 0) {
                        return null;
                    }
                    int digit = c8.k_2.C0("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/", ch, 0, 6);
                    // A negative lookup result rejects the whole string.
                    if (digit < 0) {
                        return null;
                    }
                    bits = (bits << 6) | digit;
                }
            }
            // One '=' drops the last byte and two drop the last two, so "TQ==" yields only the
            // byte 77.
            outputStream.write((bits >>> 16) & 255);
            if (padding < 2) {
                outputStream.write((bits >>> 8) & 255);
            }
            if (padding < 1) {
                outputStream.write(bits & 255);
            }
        }
        return outputStream.toByteArray();
    }

    /**
     * Returns true for addresses of unexpected length and for addresses inside a reserved range;
     * IPv6 forms that embed an IPv4 address are checked by that address.
     */
    public static boolean isRestrictedAddress(byte[] address) {
        ArrayList ranges;
        byte[] embedded;
        if (address.length == 4 || address.length == 16) {
            embedded = null;
            if (address.length == 16) {
                // IPv4-mapped form ::ffff:a.b.c.d: ten zero bytes, then 0xff 0xff, with the IPv4
                // address in the last four bytes.
                if (allZero(address, 0, 10) && (address[10] & 255) == 255 && (address[11] & 255) == 255) {
                    embedded = h7.h.Z(address, 12, 16);
                } else if (address[0] == 0 && address[1] == 100 && (address[2] & 255) == 255 && (address[3] & 255) == 155 && allZero(address, 4, 12)) {
                    embedded = h7.h.Z(address, 12, 16);
                } else if (address[0] == 32 && address[1] == 2) {
                    embedded = h7.h.Z(address, 2, 6);
                }
            }
            if (embedded != null) {
                return isRestrictedAddress(embedded);
            }
            if (address.length == 4) {
                ranges = RESERVED_IPV4;
            } else {
                ranges = RESERVED_IPV6;
            }
            if (!ranges.isEmpty()) {
                outer:
                for (Object entry : ranges) {
                    Subnet subnet = (Subnet) entry;
                    byte[] prefix = subnet.address;
                    // Entries of the other address family are skipped.
                    if (address.length != prefix.length) {
                        continue;
                    }
                    int remaining = subnet.prefixLength;
                    int i = 0;
                    while (remaining > 0) {
                        int mask = remaining >= 8 ? 255 : (255 << (8 - remaining)) & 255;
                        if ((address[i] & mask) != (mask & prefix[i])) {
                            continue outer;
                        }
                        // remaining drops to zero or below after the last full or partial byte,
                        // which ends the comparison.
                        remaining -= 8;
                        i++;
                    }
                    // Every prefix bit of this range matched.
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Accepts lowercase ASCII letters ('{' follows 'z'), digits (':' follows '9') and underscore;
     * uppercase letters and '-' are rejected.
     */
    public static boolean isNameChar(char c) {
        return ('a' <= c && c < '{') || ('0' <= c && c < ':') || c == '_';
    }

    /**
     * Reports any failure as false rather than throwing it. Such failures include an unsuitable
     * key or a malformed DER signature. Callers therefore cannot tell a bad signature from an
     * error.
     */
    public static boolean verifySignature(PublicKey publicKey, byte[] signatureBytes, byte[] data) {
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(publicKey);
            signature.update(data);
            return signature.verify(signatureBytes);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Creates a fresh secp256r1 (P-256) key pair. The encoded private key goes in first and the
     * X.509-encoded public key last, which is the form parseP256PublicKey reads back.
     */
    public static AnimationSpec generateKeyPair() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
        keyPairGenerator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        byte[] encoded = keyPair.getPrivate().getEncoded();
        Objects.requireNonNull(encoded);
        byte[] encoded2 = keyPair.getPublic().getEncoded();
        Objects.requireNonNull(encoded2);
        return new AnimationSpec(encoded, 20, encoded2);
    }

    /** Turns the lending side off: the user declined sharing. */
    public static void disable() {
        PolicyHooks.onOptOut();
    }

    /**
     * Writes lowercase hex, two characters per byte. The & 15 after >>> 4 drops the sign-extended
     * bits, so the byte -1 gives "ff".
     */
    public static String toHex(byte[] bytes) {
        bytes.getClass();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append("0123456789abcdef".charAt((b >>> 4) & 15));
            sb.append("0123456789abcdef".charAt(b & 15));
        }
        return sb.toString();
    }

    /**
     * Builds the JSON text with JsonWriter.write and converts it to bytes in the same charset the
     * static initializer uses for the signature prefixes.
     */
    public static byte[] encodeCanonical(Map map) {
        StringBuilder sb = new StringBuilder();
        JsonWriter.write(sb, map);
        byte[] bytes = sb.toString().getBytes(c8.a_2.b);
        bytes.getClass();
        return bytes;
    }

    /**
     * Lowercasing uses Locale.ROOT, so the result does not depend on the device language, such as
     * Turkish rules for the letter i.
     */
    public static String normalizeHost(String host) {
        host.getClass();
        CharSequence trimmed = c8.k_2.Y0(host);
        Locale locale = Locale.ROOT;
        String lowerCase = trimmed.toString().toLowerCase(locale);
        lowerCase.getClass();
        return c8.k_2.a1(lowerCase, '.');
    }

    /**
     * Returns true only when three checks all pass. "n" must be a Long greater than lastSequence.
     * "caduca" must be a Long or Double later than now. "para" must be "todas" or equal target
     * ignoring case. With lastSequence 7, a message with n 8 passes, but a replay with n 7 fails.
     */
    public static boolean isApplicable(Map map, long lastSequence, double now, String target) {
        target.getClass();
        Object sequenceValue = map.get("n");
        Long sequence = sequenceValue instanceof Long ? (Long) sequenceValue : null;
        if (sequence == null) {
            return false;
        }
        long sequenceNumber = sequence.longValue();
        Object expiryValue = map.get("caduca");
        double expiry = expiryValue instanceof Long ? ((Number) expiryValue).longValue() : expiryValue instanceof Double ? ((Number) expiryValue).doubleValue() : Double.NaN;
        if (Double.isNaN(expiry)) {
            return false;
        }
        Object recipientValue = map.get("para");
        String recipient = recipientValue instanceof String ? (String) recipientValue : null;
        if (recipient == null) {
            return false;
        }
        // "todas" matches any target, even an empty one; any other recipient never matches an
        // empty target.
        if (!recipient.equals("todas")) {
            if (target.length() > 0) {
                Locale locale = Locale.ROOT;
                String lowerCase = recipient.toLowerCase(locale);
                lowerCase.getClass();
                String lowerCase2 = target.toLowerCase(locale);
                lowerCase2.getClass();
                if (!lowerCase.equals(lowerCase2)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        // Both comparisons are strict, so n equal to lastSequence, or an expiry equal to now, is
        // rejected.
        return sequenceNumber > lastSequence && expiry > now;
    }

    /** Parses an X.509-encoded EC public key and accepts it only on the P-256 curve. */
    public static ECPublicKey parseP256PublicKey(byte[] bytes) {
        bytes.getClass();
        ECPublicKey ecPublicKey = null;
        try {
            PublicKey publicKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(bytes));
            if (publicKey instanceof ECPublicKey) {
                ecPublicKey = (ECPublicKey) publicKey;
            }
        } catch (Exception unused) {
        }
        if (ecPublicKey == null) {
            return null;
        }
        ECParameterSpec params = ecPublicKey.getParams();
        ECField field = params.getCurve().getField();
        ECFieldFp fieldFp = field instanceof ECFieldFp ? (ECFieldFp) field : null;
        if (fieldFp == null) {
            return null;
        }
        // Each of the six domain parameters is passed with its constant to u7.h.a. The key is
        // returned only when all six calls return true.
        if (u7.h.a(fieldFp.getP(), P256_P) && u7.h.a(params.getCurve().getA(), P256_A) && u7.h.a(params.getCurve().getB(), P256_B) && u7.h.a(params.getOrder(), P256_N) && u7.h.a(params.getGenerator().getAffineX(), P256_GX) && u7.h.a(params.getGenerator().getAffineY(), P256_GY)) {
            return ecPublicKey;
        }
        return null;
    }

    /**
     * Resolves parts.get(0) as the address and parses parts.get(1) as the prefix length.
     * InetAddress.getByName parses an IP literal without a DNS lookup. Any failure is rethrown
     * unchanged through sneakyThrow, and because the static initializer calls this, a bad entry
     * there stops the class from initializing.
     */
    public static Subnet parseSubnet(String cidr) {
        try {
            List parts = c8.k_2.O0(cidr, new char[]{'/'}, 6);
            return new Subnet(Objects.requireNonNull(InetAddress.getByName((String) parts.get(0)).getAddress()), Integer.parseInt((String) parts.get(1)));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Accepts only wss:// URLs with a host, default or 443 port, and no user info, query or fragment. */
    public static boolean isSecureSocketUrl(String str) {
        URI uri;
        str.getClass();
        try {
            uri = new URI(str);
        } catch (Exception unused) {
            uri = null;
        }
        // A URL that fails to parse is rejected in the same way.
        if (uri == null || uri.getUserInfo() != null || uri.getRawFragment() != null || uri.getRawQuery() != null) {
            return false;
        }
        String host = uri.getHost();
        if (host == null || host.length() == 0) {
            return false;
        }
        String scheme = uri.getScheme();
        String lowerCase = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
        if (!u7.h.a(lowerCase, "wss")) {
            u7.h.a(lowerCase, "ws");
            return false;
        }
        if (uri.getPort() != -1) {
            return uri.getPort() == 443;
        }
        return true;
    }

    /** Returns true when every byte in [from, to) is zero. */
    public static final boolean allZero(byte[] bytes, int from, int to) {
        z7.a_2 range = q_2.p(from, to);
        if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
            z7.b_2 it = (z7.b_2) range.iterator();
            while (it.hasNext()) {
                // Indexes are not bounds-checked here; the callers in this class pass 0 to 10 and
                // 4 to 12 on 16-byte addresses.
                if (bytes[it.nextInt()] != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads, so every constant, including both parsed subnet lists,
        // is set before any method of the class runs.
        DEFAULT_PORTS = h7.j_2.Z(new Integer[]{80, 443});
        BLOCKED_PORTS = h7.v_2.v0(new Integer[]{0, 7, 9, 19, 21, 22, 23, 25, 53, 110, 111, 135, 137, 138, 139, 143, 161, 389, 445, 465, 587, 993, 995, 1433, 1521, 2049, 3306, 3389, 5432, 5900, 6379, 11211, 27017});
        Charset charset = c8.a_2.b;
        byte[] bytes = "casas-v1|".getBytes(charset);
        bytes.getClass();
        SIGNATURE_PREFIX = bytes;
        byte[] bytes2 = "casas-orden-v1|".getBytes(charset);
        bytes2.getClass();
        ORDER_SIGNATURE_PREFIX = bytes2;
        P256_P = new BigInteger("ffffffff00000001000000000000000000000000ffffffffffffffffffffffff", 16);
        P256_A = new BigInteger("ffffffff00000001000000000000000000000000fffffffffffffffffffffffc", 16);
        P256_B = new BigInteger("5ac635d8aa3a93e7b3ebbd55769886bc651d06b0cc53b0f63bce3c3e27d2604b", 16);
        P256_N = new BigInteger("ffffffff00000000ffffffffffffffffbce6faada7179e84f3b9cac2fc632551", 16);
        P256_GX = new BigInteger("6b17d1f2e12c4247f8bce6e563a440f277037d812deb33a0f4a13945d898c296", 16);
        P256_GY = new BigInteger("4fe342e2fe1a7f9b8ee7eb4a7c0f9e162bce33576b315ececbb6406837bf51f5", 16);
        // Prefix lengths that are not multiples of 8, such as /10, /12, /15 and /4, use the
        // partial-byte mask in isRestrictedAddress.
        List ipv4Ranges = h7.j_2.Z(new String[]{"0.0.0.0/8", "10.0.0.0/8", "100.64.0.0/10", "127.0.0.0/8", "169.254.0.0/16", "172.16.0.0/12", "192.0.0.0/24", "192.0.2.0/24", "192.88.99.0/24", "192.168.0.0/16", "198.18.0.0/15", "198.51.100.0/24", "203.0.113.0/24", "224.0.0.0/4", "240.0.0.0/4"});
        ArrayList ipv4Subnets = new ArrayList(h7.k_2.e0(ipv4Ranges, 10));
        Iterator it = ipv4Ranges.iterator();
        while (it.hasNext()) {
            ipv4Subnets.add(parseSubnet((String) it.next()));
        }
        RESERVED_IPV4 = ipv4Subnets;
        // ::/96 also covers :: and ::1. IPv4-mapped, NAT64 and 6to4 addresses never reach this
        // list, because isRestrictedAddress checks their embedded IPv4 address first.
        List ipv6Ranges = h7.j_2.Z(new String[]{"::/96", "64:ff9b:1::/48", "100::/64", "2001::/23", "2001:db8::/32", "3fff::/20", "fc00::/7", "fe80::/10", "fec0::/10", "ff00::/8"});
        ArrayList ipv6Subnets = new ArrayList(h7.k_2.e0(ipv6Ranges, 10));
        Iterator it2 = ipv6Ranges.iterator();
        while (it2.hasNext()) {
            ipv6Subnets.add(parseSubnet((String) it2.next()));
        }
        RESERVED_IPV6 = ipv6Subnets;
    }
}
