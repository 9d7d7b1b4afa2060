/*
 * Holds a link's URI, the TrackingEvents it came from, and a title, which must not be null.
 */
package app.ui2;

import android.net.Uri;

import java.util.Objects;

public final class LinkTarget {
    public final Uri uri;
    public final TrackingEvents source;
    public final String title;

    public LinkTarget(Uri uri, TrackingEvents trackingEvents, String title) {
        Objects.requireNonNull(title);
        this.uri = uri;
        this.source = trackingEvents;
        this.title = title;
    }
}
