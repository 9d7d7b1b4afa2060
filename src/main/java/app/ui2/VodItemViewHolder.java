/*
 * Shows one title at a time from an ItemGroup carousel inside a recycled item view. showCurrent
 * reads the title at currentIndex and fills the rank badge, poster, subtitle, details, buttons and
 * page dots. It then restarts a 15 second timer that posts autoScrollRunnable on the item view. It
 * does nothing until carousel is set, or when currentIndex is past the end of the list. Series
 * details are cached in summaryCache by title id. On a cache miss the details are bound without a
 * detail, and a StreamCoroutine2 is launched on the view's lifecycle scope.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import attach.AttachListener;
import callbacks.IndexedCallback;
import collections.Clock;
import collections.Defaults;
import collections.ListUtils;
import com.dorvaro.mirror.tele.R;
import functions.Action;
import coil.ImageLoader;
import recycler.RecyclerHolder;
import coil.request.ImageRequest;
import tasks.CoroutineLauncher;
import text.StringUtils;

import java.util.HashMap;
import java.util.List;

public final class VodItemViewHolder extends RecyclerHolder {
    public static final int STABILITY = 0;
    public final String baseUrl;
    public final TextView titleView;
    public final ImageView posterView;
    public final TextView subtitleView;
    public final TextView metaView;
    public final TextView descriptionView;
    public final TextView playButton;
    public final TextView infoButton;
    public final LinearLayout indicatorLayout;
    public t7.l_2 clickHandler;
    public ItemGroup carousel;
    /**
     * Position in carousel.items; it also selects which page dot is drawn wide.
     */
    public int currentIndex;
    /**
     * Maps title id to SeriesDetail. A key stored with a null value still counts as loaded,
     * because showCurrent tests containsKey.
     */
    public final HashMap summaryCache;
    public final androidx.lifecycle.b0_2 autoScrollRunnable;

    public VodItemViewHolder(FrameLayout frameLayout, String baseUrl,
                             TextView titleView, ImageView posterView,
                             TextView subtitleView, TextView metaView,
                             TextView descriptionView, TextView playButton,
                             TextView infoButton, LinearLayout indicatorLayout) {
        super(frameLayout);
        this.baseUrl = baseUrl;
        this.titleView = titleView;
        this.posterView = posterView;
        this.subtitleView = subtitleView;
        this.metaView = metaView;
        this.descriptionView = descriptionView;
        this.playButton = playButton;
        this.infoButton = infoButton;
        this.indicatorLayout = indicatorLayout;
        this.clickHandler = new ViewMapper(11);
        this.summaryCache = new HashMap();
        this.autoScrollRunnable = new androidx.lifecycle.b0_2(17, this);
        frameLayout.addOnAttachStateChangeListener(new AttachListener(2, this));
    }

    public final void showCurrent() {
        ItemGroup carousel = this.carousel;
        if (carousel == null) {
            return;
        }
        List items = carousel.items;
        Title titleVM = (Title) ListUtils.getOrNull(this.currentIndex, items);
        if (titleVM == null) {
            return;
        }
        View root = this.itemView;
        Context context = root.getContext().getApplicationContext();
        context.getClass();
        CineCatalog cineCatalog = CineCatalog.INSTANCE;
        String rankText = (String) CineCatalog.rankText(titleVM.id, Defaults.EMPTY);
        // An empty rank shows the word Estreno with no icon and the first color; a rank shows its
        // text with the trending icon and the second color as both text color and icon tint.
        String label = StringUtils.isBlank(rankText) ? "Estreno" : rankText;
        titleView.setText(label);
        boolean blank = StringUtils.isBlank(rankText);
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(blank ? 0 : R.drawable.ic_tele_tendencia, 0, 0, 0);
        int color = blank ? -1 : -6048513;
        titleView.setTextColor(color);
        titleView.setCompoundDrawableTintList(ColorStateList.valueOf(color));
        Drawable background = titleView.getBackground();
        // Only a GradientDrawable background is recolored; any other background keeps its color.
        GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
        if (gradientDrawable != null) {
            gradientDrawable.setColor(blank ? 654311423 : 1295670271);
        }
        subtitleView.setText(titleVM.title);
        // Clearing the poster first stops a recycled view from showing the previous title's image
        // while the new one loads.
        posterView.setImageDrawable(null);
        // The poster path is the base URL followed by /vod/logo/, the title id and .png.
        String url = (this.baseUrl + "/vod/logo/" + titleVM.id + ".png");
        ImageLoader imageLoader = ApertureQueue.instanceY.getImageLoader(context);
        ImageRequest.Builder requestB = new ImageRequest.Builder(posterView.getContext());
        requestB.data(url);
        requestB.target(posterView);
        requestB.crossfade(false);
        requestB.listener(new IndexedCallback(22, this));
        imageLoader.enqueue(requestB.build());
        HashMap summaryCache = this.summaryCache;
        String str = titleVM.id;
        SeriesDetail cachedSummary = (SeriesDetail) summaryCache.get(str);
        bindDetails(titleVM, cachedSummary);
        // containsKey rather than a null check on get, so a title whose lookup stored null is not
        // fetched again.
        if (!summaryCache.containsKey(str)) {
            // With no lifecycle owner found for the view, the details are not loaded and the view
            // keeps the fallback values.
            androidx.lifecycle.LifecycleOwner viewLifecycleOwner = androidx.lifecycle.j0_2.d(root);
            if (viewLifecycleOwner != null) {
                CoroutineLauncher.launch(androidx.lifecycle.j0_2.e(viewLifecycleOwner), null, new StreamCoroutine2(this, titleVM, null, 14), 3);
            }
        }
        carousel.listener.invoke(titleVM);
        this.playButton.setOnClickListener(new ClickActionListener(carousel, 23, titleVM));
        this.infoButton.setOnClickListener(new ClickActionListener(this, 24, titleVM));
        float density = root.getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = this.indicatorLayout;
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = linearLayout.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            layoutParams.getClass();
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
            // The current dot is 18 dp wide and the others 6 dp; at density 2.0 that gives 36 and
            // 12 pixels. New drawables are made per dot so no shared state links them.
            layoutParams2.width = (int) ((i == this.currentIndex ? 18 : 6) * density);
            childAt.setLayoutParams(layoutParams2);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setCornerRadius(3 * density);
            gradientDrawable2.setColor(i == this.currentIndex ? -1 : 1728053247);
            childAt.setBackground(gradientDrawable2);
        }
        // Removing before posting keeps a single pending callback, so every call restarts the
        // 15000 ms delay instead of stacking timers.
        root.removeCallbacks(this.autoScrollRunnable);
        root.postDelayed(this.autoScrollRunnable, 15000L);
    }

    /**
     * Fills the meta line and synopsis. The detail's genres are used when non-empty, otherwise the
     * title's genres, and at most two are joined with ", ". The year comes from the detail
     * whenever one exists, even if it is 0, and any year of 0 or less is dropped.
     */
    public final void bindDetails(Title channel2, SeriesDetail seriesDetail) {
        List list = seriesDetail != null ? seriesDetail.genres : null;
        List genreList = (list == null || list.isEmpty()) ? null : list;
        if (genreList == null) {
            genreList = channel2.genres;
        }
        String genres = ListUtils.joinToString(ListUtils.take(genreList, 2), ", ", null, null, null, 62);
        String minutosDuracion = null;
        if (seriesDetail != null) {
            int minutes = seriesDetail.minutes;
            // Duration appears only with a detail, a positive value and a title that does not hide
            // it: 135 gives 2 h 15 min and 45 gives 45 min.
            if (minutes > 0 && !channel2.hidesDuration()) {
                minutosDuracion = (minutes >= 60 ? (minutes / 60) + " h " : "") + (minutes % 60) + " min";
            }
        }
        int year = seriesDetail != null ? seriesDetail.year : channel2.year;
        Integer vSplit = year > 0 ? Integer.valueOf(year) : null;
        // filterNotNull drops missing parts, so a full line reads like 2021 · Drama, Crime · 2 h
        // 15 min and an empty one stays blank.
        metaView.setText(ListUtils.joinToString(Clock.filterNotNull(new String[]{vSplit != null ? vSplit.toString() : null, !StringUtils.isBlank(genres) ? genres : null, minutosDuracion}), " · ", null, null, null, 62));
        String seasonstring = seriesDetail != null ? seriesDetail.synopsis : null;
        TextView descriptionView = this.descriptionView;
        descriptionView.setText(seasonstring == null ? "" : seasonstring);
        // INVISIBLE instead of GONE keeps the space the text takes in the layout.
        descriptionView.setVisibility(seasonstring == null || StringUtils.isBlank(seasonstring) ? View.INVISIBLE : View.VISIBLE);
    }
}
