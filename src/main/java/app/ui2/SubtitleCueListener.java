/*
 * Rewrites subtitle cues before they are shown, wrapping each line of text in non-breaking spaces.
 * The count comes from the "subs.aire" setting; when it is 0 the listener does nothing. Otherwise
 * each cue with text is rebuilt with every line passed through SubtitleReplacer, and cues without
 * text are kept unchanged. The new list, in the same order, is handed to the player view's
 * SubtitleView.
 */
package app.ui2;

import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import com.dorvaro.mirror.PlayerActivity;

import collections.CollectionUtils;
import collections.ListUtils;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import com.google.common.collect.ImmutableList;
import refs.Checks;
import androidx.media3.common.Player;
import text.StringUtils;
import text.StringUtils2;

import java.util.ArrayList;

public final class SubtitleCueListener implements Player.Listener {

    public final PlayerActivity activity;
    public SubtitleCueListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        Strings strings = Strings.INSTANCE;
        long setting = Strings.getLong(2, 0, 6, "subs.aire");
        int nbsp = (int) setting;
        // A count of zero leaves the cues untouched, so no padding is added.
        boolean active = nbsp != 0;
        if (active) {
            PlayerActivity activity = this.activity;
            // Padding of non-breaking spaces put around each cue line.
            String content = StringUtils2.repeat(nbsp, "\u00a0");
            PlayerView playerView = activity.playerView;
            if (playerView == null) {
                // A missing playerView throws instead of skipping the cue group.
                Checks.throwUninitialized("playerView");
                throw null;
            }
            SubtitleView subtitleView = playerView.getSubtitleView();
            // Without a subtitle view the cues are dropped from this rewrite and nothing is set.
            if (subtitleView != null) {
                ImmutableList cues = cueGroup.cues;
                ArrayList<Cue> arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(cues, 10));
                int size = cues.size();
                int index = 0;
                while (index < size) {
                    Object element = cues.get(index);
                    index++;
                    Cue cue = (Cue) element;
                    CharSequence cueText = cue.text;
                    if (cueText != null) {
                        // buildUpon keeps the cue's other properties, so only the text changes.
                        Cue.Builder cueBuilder = cue.buildUpon();
                        cueBuilder.setText(ListUtils.join(StringUtils.split(cueText.toString(), new char[]{'\n'}, 6), "\n", null, null,
                                new SubtitleReplacer(content, 5), 30));
                        cue = cueBuilder.build();
                    }
                    arrayList.add(cue);
                }
                subtitleView.setCues(arrayList);
            }
        }
    }
}
