/*
 * A swipeable banner card that shows either HTML in a lazily created WebView or a carousel of
 * image sections built from AdManager's slides, with a strip of page dots and a glow in the accent
 * color. bind builds the section list and paints the card. The current page index is kept in
 * AdManager.currentIndices under the banner id and read back through AdManager.normalizeIndex, so
 * the view itself keeps only a fractional position, the accent color and which of its two
 * ImageViews is in front. In onTouchEvent a horizontal drag calls prepareNext to load the
 * neighbour into the hidden ImageView, then applyOffset on each move; on release animateTo either
 * commits the page change or slides back. scheduleAutoAdvance posts autoAdvance after the banner's
 * interval, and trackImpression throttles impression records through the map shared in
 * AdManager.impressions.
 */
package app.ui2;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.b0_2;
import com.google.android.material.datepicker.o_2;
import com.dorvaro.mirror.tele.R;
import colors.ColorResolver;
import coroutines.CoroutineLauncher;
import coil.ImageLoader;
import coil.Coil;
import coil.request.ImageRequest;
import checks.Strings;
import a5.AnimationSpec;
import collections.Defaults;
import collections.ListUtils;
import math.MathUtils;
import outline.OutlineProvider;
import text.StringUtils;
import tuples.Pair2;

public final class BannerView extends FrameLayout {
   /**
    * Shared easing for the slide and page animations; with control points (0.23, 1) and (0.32, 1)
    * the curve rises fast and settles slowly.
    */
   public static final PathInterpolator INTERPOLATOR = new PathInterpolator(0.23F, 1.0F, 0.32F, 1.0F);
   public final float density;
   public final float touchSlop;
   /**
    * Horizontal distance a drag must pass before it starts: the larger of the system touch slop
    * and 24 dp, e.g. 72 px at density 3 unless the slop is larger.
    */
   public final float minFlingDistance;
   public final int mutedColor;
   public final int textColor;
   /**
    * Two images are stacked so one can slide out while the other slides in; currentIndex, which
    * must be 0 or 1, picks the front one and 1 - currentIndex the hidden one.
    */
   public final ImageView[] images;
   public final LinearLayout textBox;
   public final TextView titleView;
   public final TextView subtitleView;
   public final TextView badgeView;
   public final Paint dotPaint;
   public final Paint strokePaint;
   public final OutlineProvider outlineProvider;
   /**
    * Created on the first web banner and kept for later binds; when the banner shows images or the
    * empty state it is hidden, not removed.
    */
   public WebView webView;
   /**
    * HTML last loaded into webView, compared in bind so identical content is not reloaded.
    */
   public String lastHtml;
   public BannerItem item;
   /**
    * Declared as Object, but every use casts it to List; it holds ContentSection entries, or
    * Defaults.emptyList for web banners and before the first bind.
    */
   public Object items;
   public int currentIndex;
   /**
    * URL last requested for the front image; it is cleared to force the next image bind to reload.
    */
   public String lastImageUrl;
   public float aspectRatio;
   /**
    * Height in px of the dot strip below the card: 13 dp when a non-web banner has more than one
    * section, otherwise 0. It is added to the measured height and kept out of the background and
    * the glow.
    */
   public int dotsHeight;
   /**
    * Fractional page index read by dispatchDraw; a value between two integers partly stretches
    * both neighbouring dots.
    */
   public float position;
   public float downX;
   public float downY;
   /**
    * 0 while no horizontal drag is active; 1 when the finger moves left, toward the next index,
    * and -1 when it moves right.
    */
   public int dragDirection;
   public VelocityTracker velocityTracker;
   public ValueAnimator slideAnimator;
   public ValueAnimator pageAnimator;
   public ValueAnimator colorAnimator;
   /**
    * Taken from the current section's sortOrder; its alpha scales the glow in dispatchDraw, and an
    * alpha of 0 turns the glow off.
    */
   public int accentColor;
   public final b0_2 autoAdvance;
   public long resumeTime;
   public boolean quieto;

