package app.ui2;

/** A probe winner waiting to be played: the plan index it belongs to, its result, when it arrived. */
public final class SourceCandidate {
    public final int index;
    public final ProbeResult result;
    public final long atMs;

    public SourceCandidate(int index, ProbeResult result, long atMs) {
        this.index = index;
        this.result = result;
        this.atMs = atMs;
    }

    @Override
    public String toString() {
        return "Candidata(" + index + ", " + result + ")";
    }
}
