/*
 * Binds a list of Channel2 entries to rows built in code (logo frame, title, subtitle, badge and
 * star), either for a TV list driven by handler callbacks or for the list under CanalActivity. m
 * builds each row's view tree once. l then fills that tree for a position: logo image or name
 * label, title and subtitle cut from the name, the selected indicator, click and focus listeners,
 * and the star through updateFavoriteStar. selectedKey holds the id of the highlighted row and is
 * set by refresh or submitChannels. d derives each item id from the channel id's hashCode.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tele.util.AppConfig;

import com.dorvaro.mirror.CanalActivity;
import androidx.recyclerview.widget.RecyclerView;

public final class ChannelListAdapter extends w3.h0_2 {
   /**
    * Raw List of Channel2 that starts as h7.q_2.n. This class only reads it or replaces it whole,
    * never adds to or removes from it.
    */
   public List channels;
   /**
    * Id of the channel drawn as selected. l compares it with channel.id.equals, so a null value
    * marks no row.
    */
   public String selectedKey;
   /**
    * The three handlers are set only by the TV-list constructor and stay null when canal is set.
    * updateFavoriteStar reads favoriteChecker only when canal is null.
    */
   public final TeleMenuHandler clickHandler;
   public final TeleMenuHandler favoriteChecker;
   public final TvCommandHandler stateProvider;
   /** The channel screen this list sits under (its own constructor); null for the TV list. */
   public final CanalActivity canal;

   public ChannelListAdapter(TeleMenuHandler clickHandler, TvCommandHandler stateProvider, TeleMenuHandler favoriteChecker) {
      this.canal = null;
      this.clickHandler = clickHandler;
      this.stateProvider = stateProvider;
      this.favoriteChecker = favoriteChecker;
      this.channels = h7.q_2.n;
      this.s(true);
   }

   /**
    * The list under CanalActivity's player: a row plays its channel there and the star keeps the
    * favourite in PlaybackStore. CanalActivity sets channels and calls refresh.
    */
   public ChannelListAdapter(CanalActivity canal) {
      this.canal = canal;
      this.clickHandler = null;
      this.stateProvider = null;
      this.favoriteChecker = null;
      this.channels = h7.q_2.n;
      this.s(true);
   }

   /** Redraws every row for the channels just set, marking the channel CanalActivity is showing. */
   public final void refresh() {
      // With the TV-list constructor canal is null, so refresh clears selectedKey and no row is
      // marked.
      Channel2 current = this.canal != null ? this.canal.currentChannel : null;
      this.selectedKey = current != null ? current.id : null;
      this.f();
   }

   /**
    * Takes the adapter explicitly, so it can redraw the star of any holder outside a bind pass. On
    * the channel screen the favourite state comes from PlaybackStore; otherwise favoriteChecker.a
    * receives the channel id and its result is cast to Boolean.
    */
   public static final void updateFavoriteStar(ChannelListAdapter adapter, Channel2 channel, ChannelHolder holder) {
      boolean favorite = adapter.canal != null ? PlaybackStore.isFavorite(adapter.canal, channel.id)
            : (Boolean)adapter.favoriteChecker.a(channel.id);
      TextView star = holder.star;
      String symbol;
      if (favorite) {
         symbol = "★";
      } else {
         symbol = "☆";
      }

      star.setText((CharSequence)symbol);
      int color;
      // The non-favourite colour is the same value m uses for the subtitle text.
      if (favorite) {
         color = -14003;
      } else {
         color = -7696200;
      }

      star.setTextColor(color);
   }

   @Override
   public int c() {
      return this.channels.size();
   }

   @Override
   public long d(int position) {
      // The channel id's 32-bit String hashCode is widened to long, so equal ids always give equal
      // item ids.
      return (long)((Channel2)this.channels.get(position)).id.hashCode();
   }

   @Override
   public void l(w3.g1_2 viewHolder, int position) {
      ChannelHolder holder = (ChannelHolder)viewHolder;
      View star = holder.star;
      View card = holder.card;
      TextView subtitle = holder.subtitle;
      Channel2 channel = (Channel2)this.channels.get(position);
      Context context = holder.a.getContext();
      float density = context.getResources().getDisplayMetrics().density;
      c8.i_2 ipPattern = PerelmanUrls.ipPattern;
      FrameLayout logoFrame = holder.logoFrame;
      String name = channel.name;
      // A holder is reused across positions, so the frame is emptied first; without this, an old
      // logo or label would stay next to the new one.
      logoFrame.removeAllViews();
      LogoRepository logos = LogoRepository.INSTANCE;
      String logoUrl = LogoRepository.resolveLogoUrl(channel);
      int logoType = LogoRepository.getLogoType(channel);
      c8.i_2 digitBoundary = ChannelAdapter.LETTER_DIGIT_BOUNDARY;
      // When lacksLogo is true, the frame background is forced to "blanco" instead of the
      // channel's own background name.
      boolean noLogo = AppConfig.lacksLogo(logoType, logoUrl);
      String background;
      if (noLogo) {
         background = "blanco";
      } else {
         background = LogoRepository.getBackgroundName(channel);
      }

      // The 8dp corner radius is converted to pixels; at density 2.0 that gives 16px.
      logoFrame.setBackground(new RoundedBorderDrawable(background, 8.0F * density));
      if (noLogo) {
         // without a logo the channel name is shown in the frame
         TextView label = new TextView(context);
         // Uses the same text expression as the title set below, so the label and the title show
         // the same part of the name.
         label.setText((CharSequence)c8.k_2.Y0(c8.k_2.U0(name, " · ")).toString());
         label.setTextSize(11.0F);
         label.setTypeface(label.getTypeface(), 1);
         // 17 is Gravity.CENTER and style 1 is bold. Two lines with an end ellipsis keep a long
         // name inside the frame.
         label.setGravity(17);
         Strings strings = Strings.INSTANCE;
         label.setTextColor(Strings.color("color.canales_sin_logo_tinta", "#0B0E1F"));
         label.setMaxLines(2);
         label.setEllipsize(TextUtils.TruncateAt.END);
         int padding = (int)(4.0F * density);
         label.setPadding(padding, 0, padding, 0);
         logoFrame.addView((View)label, (ViewGroup.LayoutParams)(new FrameLayout.LayoutParams(-1, -1)));
      } else {
         ImageView image = new ImageView(context);
         image.setScaleType(ImageView.ScaleType.FIT_CENTER);
         // With a URL, the URL is the request data, and logoType is also passed to request.e when
         // it is non-zero. With no URL, the boxed logoType itself becomes the request data.
         if (logoUrl != null) {
            h4.j_2 loader = h4.a_2.a(image.getContext());
            r4.i_2 request = new r4.i_2(image.getContext());
            request.c = logoUrl;
            request.g(image);
            request.c();
            if (logoType != 0) {
               request.e(logoType);
            }

            loader.b(request.b());
         } else {
            Integer resource = logoType;
            h4.j_2 loader = h4.a_2.a(image.getContext());
            r4.i_2 request = new r4.i_2(image.getContext());
            request.c = resource;
            request.g(image);
            loader.b(request.b());
         }

         // The image fills the frame minus 9dp side margins and 7dp top and bottom margins; at
         // density 3.0 these are 27px and 21px.
         ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(-1, -1);
         int horizontal = (int)(9.0F * density);
         int vertical = (int)(7.0F * density);
         params.setMargins(horizontal, vertical, horizontal, vertical);
         logoFrame.addView(image, params);
      }

      holder.title.setText((CharSequence)c8.k_2.Y0(c8.k_2.U0(name, " · ")).toString());
      String subtitleText = "";
      // If rest is non-empty it is formatted by CountryCodes.format. Otherwise the country from
      // CountryCodes.crear is formatted, unless c8.k_2.F0 is true for it, in which case the
      // subtitle stays empty.
      String rest = c8.k_2.Y0(c8.k_2.R0(name, " · ", "")).toString();
      if (rest.length() > 0) {
         subtitleText = CountryCodes.format(rest);
      } else {
         String country = CountryCodes.crear(channel);
         if (!c8.k_2.F0(country)) {
            subtitleText = CountryCodes.format(country);
         }
      }

      subtitle.setText((CharSequence)subtitleText);
      int subtitleVisibility;
      // An empty subtitle gets visibility 8 (GONE), which takes no space, so no blank line is left
      // under the title.
      if (subtitleText.length() == 0) {
         subtitleVisibility = 8;
      } else {
         subtitleVisibility = 0;
      }

      subtitle.setVisibility(subtitleVisibility);
      int selectedVisibility;
      // The call is made on channel.id, so a null selectedKey matches no row. 0 is VISIBLE and 8
      // is GONE.
      if (channel.id.equals(this.selectedKey)) {
         selectedVisibility = 0;
      } else {
         selectedVisibility = 8;
      }

      holder.selectedIndicator.setVisibility(selectedVisibility);
      card.setTag(Globals.seekBar(channel));
      CanalActivity canal = this.canal;
      if (canal != null) {
         // On the channel screen the row switches playback to its channel and the star toggles
         // the favourite, then the screen redraws the list.
         card.setOnClickListener(v -> canal.showChannel(channel));
      } else {
         card.setOnClickListener(new ClickActionListener(this, 27, channel));
      }
      // The star is drawn on every rebind, so its symbol and colour follow the current favourite
      // state before its listeners are attached.
      updateFavoriteStar(this, channel, holder);
      star.setOnFocusChangeListener(new FocusHighlightListener(holder, this, channel, 0));
      // The star follows the same split as the card. On the channel screen it gets
      // ClickActionListener with canal and code 3; on the TV list it gets ActionClickListener3
      // with code 9, while the card there uses ClickActionListener with code 27.
      star.setOnClickListener(canal != null ? new ClickActionListener(canal, 3, channel) : new ActionClickListener3(this, channel, holder, 9));
   }

   @Override
   public w3.g1_2 m(ViewGroup parent, int viewType) {
      Context context = parent.getContext();
      float density = context.getResources().getDisplayMetrics().density;
      // The focused shape is added before the empty state array because StateListDrawable picks
      // the first entry that matches, and an empty array matches every state. Reversed, the
      // focused look would never show.
      StateListDrawable cardBackground = new StateListDrawable();
      int[] focusedState = {android.R.attr.state_focused};
      GradientDrawable focusedShape = new GradientDrawable();
      float radius = 8 * density;
      focusedShape.setCornerRadius(radius);
      focusedShape.setColor(-349556923);
      // stroke is 3dp, reused below as the badge's top and bottom padding; at density 2.0 it is
      // 6px.
      int stroke = (int)(3 * density);
      focusedShape.setStroke(stroke, -1);
      cardBackground.addState(focusedState, focusedShape);
      int[] defaultState = new int[0];
      GradientDrawable defaultShape = new GradientDrawable();
      defaultShape.setCornerRadius(radius);
      defaultShape.setColor(452984831);
      cardBackground.addState(defaultState, defaultShape);
      FrameLayout logoFrame = new FrameLayout(context);
      TextView title = new TextView(context);
      title.setTextSize(15.0F);
      title.setTypeface(title.getTypeface(), 1);
      title.setTextColor(-921103);
      title.setMaxLines(1);
      TextUtils.TruncateAt end = TextUtils.TruncateAt.END;
      title.setEllipsize(end);
      TextView subtitle = new TextView(context);
      subtitle.setTextSize(11.5F);
      subtitle.setTextColor(-7696200);
      subtitle.setMaxLines(1);
      subtitle.setEllipsize(end);
      LinearLayout texts = new LinearLayout(context);
      texts.setOrientation(1);
      texts.addView((View)title);
      LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(-2, -2);
      subtitleParams.topMargin = (int)(1 * density);
      texts.addView((View)subtitle, (ViewGroup.LayoutParams)subtitleParams);
      TextView badge = new TextView(context);
      Strings strings = Strings.INSTANCE;
      badge.setText((CharSequence)Strings.text("tele.viendo", "VIENDO"));
      badge.setTextSize(10.0F);
      badge.setTypeface(badge.getTypeface(), 1);
      badge.setLetterSpacing(0.06F);
      badge.setTextColor(-1);
      int badgePadding = (int)(7 * density);
      badge.setPadding(badgePadding, stroke, badgePadding, stroke);
      GradientDrawable badgeBackground = new GradientDrawable();
      badgeBackground.setCornerRadius(5 * density);
      badgeBackground.setColor(-12756226);
      badge.setBackground(badgeBackground);
      LinearLayout content = new LinearLayout(context);
      content.setOrientation(0);
      content.setGravity(16);
      content.setBackground(cardBackground);
      // content copies the drawable state of the focusable card, so the card background's focused
      // shape appears while the card holds focus.
      content.setDuplicateParentStateEnabled(true);
      content.setPadding((int)(16 * density), 0, (int)(12 * density), 0);
      // Width 0 with weight 1 gives the text column all the width the badge does not use.
      content.addView((View)texts, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(0, -2, 1.0F)));
      ViewGroup.MarginLayoutParams badgeParams = new LinearLayout.LayoutParams(-2, -2);
      badgeParams.setMarginStart((int)(10 * density));
      content.addView((View)badge, (ViewGroup.LayoutParams)badgeParams);
      LinearLayout card = new LinearLayout(context);
      card.setOrientation(0);
      card.setGravity(16);
      card.setFocusable(true);
      card.setClickable(true);
      card.addView((View)logoFrame, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams((int)(92 * density), -1)));
      ViewGroup.MarginLayoutParams contentParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
      // The 8dp radius truncated to int also serves as the start margin for both the content and
      // the star.
      int gap = (int)radius;
      contentParams.setMarginStart(gap);
      card.addView((View)content, (ViewGroup.LayoutParams)contentParams);
      TextView star = new TextView(context);
      star.setTextSize(17.0F);
      star.setGravity(17);
      star.setFocusable(true);
      star.setClickable(true);
      StateListDrawable starBackground = new StateListDrawable();
      int[] starFocusedState = {android.R.attr.state_focused};
      GradientDrawable starFocused = new GradientDrawable();
      // Shape 1 is GradientDrawable.OVAL. The same first-match order applies, so the filled circle
      // shows only while the star is focused.
      starFocused.setShape(1);
      starFocused.setColor(-921103);
      starBackground.addState(starFocusedState, starFocused);
      int[] starDefaultState = new int[0];
      GradientDrawable starDefault = new GradientDrawable();
      starDefault.setShape(1);
      starDefault.setColor(0);
      starBackground.addState(starDefaultState, starDefault);
      star.setBackground(starBackground);
      LinearLayout row = new LinearLayout(context);
      row.setOrientation(0);
      row.setGravity(16);
      row.addView((View)card, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(0, (int)(50 * density), 1.0F)));
      int starSize;
      ViewGroup.MarginLayoutParams starParams = new LinearLayout.LayoutParams(starSize = (int)(38 * density), starSize);
      starParams.setMarginStart(gap);
      row.addView((View)star, (ViewGroup.LayoutParams)starParams);
      // The row is the view the RecyclerView holds, so it takes RecyclerView.LayoutParams: width
      // -1 (MATCH_PARENT) and height 56dp.
      row.setLayoutParams(new RecyclerView.LayoutParams(-1, (int)(56 * density)));
      return new ChannelHolder(row, card, logoFrame, title, subtitle, badge, star);
   }

   /**
    * Compares only the ids, in order. With old [a,b] and new [a,b] whose names changed, sameIds is
    * true and a.d receives 0 and size. With new [b,a] or [a], f is called. Both fields are
    * replaced before either call, so any rebind sees the new list and selectedKey.
    */
   public final void submitChannels(String selectedKey, List newChannels) {
      ArrayList newIds = new ArrayList<>(h7.k_2.e0(newChannels, 10));
      Iterator iterator = newChannels.iterator();

      while(iterator.hasNext()) {
         newIds.add(((Channel2)iterator.next()).id);
      }

      Iterable oldChannels = this.channels;
      ArrayList oldIds = new ArrayList<>(h7.k_2.e0(oldChannels, 10));
      for (Channel2 channel : (Iterable<Channel2>)oldChannels) {
         oldIds.add(channel.id);
      }

      // ArrayList.equals is true only for the same size and pairwise-equal elements in the same
      // order.
      boolean sameIds = newIds.equals(oldIds);
      this.channels = newChannels;
      this.selectedKey = selectedKey;
      // same channels in the same order: only the rows are refreshed
      if (sameIds) {
         int size = newChannels.size();
         this.a.d(0, size);
      } else {
         this.f();
      }

   }
}
