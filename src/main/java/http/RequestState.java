package http;

/**
 * The callback state of one HttpEngine UrlRequest (HttpEngineClient's second form): once
 * {@code cancelled} is set, late callbacks of the request are ignored.
 */
public final class RequestState {
    public volatile boolean cancelled;
}
