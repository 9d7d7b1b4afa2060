package imageload;

import android.view.View;

import app.ui2.GenericLogoDetector;
import app.ui2.KeyValuePair;
import app.ui2.MatchViewHolder;

import coil.request.ErrorResult;
import coil.request.ImageRequest;

/**
 * Load listener of one team crest on a recorded-match row (ChannelRowAdapter, item_grabado). A
 * crest that fails to load (or is the generic one GenericLogoDetector rejects) takes both crests
 * off the row, so a row never shows a single crest; a permanent failure is remembered in
 * GenericLogoDetector.registry so later binds do not ask for it again.
 */
public final class ConnectionTracker implements ImageRequest.Listener {
    public final String url;
    public final MatchViewHolder holder;
    public final KeyValuePair program;

    public ConnectionTracker(String url, MatchViewHolder holder, KeyValuePair program) {
        this.url = url;
        this.holder = holder;
        this.program = program;
    }

    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        if (GenericLogoDetector.isPermanentError(result.getThrowable())) {
            GenericLogoDetector.registry.add(url);
        }
        // The home crest carries the match its row was last bound to: a recycled row is left alone.
        if (holder.shield1.getTag() == program) {
            holder.shield1.setVisibility(View.GONE);
            holder.shield2.setVisibility(View.GONE);
        }
    }
}
