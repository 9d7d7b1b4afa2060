/*
 * Counts the player's media chunk loads in PlayerActivity's shared counters. A completed load adds
 * one to okChunks and adds its bytes to bytesTotal. A failed load that was not canceled adds one
 * to badChunks and stores a short label for it in playlistItems, which keeps at most 12 labels.
 */
package app.ui2;

import androidx.media3.datasource.HttpDataSource;

import com.dorvaro.mirror.PlayerActivity;

import analytics.LoadListener;
import analytics.Token;
import mediasource.DataSpec;
import mediasource.LoadEvent;
import text.StringUtils;

import java.io.IOException;
import java.util.List;

public final class PlayerLoadListener implements LoadListener {

    public final PlayerActivity activity;

    public PlayerLoadListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onLoadError(
            Token token,
            DataSpec dataSpec,
            LoadEvent loadEvent,
            IOException iOException,
            boolean canceled) {
        // Canceled loads are not counted as failures at all.
        if (canceled) {
            return;
        }

        PlayerActivity activity = this.activity;
        activity.badChunks.incrementAndGet();

        String label;
        HttpDataSource.InvalidResponseCodeException httpError = iOException instanceof HttpDataSource.InvalidResponseCodeException
                ? (HttpDataSource.InvalidResponseCodeException) iOException : null;
        // An HTTP status error is labelled by its code, for example "404"; any other error is
        // labelled by its class's simple name, cut by StringUtils.take with a limit of 20.
        if (httpError == null || (label = Integer.valueOf(httpError.responseCode).toString()) == null) {
            label = StringUtils.take(20, iOException.getClass().getSimpleName());
        }

        List list = activity.playlistItems;
        // The size check and the add are done under one lock on the list, so errors on different
        // threads cannot push it past 12 labels; once it is full, later labels are dropped.
        synchronized (list) {
            List list2 = activity.playlistItems;
            if (list2.size() < 12) {
                activity.playlistItems.add(label);
            }
        }
    }

    @Override
    public final void onLoadCompleted(Token token, DataSpec dataSpec, LoadEvent loadEvent) {
        PlayerActivity activity = this.activity;
        activity.okChunks.incrementAndGet();
        activity.bytesTotal.addAndGet(dataSpec.bytesLoaded);
    }
}
