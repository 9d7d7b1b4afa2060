/*
 * Restyles the video player's bottom controls or routes a picked channel to the hosting screen,
 * with the branch chosen by the kind given at construction. For kind 0, h receives the player
 * activity and its PlayerView. Unless the R.bool.peli_arriba_en_controles flag is set, it reworks
 * the stock Media3 controller: it hides the time row, adds a position label fed by the progress
 * and scrub listeners, and resizes the seek buttons. It also adds a centered row of buttons that
 * share one TrackSelectionOverlay. Kinds 1 and 2 open the channel from MainActivity through
 * StreamHelpers, and any other kind plays it in TvActivity.
 */
package app.ui2;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

// Two-argument function reference; kind selects which target it runs.
public final class ControlsInitializer extends u7.g_2 implements t7.p_2 {

    /**
     * Picks the switch branch in h and is fixed after construction, so one instance always runs
     * the same branch.
     */
    public final int kind;

    /**
     * The first seven arguments go unchanged to the superclass; only kind is kept here.
     */
    public ControlsInitializer(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.kind = kind;
    }

    @Override
    public final Object h(Object first, Object second) {
        int kind = this.kind;
        // The superclass's stored receiver is cast to a different type in each branch (PlayerUi,
        // MainActivity or TvActivity), so a kind that does not match the receiver fails with a
        // ClassCastException.
        Object target = this.o;
        g7.n_2 unit = g7.n_2.a;
        switch (kind) {
            case 0: {
                PlayerActivity playerActivity = (PlayerActivity) first;
                PlayerView playerView = (PlayerView) second;
                // The getClass calls only make a null argument throw NullPointerException before
                // any view is touched.
                playerActivity.getClass();
                playerView.getClass();
                ((PlayerUi) target).getClass();
                // When this resource flag is true nothing is restyled, and the stock controller
                // layout stays as inflated.
                if (!playerActivity.getResources().getBoolean(R.bool.peli_arriba_en_controles)) {
                    final FrameLayout frameLayout = (FrameLayout) playerView.findViewById(R.id.exo_bottom_bar);
                    // If the layout has no bottom bar, the whole customization is skipped.
                    if (frameLayout != null) {
                        // A missing series extra becomes empty, which leaves out the episodes
                        // button, the next-episode button and the StreamCoroutine.
                        String stringExtra = playerActivity.getIntent().getStringExtra("serie");
                        if (stringExtra == null) {
                            stringExtra = "";
                        }
                        // Every size below is in dp, turned into pixels by multiplying by density
                        // and truncating: for example, 64 dp at density 2.75 gives 176 px.
                        final float density = playerActivity.getResources().getDisplayMetrics().density;
                        playerView.setShowSubtitleButton(false);
                        playerView.setShowPreviousButton(false);
                        playerView.setShowNextButton(false);
                        frameLayout.setBackground(null);
                        androidx.media3.ui.PlayerControlView controlView = (androidx.media3.ui.PlayerControlView) playerView.findViewById(R.id.exo_controller);
                        View progressView = playerView.findViewById(R.id.exo_progress);
                        if (controlView != null) {
                            // Clipping is turned off so content can draw into the controller's
                            // padding, and the insets listener gets the density for its pixel
                            // math.
                            controlView.setClipToPadding(false);
                            ControllerInsetsListener insetsListener = new ControllerInsetsListener(0, density);
                            n0.h0_2.u(controlView, insetsListener);
                            n0.f0_2.c(controlView);
                        }
                        // The label needs both views: the controller hosts the label, and the
                        // progress bar's end margin makes room for it.
                        if (controlView != null && progressView != null) {
                            playerView.setControllerAnimationEnabled(false);
                            View timeView = playerView.findViewById(R.id.exo_time);
                            if (timeView != null) {
                                timeView.setVisibility(View.GONE);
                            }
                            ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
                            layoutParams.getClass();
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                            // Shortens the progress bar by 64 dp at its end, and the label added
                            // below sits in that gap.
                            marginLayoutParams.setMarginEnd((int) (64 * density));
                            progressView.setLayoutParams(marginLayoutParams);
                            // The position label is 14 sp, bold, white, vertically centered and
                            // one line.
                            TextView textView = new TextView(playerActivity);
                            textView.setTextSize(14.0f);
                            textView.setTypeface(textView.getTypeface(), 1);
                            textView.setTextColor(-1);
                            textView.setGravity(16);
                            textView.setMaxLines(1);
                            // Wrap-content width, 48 dp tall, anchored at the controller's
                            // bottom-end corner, raised 36 dp and inset 7 dp from the end.
                            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, (int) (48 * density), 8388693);
                            layoutParams2.bottomMargin = (int) (36 * density);
                            layoutParams2.setMarginEnd((int) (7 * density));
                            controlView.addView(textView, layoutParams2);
                            // The builder, formatter and labelState are each handed to both
                            // listeners, so the periodic updates and scrubbing write through the
                            // same objects into one label.
                            final StringBuilder builder = new StringBuilder();
                            final Formatter formatter = new Formatter(builder, Locale.getDefault());
                            final u7.k_2 labelState = new u7.k_2();
                            controlView.setProgressUpdateListener(new ProgressLabelUpdater(labelState, playerView, textView, builder, formatter, 0));
                            // Only a TimeBar takes the scrub listener; any other progress view
                            // gets the periodic updates alone.
                            androidx.media3.ui.TimeBar timeBar = progressView instanceof androidx.media3.ui.TimeBar ? (androidx.media3.ui.TimeBar) progressView : null;
                            if (timeBar != null) {
                                ((DefaultTimeBar) timeBar).addListener(new ScrubLabelListener(labelState, playerView, textView, builder, formatter));
                            }
                        }
                        // The loading view is looked up on the activity, not on the PlayerView,
                        // and raised by 6 dp.
                        View loadingView = playerActivity.findViewById(R.id.peliCargando);
                        if (loadingView != null) {
                            loadingView.setTranslationY(-((float) ((int) (6 * density))));
                        }
                        View playPauseView = playerView.findViewById(R.id.exo_play_pause);
                        if (playPauseView != null) {
                            ViewGroup.LayoutParams layoutParams3 = playPauseView.getLayoutParams();
                            layoutParams3.getClass();
                            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams3;
                            // The play/pause view gets the same 33 dp margin on both sides.
                            int playPauseMargin = (int) (33 * density);
                            marginLayoutParams2.setMarginStart(playPauseMargin);
                            marginLayoutParams2.setMarginEnd(playPauseMargin);
                            playPauseView.setLayoutParams(marginLayoutParams2);
                        }
                        // Each pair maps a seek button id to its background: rewind to
                        // ic_rep_retroceder, fast-forward to ic_rep_avanzar.
                        for (g7.d_2 pair : (List<g7.d_2>) h7.j_2.Z(new g7.d_2[]{new g7.d_2(Integer.valueOf(R.id.exo_rew_with_amount), Integer.valueOf(R.drawable.ic_rep_retroceder)), new g7.d_2(Integer.valueOf(R.id.exo_ffwd_with_amount), Integer.valueOf(R.drawable.ic_rep_avanzar))})) {
                            int viewId = ((Number) pair.n).intValue();
                            int backgroundId = ((Number) pair.o).intValue();
                            TextView seekButton = (TextView) playerView.findViewById(viewId);
                            if (seekButton != null) {
                                ViewGroup.LayoutParams layoutParams4 = seekButton.getLayoutParams();
                                // Makes square 74 dp buttons with the foreground removed and
                                // centered 12 sp text in the default typeface, pushed down by 4 dp
                                // of top padding.
                                int size = (int) (74 * density);
                                layoutParams4.width = size;
                                layoutParams4.height = size;
                                seekButton.setLayoutParams(layoutParams4);
                                seekButton.setBackgroundResource(backgroundId);
                                seekButton.setForeground(null);
                                seekButton.setGravity(17);
                                seekButton.setPadding(0, (int) (4 * density), 0, 0);
                                seekButton.setTextSize(12.0f);
                                seekButton.setTypeface(Typeface.DEFAULT);
                            }
                        }
                        // One overlay instance serves both overlay buttons and the series
                        // StreamCoroutine, so all of them act on the same overlay.
                        final TrackSelectionOverlay trackSelectionOverlay = new TrackSelectionOverlay(playerActivity, playerView);
                        // Horizontal row of buttons with centered children.
                        LinearLayout linearLayout = new LinearLayout(playerActivity);
                        linearLayout.setOrientation(0);
                        linearLayout.setGravity(17);
                        if (stringExtra.length() > 0) {
                            // Only for a series is StreamCoroutine given the overlay and series
                            // name, together with the activity's lifecycle scope.
                            d8.b0_2.q(LifecycleOwnerKt.getLifecycleScope(playerActivity), null, new StreamCoroutine(trackSelectionOverlay, stringExtra, null), 3);
                        }
                        if (stringExtra.length() > 0) {
                            // OverlayClickListener mode 0 is for episodes and mode 1 for audio and
                            // subtitles, both on the shared overlay.
                            TextView episodesButton = PlayerUi.createControlButton(playerActivity, density, Strings.get("cine.episodios", "Episodios"), R.drawable.ic_rep_episodios, new OverlayClickListener(trackSelectionOverlay, 0));
                            linearLayout.addView(episodesButton, new LinearLayout.LayoutParams(-2, -1));
                        }
                        TextView tracksButton = PlayerUi.createControlButton(playerActivity, density, Strings.get("cine.audio_subtitulos", "Audio y subtítulos"), R.drawable.ic_rep_idiomas, new OverlayClickListener(trackSelectionOverlay, 1));
                        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-2, -1);
                        // Each button after the first has a 10 dp start margin.
                        int buttonMargin = (int) (10 * density);
                        layoutParams5.setMarginStart(buttonMargin);
                        linearLayout.addView(tracksButton, layoutParams5);
                        // The next-episode button is built in every case but starts hidden. It
                        // joins the row only for a series and is later handed to
                        // GlobalLayoutListener.
                        TextView nextEpisodeButton = PlayerUi.createControlButton(playerActivity, density, Strings.get("cine.proximo_episodio", "Próximo episodio"), R.drawable.ic_rep_proximo, new PlayerValueProvider(playerActivity, 0));
                        nextEpisodeButton.setVisibility(View.GONE);
                        if (stringExtra.length() > 0) {
                            LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-2, -1);
                            layoutParams6.setMarginStart(buttonMargin);
                            linearLayout.addView(nextEpisodeButton, layoutParams6);
                        }
                        // Whichever button ends up first loses its start margin so the row has no
                        // leading gap. Without a series this is the audio button, whose 10 dp
                        // becomes 0; with a series it is the episodes button, which already had
                        // none.
                        View childAt = linearLayout.getChildAt(0);
                        ViewGroup.LayoutParams layoutParams7 = childAt != null ? childAt.getLayoutParams() : null;
                        LinearLayout.LayoutParams layoutParams8 = layoutParams7 instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams7 : null;
                        if (layoutParams8 != null) {
                            layoutParams8.setMarginStart(0);
                        }
                        // The row fills the bar's height and is centered in it.
                        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(-2, -1, 17));
                        // A fresh holder is given only to the layout listener, which is registered
                        // on the PlayerView and runs on each global layout pass.
                        final u7.k_2 layoutState = new u7.k_2();
                        playerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(
                                playerActivity, nextEpisodeButton, controlView, layoutState, playerView));
                    }
                }
                // The unit value is returned even when the customization was skipped.
                return unit;
            }
            case 1: {
                Channel2 channel = (Channel2) first;
                String label = (String) second;
                channel.getClass();
                label.getClass();
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.getClass();
                // Kinds 1 and 2 both open the channel from MainActivity with its label and the
                // constant 4.
                StreamHelpers.openChannel(mainActivity, channel, label, 4);
                return unit;
            }
            case 2: {
                Channel2 channel = (Channel2) first;
                String label = (String) second;
                channel.getClass();
                label.getClass();
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.getClass();
                StreamHelpers.openChannel(mainActivity, channel, label, 4);
                return unit;
            }
            default: {
                Channel2 channel = (Channel2) first;
                String label = (String) second;
                channel.getClass();
                label.getClass();
                // Any other kind checks the label for null but then plays only the channel in
                // TvActivity.
                TvActivity tvActivity = (TvActivity) target;
                tvActivity.playChannel(channel);
                return unit;
            }
        }
    }
}
