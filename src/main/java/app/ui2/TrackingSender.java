package app.ui2;

import java.util.List;

/** Sends tracking pixels (VAST events, banner clicks): each URL is requested once, in the background, answers ignored. */
public final class TrackingSender {
    public static final TrackingSender INSTANCE = new TrackingSender();

    private TrackingSender() {
    }

    public static void send(List urls) {
        VastParser.fireTrackers(urls);
    }
}