   /**
    * Builds the fixed child stack in add order: two full-size images, the centered text box used
    * for the empty state, then the badge in the top-left corner. createWebView later inserts the
    * WebView at index 0, beneath all of them.
    */
   public BannerView(Context context) {
      super(context);
      this.density = getResources().getDisplayMetrics().density;
      this.images = new ImageView[]{new ImageView(context), new ImageView(context)};
      this.textBox = new LinearLayout(context);
      this.titleView = new TextView(context);
      this.subtitleView = new TextView(context);
      this.badgeView = new TextView(context);
      this.aspectRatio = 2.0F;
      this.lastHtml = "";
      this.items = Defaults.emptyList;
      this.lastImageUrl = "";
      this.autoAdvance = new b0_2(12, this);
      this.dotPaint = new Paint(1);
      this.mutedColor = ColorResolver.resolveColor(context, R.color.muted);
      this.textColor = ColorResolver.resolveColor(context, R.color.text);
      this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
      this.minFlingDistance = Math.max(this.touchSlop, 24 * getResources().getDisplayMetrics().density);
      Paint paint = new Paint(1);
      paint.setStyle(Paint.Style.STROKE);
      this.strokePaint = paint;
      this.outlineProvider = new OutlineProvider(this, 2);

      for (int i = 0; i < 2; i++) {
         ImageView image = this.images[i];
         image.setScaleType(ImageView.ScaleType.CENTER_CROP);
         // Both images use the same outline provider as the WebView for clipping, so every layer
         // shares one shape.
         image.setClipToOutline(true);
         image.setOutlineProvider(this.outlineProvider);
         this.addView(image, new FrameLayout.LayoutParams(-1, -1));
      }

      this.textBox.setOrientation(1);
      this.textBox.setGravity(17);
      this.titleView.setTextColor(ColorResolver.resolveColor(context, R.color.text));
      this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
      this.titleView.setGravity(17);
      this.subtitleView.setTextColor(ColorResolver.resolveColor(context, R.color.muted));
      this.subtitleView.setGravity(17);
      this.textBox.addView(this.titleView);
      this.textBox.addView(this.subtitleView);
      this.addView(this.textBox, new FrameLayout.LayoutParams(-1, -1));
      this.badgeView.setTextColor(-1);
      this.badgeView.setTextSize(2, 10.0F);
      // Badge padding is 7 dp by 2 dp; at density 2 this is 14 px and 4 px, truncated by the int
      // cast.
      int horizontal = (int) (7 * this.density);
      int vertical = (int) (2 * this.density);
      this.badgeView.setPadding(horizontal, vertical, horizontal, vertical);
      GradientDrawable badgeBackground = new GradientDrawable();
      badgeBackground.setColor(-1728053248);
      badgeBackground.setCornerRadius(8 * this.density);
      this.badgeView.setBackground(badgeBackground);
      FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(-2, -2);
      badgeParams.gravity = 8388659;
      int margin = (int) (6 * this.density);
      badgeParams.setMargins(margin, margin, 0, 0);
      this.addView(this.badgeView, badgeParams);
      this.setOnClickListener(new o_2(8, this));
   }

