/*
 * Image request listener for a match logo that only acts on failure: a permanent error puts the
 * logo key into GenericLogoDetector's registry, and if the view holder still shows the same match,
 * its placeholder is hidden and the adapter's onLogoFailed runs. kind selects between two switch
 * branches that do the same thing.
 */
package app.ui2;

import android.view.View;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

public final class ResultCallback2 implements ImageRequest.Listener {
    public final int kind;

    public final String key;

    public final MatchViewHolder owner;

    public final MatchEntry view;

    public final MatchListAdapter handler;

    public final boolean flag;

    /**
     * Stores the logo key, holder, entry, adapter and flag; the last argument becomes kind.
     */
    public ResultCallback2(String str, MatchViewHolder holder, MatchEntry matchEntry, MatchListAdapter listAdapter, boolean z, int i) {
        this.kind = i;
        this.key = str;
        this.owner = holder;
        this.view = matchEntry;
        this.handler = listAdapter;
        this.flag = z;
    }

    private final void onBegin(ImageRequest request, SuccessResult info) {
    }

    private final void onEnd(ImageRequest request, SuccessResult info) {
    }

    @Override
    public final void onSuccess(ImageRequest request, SuccessResult info) {
        int n = this.kind;
    }

    @Override
    public final void onError(ImageRequest request, ErrorResult result) {
        int n = this.kind;
        boolean bl = this.flag;
        MatchListAdapter listAdapter = this.handler;
        String string = this.key;
        MatchViewHolder holder = this.owner;
        MatchEntry matchEntry = this.view;
        switch (n) {
            case 0: {
                GenericLogoDetector detector = GenericLogoDetector.INSTANCE;
                // Only errors that GenericLogoDetector.isPermanentError accepts are recorded, so
                // other failures leave the key out of the registry.
                if (GenericLogoDetector.isPermanentError(result.getThrowable())) {
                    GenericLogoDetector.registry.add(string);
                }
                // Reference check: a recycled holder now bound to another entry must not be
                // changed by this older request's failure.
                if (holder.currentEntry == matchEntry) {
                    // INVISIBLE: the placeholder is hidden but keeps its layout space.
                    holder.placeholder.setVisibility(View.INVISIBLE);
                    // flag is passed through to onLogoFailed as given at construction.
                    listAdapter.onLogoFailed(holder, matchEntry, bl);
                }
                return;
            }
            default: {
                GenericLogoDetector detector = GenericLogoDetector.INSTANCE;
                if (GenericLogoDetector.isPermanentError(result.getThrowable())) {
                    GenericLogoDetector.registry.add(string);
                }
                if (holder.currentEntry == matchEntry) {
                    holder.placeholder.setVisibility(View.INVISIBLE);
                    listAdapter.onLogoFailed(holder, matchEntry, bl);
                }
                return;
            }
        }
    }
}
