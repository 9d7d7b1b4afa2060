package app.ui2;

/** The featured program: a match or a TV channel (either may be null), and the live minute. */
public final class ProgramDetail {
    public final Match match;
    public final Channel2 channel;
    public final int minute;

    public ProgramDetail(Match match, Channel2 channel, int minute) {
        this.match = match;
        this.channel = channel;
        this.minute = minute;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProgramDetail)) return false;
        ProgramDetail p = (ProgramDetail) o;
        return java.util.Objects.equals(match, p.match) && java.util.Objects.equals(channel, p.channel) && minute == p.minute;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(match, channel, minute);
    }
}
