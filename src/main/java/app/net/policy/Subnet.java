package app.net.policy;

/** An address range in CIDR form: the network address and the prefix length in bits. */
public final class Subnet {
    public final byte[] address;
    public final int prefixLength;

    public Subnet(byte[] address, int prefixLength) {
        this.address = address;
        this.prefixLength = prefixLength;
    }
}
