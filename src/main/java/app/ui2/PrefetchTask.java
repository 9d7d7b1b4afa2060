package app.ui2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * Requests a list of URLs in the background and drops the answers: kind 0 the impression pixels of
 * a banner section, kind 1 the tracking URLs of a VAST ad. Only http(s) URLs are requested; a
 * failing one does not stop the others.
 */
public final class PrefetchTask extends m7.i_2 implements t7.p_2 {
    public final List urls;
    public final int kind;

    public PrefetchTask(List urls, Continuation continuation, int kind) {
        super(2, continuation);
        this.urls = urls;
        this.kind = kind;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((PrefetchTask) i(scope, (Continuation) continuation)).k(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Object value, Continuation completion) {
        return new PrefetchTask(urls, completion, kind);
    }

    @Override
    public final Object k(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        for (Object o : urls) {
            if (o instanceof String) hit((String) o);
        }
        return kotlin.Unit.INSTANCE;
    }

    /** One GET; true on a 2xx/3xx answer. */
    static boolean hit(String url) {
        if (!url.startsWith("https://") && !url.startsWith("http://")) return false;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(8000);
            c.setReadTimeout(8000);
            c.setInstanceFollowRedirects(true);
            try {
                int code = c.getResponseCode();
                return code >= 200 && code < 400;
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