   /**
    * Finishes a drag: over 350 ms it slides from fraction to 1 when commit is true, or back to 0
    * otherwise. A commit first moves the stored page index by direction, then starts the 250 ms
    * dot animation and, if the color differs, the 400 ms accent fade toward the new section.
    */
   public final void animateTo(int direction, float fraction, boolean commit) {
      BannerItem banner = this.item;
      if (banner == null) {
         return;
      }
      String key = banner.id;
      ValueAnimator running = this.slideAnimator;
      // The field is cleared before cancel because cancel runs the old animator's end listeners at
      // once, and onTouchEvent starts a new drag only while slideAnimator is null.
      if (running != null) {
         this.slideAnimator = null;
         running.cancel();
      }

      PathInterpolator slideEasing = INTERPOLATOR;
      if (commit) {
         int size = ((List) this.items).size();
         // Wraps the stored index into 0..size-1 even for negative steps: with size 5, index 4
         // plus 1 gives 0, and index 0 minus 1 gives (-1 % 5 + 5) % 5 = 4. An empty list stores 0.
         AdManager.currentIndices.put(key, size > 0 ? ((AdManager.normalizeIndex(size, key) + direction) % size + size) % size : 0);
         List list = (List) this.items;
         ContentSection section = (ContentSection) list.get(AdManager.normalizeIndex(list.size(), key));
         int to = AdManager.normalizeIndex(((List) this.items).size(), key);
         ValueAnimator previousPage = this.pageAnimator;
         if (previousPage != null) {
            previousPage.cancel();
         }

         // Starts from the current position, which may be fractional, so cutting off a previous
         // page animation continues without a jump.
         ValueAnimator pa = ValueAnimator.ofFloat(this.position, to);
         pa.setDuration(250L);
         pa.setInterpolator(slideEasing);
         pa.addUpdateListener(new ViewAnimationUpdater(this, 1));
         pa.start();
         this.pageAnimator = pa;
         // A section's sortOrder serves as its accent color.
         int newColor = section.sortOrder;
         ValueAnimator previousColor = this.colorAnimator;
         if (previousColor != null) {
            previousColor.cancel();
         }

         int oldColor = this.accentColor;
         if (newColor != oldColor) {
            // A transparent end fades from/to the other color's RGB instead of black.
            int from = Color.alpha(oldColor) == 0 ? newColor & 0xffffff : this.accentColor;
            int target = Color.alpha(newColor) == 0 ? this.accentColor & 0xffffff : newColor;
            ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), from, target);
            colorAnim.setDuration(400L);
            colorAnim.addUpdateListener(new ViewAnimationUpdater(this, 0));
            colorAnim.start();
            this.colorAnimator = colorAnim;
         }
      }

      // A release that does not commit eases back to 0, which restores the front image.
      ValueAnimator slide = ValueAnimator.ofFloat(fraction, commit ? 1.0F : 0.0F);
      slide.setDuration(350L);
      slide.setInterpolator(slideEasing);
      slide.addUpdateListener(new ValueAnimatorUpdateListener(this, direction));
      slide.addListener(new FlipAnimationListener(this, commit, banner));
      slide.start();
      this.slideAnimator = slide;
   }

   // Moves the current image out and the other one in; p runs from 0 to 1.
   public final void applyOffset(int direction, float p) {
      // w is the width plus a 12 dp gap, so the two images never touch. With width 1000 at density
      // 2, w is 1024; at p = 0.5 and direction 1 the front image sits at -512 and the other at
      // +512, both scaled to 0.96 with alpha 0.725.
      float width = this.getWidth();
      float w = 12 * this.density + width;
      int current = this.currentIndex;
      ImageView[] images = this.images;
      View icurrent = images[current];
      View iother = images[1 - current];
      // Direction 1 pushes the front image left and brings the other in from the right; -1 mirrors
      // this.
      icurrent.setTranslationX(-direction * p * w);
      iother.setTranslationX((1.0F - p) * direction * w);
      // At p = 0 the front image is unscaled and opaque while the other is at 0.92 scale and 0.45
      // alpha; at p = 1 these values swap.
      float s = 0.08F * p;
      float currentScale = 1.0F - s;
      float otherScale = s + 0.92F;
      icurrent.setScaleX(currentScale);
      icurrent.setScaleY(currentScale);
      float f = p * 0.55F;
      icurrent.setAlpha(1.0F - f);
      iother.setScaleX(otherScale);
      iother.setScaleY(otherScale);
      iother.setAlpha(f + 0.45F);
   }

   // Records an impression at most once per interval for the same key.
   public final void trackImpression() {
      BannerItem banner = this.item;
      if (banner != null) {
         ContentSection section;
         // Web banners have no section; for other banners the section at the stored index is
         // looked up, giving null when the list is empty.
         if (banner != null && banner.webContent == null) {
            List list = (List) this.items;
            section = (ContentSection) ListUtils.getOrNull(AdManager.normalizeIndex(list.size(), banner.id), list);
         } else {
            section = null;
         }

         // Sections of type "juegos" are never counted, and neither is a banner that is detached,
         // in a hidden window or not shown.
         if (!Strings.areEqual(section != null ? section.type : null, "juegos") && this.isAttachedToWindow()
               && this.getWindowVisibility() == 0 && this.isShown()) {
            String id = banner.id;
            String key;
            // The impression key is the section key, falling back to the web content title and
            // then to an empty string.
            if (section == null || (key = section.key) == null) {
               WebContent webContent = banner.webContent;
               if (webContent != null) {
                  key = webContent.title;
               } else {
                  key = "";
               }
            }

            // elapsedRealtime keeps counting in deep sleep and ignores changes to the wall clock,
            // so the interval check is unaffected by clock changes.
            long now = SystemClock.elapsedRealtime();
            HashMap impressions = AdManager.impressions;
            Pair2 last = (Pair2) impressions.get(id);
            // Records when there is no entry, when the key changed, or when at least
            // intervalSeconds have passed. With an interval of 8, the same key 7999 ms later is
            // skipped and 8000 ms later is recorded.
            if (last == null || !Strings.areEqual(last.first, key) || now - ((Number) last.second).longValue() >= banner.intervalSeconds * 1000L) {
               Long shownAt = now;
               impressions.put(id, new Pair2(key, shownAt));
               AdManager.recordImpression(0, id, key);
               if (section != null) {
                  List sectionItems = section.items;
                  // Only a section with items starts a PrefetchTask for them on AdManager.scope.
                  if (!sectionItems.isEmpty()) {
                     CoroutineLauncher.launch(AdManager.scope, null, new PrefetchTask(sectionItems, null, 0), 3);
                  }
               }
            }
         }
      }
   }

   /**
    * Builds the WebView and inserts it at child index 0, so the images, text box and badge draw
    * above it. JavaScript and DOM storage are on; file and content access, extra windows,
    * geolocation and media playback without a gesture are off. Exceptions from the WebView
    * constructor reach the caller, and bind catches them.
    */
   public final WebView createWebView() {
      WebView wv = new WebView(this.getContext());
      WebSettings ws = wv.getSettings();
      ws.setJavaScriptEnabled(true);
      ws.setDomStorageEnabled(true);
      ws.setAllowFileAccess(false);
      ws.setAllowContentAccess(false);
      ws.setSupportMultipleWindows(false);
      ws.setJavaScriptCanOpenWindowsAutomatically(false);
      ws.setMediaPlaybackRequiresUserGesture(true);
      ws.setGeolocationEnabled(false);
      wv.setVerticalScrollBarEnabled(false);
      wv.setHorizontalScrollBarEnabled(false);
      // A background color of 0 is fully transparent, so the card background shows through
      // transparent parts of the page.
      wv.setBackgroundColor(0);
      wv.setClipToOutline(true);
      wv.setOutlineProvider(this.outlineProvider);
      wv.setWebViewClient(new PageWebViewClient(2, this));
      this.addView(wv, 0, new FrameLayout.LayoutParams(-1, -1));
      this.webView = wv;
      return wv;
   }

   @Override
   public final void dispatchDraw(Canvas canvas) {
      // The glow is drawn before super.dispatchDraw, so it lies beneath the children.
      float colorAlpha = Color.alpha(this.accentColor) / 255.0F;
      float density = this.density;
      if (colorAlpha > 0.0F && this.getWidth() > 0) {
         // Glow in the accent color, drawn as fading concentric outlines.
         float layers = 12;
         // Twelve strokes, each 10 dp / 12 wide, stack outward and cover 10 dp beyond the card
         // edge; at density 2 each stroke is about 1.67 px.
         float strokeWidth = 10.0F * density / layers;
         Paint paint = this.strokePaint;
         paint.setStrokeWidth(strokeWidth);

         for (int i = 0; i < 12; i++) {
            float middle = i + 0.5F;
            float t = 1 - middle / layers;
            // Alpha falls off with the square of t: for a fully opaque accent, the innermost ring
            // (t about 0.958) gets alpha 84 and the outermost (t about 0.042) rounds down to 0.
            paint.setColor((int) (0.36F * colorAlpha * 255 * t * t) << 24 | this.accentColor & 0xffffff);
            float offset = middle * strokeWidth;
            float radius = layers * density + offset;
            // Each ring's rectangle grows by its offset on every side and its corner radius grows
            // with it from 12 dp; the bottom edge follows the card, not the dot strip.
            canvas.drawRoundRect(-offset, -offset, this.getWidth() + offset, this.getHeight() - this.dotsHeight + offset, radius, radius, paint);
         }
      }

      super.dispatchDraw(canvas);
      if (this.dotsHeight > 0) {
         // Page indicator: the active dot stretches into a pill.
         int n = ((List) this.items).size();
         float radius = density * 2.5F;
         float[] widths = new float[n];

         for (int i = 0; i < n; i++) {
            widths[i] = MathUtils.clamp(1 - Math.abs(i - this.position), 0.0F, 1.0F) * (9 * density) + 5 * density;
         }

         float width = this.getWidth();
         float total = 0.0F;

         for (int i = 0; i < n; i++) {
            total += widths[i];
         }

         float gap = 5 * density;
         // Dot centers sit 8 dp into the 13 dp strip below the card.
         float top = 8 * density + (this.getHeight() - this.dotsHeight);
         // With three dots at density 2 and position 1 on a 1000 px view, the widths are 10, 28
         // and 10 and the gaps 10, so the first dot starts at (1000 - 48 - 20) / 2 = 466.
         float x = (width - total - (n - 1) * gap) / 2;

         for (int i = 0; i < n; i++) {
            float t = MathUtils.clamp(1 - Math.abs(i - this.position), 0.0F, 1.0F);
            Object color = new ArgbEvaluator().evaluate(t, this.mutedColor, this.textColor);
            Paint paint = this.dotPaint;
            paint.setColor((Integer) color);
            // setAlpha replaces the alpha of the blended color: 0.9 × 255 gives 229 for the active
            // dot and 0.45 × 255 gives 114 for the others.
            paint.setAlpha((int) ((t * 0.45F + 0.45F) * 255));
            canvas.drawRoundRect(x, top - radius, x + widths[i], top + radius, radius, radius, paint);
            x = widths[i] + gap + x;
         }
      }
   }

   /**
    * Rebuilds the section list, resets drag and animation state without animating, picks the web,
    * empty or image layout, then reschedules auto-advance and checks for an impression.
    */
   public final void bind(BannerItem banner) {
      CardKind tira = CardKind.TIRA;
      float ratio = banner.aspectRatio;
      // A new aspect ratio needs a new measure, because onMeasure derives the height from it.
      if (ratio != this.aspectRatio) {
         this.aspectRatio = ratio;
         this.requestLayout();
      }

      this.item = banner;
      Object resolved;
      if (banner.webContent != null) {
         resolved = Defaults.emptyList;
      } else {
         Context context = this.getContext();
         Object allSlides = AdManager.slides;
         ArrayList slides = new ArrayList<>();
         Iterator iterator = ((Iterable) allSlides).iterator();

         while (iterator.hasNext()) {
            Object element = iterator.next();
            RawSlide slide = (RawSlide) element;
            List allowedKeys = banner.allowedKeys;
            // A null allowedKeys admits every slide key; otherwise the slide's key must be listed.
            // In both cases the slide must also pass AdManager.isAvailable.
            if (allowedKeys != null && !allowedKeys.contains(slide.key) || !AdManager.isAvailable(slide)) {
               continue;
            }
            slides.add(element);
         }

         ArrayList sections = new ArrayList<>();
         int size = slides.size();
         int i = 0;
         while (i < size) {
            Object element = slides.get(i);
            i++;
            RawSlide slide = (RawSlide) element;
            String label;
            // TIRA banners label their sections with primaryLabel and other kinds with
            // secondaryLabel; a slide whose label is blank produces no section.
            if (banner.kind == tira) {
               label = slide.primaryLabel;
            } else {
               label = slide.secondaryLabel;
            }

            ContentSection section;
            if (StringUtils.isBlank(label)) {
               section = null;
            } else {
               section = new ContentSection(AdManager.toDisplayText(label), slide.title, slide.key, slide.items, slide.extras, slide.sortOrder, slide.type);
            }
            if (section != null) {
               sections.add(section);
            }
         }

         LoadCallback onArcade = new LoadCallback(this, 11, banner);
         // Only the banner with id "envivo_arriba" asks AdManager.idSupplier for an extra URL.
         if (banner.id.equals("envivo_arriba")) {
            String url = null;
            try {
               IdSupplier supplier = AdManager.idSupplier;
               url = supplier != null ? (String) supplier.get() : null;
            } catch (Exception e) {
               // A failing supplier just leaves the URL unset.
            }
            if (url != null && !StringUtils.isBlank(url)) {
               // When AdManager.baseUrl and the URL agree after substringBefore on '?', an extra
               // "Arcade" section for the URL is appended. Otherwise a URL not yet seen is loaded
               // once through Coil, remembered in AdManager.lastSeenUrl, with onArcade wrapped in
               // the request listener, and the list stays as built.
               if (StringUtils.substringBefore(AdManager.baseUrl, '?').equals(StringUtils.substringBefore(url, '?'))) {
                  resolved = ListUtils.plus(sections, new ContentSection(url, "", "Arcade", null, null, 24));
               } else {
                  if (!Strings.areEqual(AdManager.lastSeenUrl, url)) {
                     AdManager.lastSeenUrl = url;
                     ImageLoader loader = Coil.imageLoader(context);
                     ImageRequest.Builder request = new ImageRequest.Builder(context);
                     request.data(url);
                     request.listener(new AnimationSpec(url, 10, onArcade));
                     loader.enqueue(request.build());
                  }
                  resolved = sections;
               }
            } else {
               resolved = sections;
            }
         } else {
            resolved = sections;
         }
      }

      this.items = resolved;
      // Any slide in progress is dropped and both images return to rest, since the new list may
      // not match the old positions.
      ValueAnimator running = this.slideAnimator;
      if (running != null) {
         this.slideAnimator = null;
         running.cancel();
      }

      this.dragDirection = 0;
      ImageView[] images = this.images;
      for (int index = 0, length = images.length; index < length; index++) {
         View child = images[index];
         child.animate().cancel();
         child.setTranslationX(0.0F);
         child.setScaleX(1.0F);
         child.setScaleY(1.0F);
         child.setAlpha(1.0F);
      }

      int bottom;
      if (banner.webContent == null && ((List) this.items).size() > 1) {
         bottom = (int) (13 * this.density);
      } else {
         bottom = 0;
      }

      // Only a change in strip height touches layout. Children whose gravity is -1, which leaves
      // out the badge with its gravity set in the constructor, get the strip height as bottom
      // margin so they end above the strip.
      if (bottom != this.dotsHeight) {
         this.dotsHeight = bottom;
         for (int index = 0, count = this.getChildCount(); index < count; index++) {
            ViewGroup.LayoutParams layoutParams = this.getChildAt(index).getLayoutParams();
            FrameLayout.LayoutParams params;
            if (layoutParams instanceof FrameLayout.LayoutParams) {
               params = (FrameLayout.LayoutParams) layoutParams;
            } else {
               params = null;
            }

            if (params != null) {
               int gravity = params.gravity;
               if (gravity == -1 || gravity == -1) {
                  params.bottomMargin = bottom;
               }
            }
         }

         this.requestLayout();
      }

      ValueAnimator previousPage = this.pageAnimator;
      if (previousPage != null) {
         previousPage.cancel();
      }

      String id = banner.id;
      // Position and accent color jump straight to the stored page, unlike the animated path in
      // animateTo.
      this.position = AdManager.normalizeIndex(((List) this.items).size(), id);
      ValueAnimator previousColor = this.colorAnimator;
      if (previousColor != null) {
         previousColor.cancel();
      }

      int to;
      if (banner.webContent == null && !((List) this.items).isEmpty()) {
         List list = (List) this.items;
         to = ((ContentSection) list.get(AdManager.normalizeIndex(list.size(), banner.id))).sortOrder;
      } else {
         to = 0;
      }

      this.accentColor = to;
      this.invalidate();
      int surface = ColorResolver.resolveColor(this.getContext(), R.color.surface);
      WebContent webContent = banner.webContent;
      // Without a usable WebView, the web banner falls back to the layout below.
      webSetup: {
         if (webContent != null) {
            WebView wv = this.webView;
            if (wv == null) {
               try {
                  // A failing WebView constructor is caught here. Since items was set to the empty
                  // list for web banners, the fallback then shows the empty-state layout.
                  wv = this.createWebView();
               } catch (Exception e) {
                  break webSetup;
               }
            }

            // Reloads only when the HTML text changed, so binding the same banner again keeps the
            // page's state.
            if (!webContent.html.equals(this.lastHtml)) {
               String html = this.lastHtml = webContent.html;
               wv.loadDataWithBaseURL(webContent.baseUrl, html, "text/html", "utf-8", null);
            }

            wv.setVisibility(View.VISIBLE);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(surface);
            shape.setCornerRadius(12 * this.density);
            this.applyBackground(shape);
            this.textBox.setVisibility(View.GONE);
            for (ImageView image : this.images) {
               image.setVisibility(View.GONE);
            }

            this.badgeView.setText(AdManager.overlayTitle);
            this.badgeView.setVisibility(StringUtils.isBlank(AdManager.overlayTitle) ? View.GONE : View.VISIBLE);
            this.badgeView.bringToFront();
            // Clearing lastImageUrl makes the image path reload if this view later binds images
            // again.
            this.lastImageUrl = "";
            this.setContentDescription(AdManager.overlayTitle + ": " + webContent.title);
            this.scheduleAutoAdvance();
            this.trackImpression();
            return;
         }
      }

      boolean empty = ((List) this.items).isEmpty();
      View wv = this.webView;
      if (empty) {
         if (wv != null) {
            wv.setVisibility(View.GONE);
         }

         GradientDrawable shape = new GradientDrawable();
         shape.setColor(surface);
         shape.setCornerRadius(12 * this.density);
         // The empty state adds a dashed outline 1.5 dp wide, with 6 dp dashes and 4 dp gaps.
         shape.setStroke((int) (1.5F * this.density), 1721408160, 6 * this.density, 4 * this.density);
         this.applyBackground(shape);
         // TIRA banners use the smaller text sizes.
         boolean compact = banner.kind == tira;
         this.titleView.setText(AdManager.emptyTitle);
         this.titleView.setTextSize(2, compact ? 14.0F : 16.0F);
         this.subtitleView.setText(AdManager.emptySubtitle);
         this.subtitleView.setTextSize(2, compact ? 12.0F : 13.0F);
         this.subtitleView.setVisibility(StringUtils.isBlank(AdManager.emptySubtitle) ? View.GONE : View.VISIBLE);
         this.textBox.setVisibility(View.VISIBLE);
         this.badgeView.setVisibility(View.GONE);
         for (ImageView image : this.images) {
            image.setVisibility(View.GONE);
         }

         this.lastImageUrl = "";
         this.setContentDescription(AdManager.emptyTitle);
      } else {
         if (wv != null) {
            wv.setVisibility(View.GONE);
         }

         GradientDrawable shape = new GradientDrawable();
         shape.setColor(surface);
         shape.setCornerRadius(12 * this.density);
         this.applyBackground(shape);
         this.textBox.setVisibility(View.GONE);
         this.badgeView.setText(AdManager.overlayTitle);
         this.badgeView.setVisibility(StringUtils.isBlank(AdManager.overlayTitle) ? View.GONE : View.VISIBLE);
         List list = (List) this.items;
         ContentSection section = (ContentSection) list.get(AdManager.normalizeIndex(list.size(), banner.id));
         ImageView image = this.images[this.currentIndex];
         image.setVisibility(View.VISIBLE);
         image.setAlpha(1.0F);
         this.images[1 - this.currentIndex].setVisibility(View.GONE);
         // The request is skipped only when both the last bound URL and the front image's tag
         // match. The tag check matters because prepareNext may have loaded a different URL into
         // this ImageView.
         if (!Strings.areEqual(section.id, this.lastImageUrl) || !Strings.areEqual(image.getTag(), section.id)) {
            String type = section.type;
            String url = section.id;
            // Sections of type "juegos" stretch their image to fill the view; others crop it to
            // the center.
            image.setScaleType(Strings.areEqual(type, "juegos") ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
            image.setTag(url);
            ImageLoader loader = Coil.imageLoader(image.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(image.getContext());
            request.data(url);
            request.target(image); loader.enqueue(request.build());
            this.lastImageUrl = section.id;
         }

         this.setContentDescription(AdManager.overlayTitle + ": " + section.key);
      }

      this.scheduleAutoAdvance();
      this.trackImpression();
   }

   /**
    * The inset keeps the card background out of the dot strip. setBackground may take padding from
    * the drawable, and an InsetDrawable reports its bottom inset, so padding is reset and only the
    * bottom margins set in bind reserve the strip.
    */
   public final void applyBackground(GradientDrawable shape) {
      this.setBackground(this.dotsHeight > 0 ? new InsetDrawable(shape, 0, 0, 0, this.dotsHeight) : shape);
      this.setPadding(0, 0, 0, 0);
   }

   /**
    * Loads the neighbouring section into the hidden ImageView and parks it just off-screen on the
    * side the drag reveals it from. It is reached from onTouchEvent only after a drag has started,
    * and a drag needs more than one item.
    */
   public final void prepareNext(int direction) {
      BannerItem banner = this.item;
      if (banner == null) {
         return;
      }
      List list = (List) this.items;
      // The index wraps both ways: with 5 items at index 0 and direction -1, (0 - 1) % 5 = -1, and
      // then (5 - 1) % 5 = 4.
      int nextIdx = (AdManager.normalizeIndex(list.size(), banner.id) + direction) % ((List) this.items).size();
      ContentSection section = (ContentSection) list.get((((List) this.items).size() + nextIdx) % ((List) this.items).size());
      ImageView image = this.images[1 - this.currentIndex];
      image.animate().cancel();
      if (!Strings.areEqual(image.getTag(), section.id)) {
         String type = section.type;
         String url = section.id;
         image.setScaleType(Strings.areEqual(type, "juegos") ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
         image.setTag(url);
         ImageLoader loader = Coil.imageLoader(image.getContext());
         ImageRequest.Builder request = new ImageRequest.Builder(image.getContext());
         request.data(url);
         request.target(image); loader.enqueue(request.build());
      }

      image.setVisibility(View.VISIBLE);
      // applyOffset at 0 places the hidden image one full step away at 0.92 scale and 0.45 alpha,
      // ready for the drag to move it.
      this.applyOffset(direction, 0.0F);
   }

   public final boolean getQuieto() {
      return this.quieto;
   }

   public final void scheduleAutoAdvance() {
      b0_2 advance = this.autoAdvance;
      // Removing first keeps at most one autoAdvance post pending however often this runs. Nothing
      // is posted for a list of one or no items, while detached, or while quieto is true.
      this.removeCallbacks(advance);
      BannerItem banner = this.item;
      if (banner != null && ((List) this.items).size() > 1 && this.isAttachedToWindow() && !this.quieto) {
         // With intervalSeconds of 6, the next advance is posted 6000 ms later.
         this.postDelayed(advance, banner.intervalSeconds * 1000L);
      }
   }

   @Override
   public final void onAttachedToWindow() {
      // Resumes the WebView paused on detach and restarts the timer and the impression check,
      // which both require the view to be attached.
      super.onAttachedToWindow();
      WebView wv = this.webView;
      if (wv != null) {
         wv.onResume();
      }

      this.scheduleAutoAdvance();
      this.trackImpression();
   }

   @Override
   public final void onDetachedFromWindow() {
      this.removeCallbacks(this.autoAdvance);
      ValueAnimator animator = this.colorAnimator;
      if (animator != null) {
         animator.cancel();
      }

      WebView wv = this.webView;
      if (wv != null) {
         wv.onPause();
      }

      super.onDetachedFromWindow();
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The height is width / aspectRatio, rounded, plus the dot strip, passed as an exact spec;
      // e.g. 1080 px at ratio 2 with a 26 px strip measures 566 px. A zero width with a zero ratio
      // gives NaN, which throws.
      float dimension = View.MeasureSpec.getSize(widthMeasureSpec) / this.aspectRatio;
      if (!Float.isNaN(dimension)) {
         super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Math.round(dimension) + this.dotsHeight, 1073741824));
         return;
      }
      throw new IllegalArgumentException("Cannot round NaN value.");
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // Drags need a bound banner with at least two sections; other touches still reach the
      // handling in super, so clicks keep working.
      boolean canDrag = this.item != null && ((List) this.items).size() > 1;
      switch (event.getActionMasked()) {
         case 0: {
            // Starts a gesture: keeps the touch point and replaces any previous VelocityTracker.
            // For a draggable banner it asks the parent not to intercept, so a scrolling container
            // cannot take the first moves.
            this.downX = event.getX();
            this.downY = event.getY();
            this.dragDirection = 0;
            VelocityTracker vt = this.velocityTracker;
            if (vt != null) {
               vt.recycle();
            }

            VelocityTracker tracker = VelocityTracker.obtain();
            tracker.addMovement(event);
            this.velocityTracker = tracker;
            if (canDrag) {
               ViewParent parent = this.getParent();
               if (parent != null) {
                  parent.requestDisallowInterceptTouchEvent(true);
               }
            }
            break;
         }
         case 1:
         case 3: {
            // Only an active drag is finished here; a tap falls through to super so the click
            // listener can fire.
            if (this.dragDirection != 0) {
               VelocityTracker vt = this.velocityTracker;
               if (vt != null) {
                  vt.addMovement(event);
               }

               vt = this.velocityTracker;
               if (vt != null) {
                  vt.computeCurrentVelocity(1000);
               }

               vt = this.velocityTracker;
               // Dividing by density turns the velocity from px/s into dp/s.
               float vx = (vt != null ? vt.getXVelocity() : 0.0F) / this.density;
               float dx = event.getX() - this.downX;
               // The fraction uses the same span, width plus 12 dp, as applyOffset, so the release
               // animation continues from where the finger left the images.
               float fraction = MathUtils.clamp(Math.abs(dx) / (12 * this.density + this.getWidth()), 0.0F, 1.0F);
               // Commits only on lift: when more than a third was dragged, or on a fling faster
               // than 600 dp/s over more than 48 dp in the drag's direction. At width 1000 and
               // density 2, dx = -400 gives 400/1024 = 0.39 and commits, and so does dx = -120
               // with vx = -700 dp/s.
               boolean commit = event.getActionMasked() == MotionEvent.ACTION_UP && (fraction > 0.33333334F
                     || Math.abs(vx) > 600.0F && Math.abs(dx) > 48 * this.density && (vx < 0.0F) == (this.dragDirection == 1));
               this.animateTo(this.dragDirection, fraction, commit);
               if (commit) {
                  // A committed swipe clears quieto, so auto-advance can run again.
                  this.setQuieto(false);
               }

               this.dragDirection = 0;
               vt = this.velocityTracker;
               if (vt != null) {
                  vt.recycle();
               }

               this.velocityTracker = null;
               this.scheduleAutoAdvance();
               return true;
            }
            break;
         }
         case 2: {
            VelocityTracker vt = this.velocityTracker;
            if (vt != null) {
               vt.addMovement(event);
            }

            float dx = event.getX() - this.downX;
            // A mostly vertical move past the touch slop, before any drag has started, hands the
            // gesture back to the parent.
            if (this.dragDirection == 0 && Math.abs(event.getY() - this.downY) > this.touchSlop
                  && Math.abs(dx) <= Math.abs(event.getY() - this.downY) * 1.5F) {
               ViewParent parent = this.getParent();
               if (parent != null) {
                  parent.requestDisallowInterceptTouchEvent(false);
               }
            }

            // A drag starts only when horizontal travel passes minFlingDistance and is more than
            // 1.5 times the vertical travel, and never while a release animation is still running.
            if (this.dragDirection == 0 && canDrag && this.slideAnimator == null && Math.abs(dx) > this.minFlingDistance
                  && Math.abs(dx) > Math.abs(event.getY() - this.downY) * 1.5F) {
               ViewParent parent = this.getParent();
               if (parent != null) {
                  parent.requestDisallowInterceptTouchEvent(true);
               }

               // Cancel the pending click once a horizontal drag starts.
               MotionEvent cancel = MotionEvent.obtain(event);
               cancel.setAction(MotionEvent.ACTION_CANCEL);
               super.onTouchEvent(cancel);
               cancel.recycle();
               // Auto-advance is paused for the drag and rescheduled when the drag ends.
               this.removeCallbacks(this.autoAdvance);
               int start;
               // Dragging left (dx < 0) means direction 1, which brings the next item in from the
               // right.
               if (dx < 0.0F) {
                  start = 1;
               } else {
                  start = -1;
               }

               this.dragDirection = start;
               this.prepareNext(start);
            }

            int current = this.dragDirection;
            if (current != 0) {
               int wanted = -1;
               if (dx < 0.0F) {
                  wanted = 1;
               }

               // Moving back across the starting point flips direction and loads the other
               // neighbour.
               if (wanted != current) {
                  this.dragDirection = wanted;
                  this.prepareNext(wanted);
               }

               this.applyOffset(this.dragDirection, MathUtils.clamp(Math.abs(dx) / (12 * this.density + this.getWidth()), 0.0F, 1.0F));
               return true;
            }
            break;
         }
      }

      return super.onTouchEvent(event);
   }

   @Override
   public final void onWindowFocusChanged(boolean hasWindowFocus) {
      super.onWindowFocusChanged(hasWindowFocus);
      if (hasWindowFocus) {
         this.resumeTime = 0L;
      }
   }

   @Override
   public final void onWindowVisibilityChanged(int visibility) {
      super.onWindowVisibilityChanged(visibility);
      // 0 is the window visibility that trackImpression requires, so the impression is checked
      // again when the window becomes visible.
      if (visibility == 0) {
         this.trackImpression();
      }
   }

   public final void setQuieto(boolean value) {
      // true cancels the pending advance; false reposts it if the other conditions allow.
      this.quieto = value;
      this.scheduleAutoAdvance();
   }
}
