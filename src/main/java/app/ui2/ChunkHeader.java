/*
 * Holds a chunk's type and size. readHeader builds one through the three-argument constructor, so
 * headers it returns skip the size check that the two-argument constructor applies.
 */
package app.ui2;

public final class ChunkHeader {
    public long size;
    public int type;

    public ChunkHeader(int type, long size) {
        l1.k_2.d(size >= 0L);
        this.type = type;
        this.size = size;
    }

    public static ChunkHeader readHeader(k2.o_2 from, l1.o_2 scratch) {
        from.v(scratch.a, 0, 8);
        scratch.G(0);
        int type = scratch.g();
        long size = scratch.l();
        return new ChunkHeader(type, size, false);
    }

    public boolean isValid() {
        int type = this.type;
        return type == 0 || type == 1;
    }

    /**
     * Any type below 5 passes at every position; from 5 up, position must reach size, e.g. size
     * 100 passes at 100 but not at 99.
     */
    public boolean isReachable(long position) {
        return this.type < 5 || position >= this.size;
    }

    // Skips the size check
    public ChunkHeader(int type, long size, boolean unchecked) {
        this.type = type;
        this.size = size;
    }

    public ChunkHeader() {}
}
