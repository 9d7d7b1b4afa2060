/*
 * Stores an immutable pair of a position and an alive value, compared field by field.
 */
package app.ui2;

public final class PlayerState {
    public final long position;
    public final long alive;

    public PlayerState(long pos, long ms) {
        position = pos;
        alive = ms;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerState)) {
            return false;
        }
        PlayerState other = (PlayerState) o;
        if (position != other.position) {
            return false;
        }
        return alive == other.alive;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Estado(pos=");
        sb.append(position);
        sb.append(", vivo=");
        sb.append(alive);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // The hash is 31 * hash(position) + hash(alive), so states that are equal under equals
        // also share a hash.
        return Long.hashCode(alive) + Long.hashCode(position) * 31;
    }
}
