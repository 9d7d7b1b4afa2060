package app.ui2;

/**
 * Marca de tiempo inicial con dos instantes que empiezan sin fijar (-1).
 */

public final class Stopwatch {
    public final long createdAt;
    public boolean started;
    public long lastMs;
    public long firstMs;

    /**
     * label is not stored. started begins false, and both instants stay -1 until something sets
     * them.
     */
    public Stopwatch(long createdAt, String label) {
        this.createdAt = createdAt;
        firstMs = -1L;
        lastMs = -1L;
    }
}
