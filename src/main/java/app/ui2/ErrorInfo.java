package app.ui2;

import java.util.Objects;

/**
 * A season of a series (the name is the callers'; EpisodeRef is the same thing): its number and
 * the id of its detail. code, number and season hold the number; id, message and url hold the id.
 * "Temporada {n}" shows it.
 */
public final class ErrorInfo extends EpisodeRef {
    public final int number;
    public final String url;

    public ErrorInfo(int number, String id) {
        super(number, id == null ? "" : id);
        this.number = number;
        this.url = this.id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ErrorInfo && ((ErrorInfo) o).number == number && ((ErrorInfo) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(number, id);
    }

    @Override
    public String toString() {
        return "ErrorInfo(number=" + number + ", id=" + id + ")";
    }
}
