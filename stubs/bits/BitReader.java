// Stand-in for androidx.media3.common.util.ParsableBitArray (made-up name bits.BitReader), wrapping the real one.
package bits;

import androidx.media3.common.util.ParsableBitArray;

public final class BitReader {
    public final ParsableBitArray r;

    public BitReader(ParsableBitArray r) { this.r = r; }

    public int bitsRemaining() { return r.bitsLeft(); }
    public int readBits(int numBits) { return r.readBits(numBits); }
    public boolean readBoolean() { return r.readBit(); }
    public void skipBits(int numBits) { r.skipBits(numBits); }
    public void skipSymbol() { r.skipBit(); }
}
