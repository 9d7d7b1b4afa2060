/*
 * Value object for one available update; equality, hashing and the text form cover all seven
 * fields.
 */
package app.ui2;


import java.util.List;

// Datos de una actualización: versión, asset (url y huella sha256), cambios, nota y versión mínima.
public final class UpdateInfo {
    public final long code;
    public final String name;
    public final String url;
    public final String sha256;
    public final List changes;
    public final String note;
    public final long minVersion;

    public UpdateInfo(long code, String name, String url, String sha256, List changes, String note, long minVersion) {
        this.code = code;
        this.name = name;
        this.url = url;
        this.sha256 = sha256;
        this.changes = changes;
        this.note = note;
        this.minVersion = minVersion;
    }

    public UpdateInfo(long code, String name, String url, String sha256) {
        // The short form passes h7.q_2.n as changes, an empty note and 0 as minVersion.
        this(code, name, url, sha256, h7.q_2.n, "", 0L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo other = (UpdateInfo) obj;
        // The longs compare with ==, and the five reference fields go through u7.h.a.
        return this.code == other.code && u7.h.a(this.name, other.name) && u7.h.a(this.url, other.url) && u7.h.a(this.sha256, other.sha256) && u7.h.a(this.changes, other.changes) && u7.h.a(this.note, other.note) && this.minVersion == other.minVersion;
    }

    @Override
    public final int hashCode() {
        // Fields are mixed in the order code, name, url, sha256, changes, note, minVersion, with a
        // factor of 31 between steps. name, url, sha256, changes and note must be non-null here,
        // because hashCode is called on each directly.
        return Long.hashCode(this.minVersion) + ((this.changes.hashCode() + (((Long.hashCode(this.code) * 31 + this.name.hashCode()) * 31 + this.url.hashCode()) * 31 + this.sha256.hashCode()) * 31) * 31 + this.note.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // Produces text such as Info(code=5, name=x, url=..., sha256=..., cambios=[], nota=,
        // minima=0).
        StringBuilder builder = new StringBuilder("Info(code=");
        builder.append(this.code);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", url=");
        builder.append(this.url);
        builder.append(", sha256=");
        builder.append(this.sha256);
        builder.append(", cambios=");
        builder.append(this.changes);
        builder.append(", nota=");
        builder.append(this.note);
        builder.append(", minima=");
        builder.append(this.minVersion);
        builder.append(")");
        return builder.toString();
    }
}
