/*
 * Builds the home screen's vertical list of header strings, horizontal rows of catalog or continue
 * entries, and featured item groups shown with indicator dots. Inner rows share one recycled view
 * pool. Their scroll positions live in savedStates, keyed by adapter position: r saves them, l
 * restores them, and inserts or removals shift them. The adapter manages a slice of items starting
 * at offset for count rows. A new slice placed in pendingItems is merged in by applyPendingUpdate,
 * which matches rows by keyOf and detects changed content by titleOf. While attached, global focus
 * changes of the view tree go to focusListener.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.tele.R;

import tele.util.TeleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Rows of the home screen: headers (type 0), title rows (type 1) and the featured group (type 2).
public final class TeleRowAdapter extends w3.h0_2 {
   /**
    * offset and count mark the slice items[offset, offset + count) that applyPendingUpdate
    * replaces. Rows before offset are never touched by it.
    */
   public final int offset;
   public final TeleMenuHandler callback;
   public final TvFocusListener focusListener;
   /**
    * Row objects read by e, l and applyPendingUpdate: String for headers, ItemGroup for the
    * featured group, otherwise ContinueSection or CatalogSection.
    */
   public final ArrayList items;
   public final String sectionTitle;
   /**
    * Inner-row scroll state keyed by Integer adapter position. Every insert or removal must pass
    * through shiftSavedStates, or states end up on the wrong row.
    */
   public final HashMap savedStates;
   public final RecyclerView.RecycledViewPool recycledPool;
   public int count;
   /**
    * Replacement rows for the slice. This stays non-null until applyPendingUpdate runs while the
    * focused row is unchanged.
    */
   public ArrayList pendingItems;
   /**
    * Set in k and cleared in n. It is used only to find the focused row.
    */
   public RecyclerView recyclerView;

   public TeleRowAdapter(ArrayList items, String sectionTitle, TeleMenuHandler callback, int offset, int count) {
      super();
      this.items = items;
      this.sectionTitle = sectionTitle;
      this.callback = callback;
      this.offset = offset;
      this.count = count;
      this.savedStates = new HashMap();
      this.focusListener = new TvFocusListener(2, this);
      // Shared pool for the inner rows, capped per view type.
      RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
      // View type 0 keeps at most 24 spare views and type 1 at most 12; views already above the
      // cap are dropped.
      pool.setMaxRecycledViews(0, 24);
      pool.setMaxRecycledViews(1, 12);

      this.recycledPool = pool;
   }

   // Identity key of a row, used to match rows across updates.
   public static String keyOf(Object item) {
      // Every ContinueSection shares the key "s", so any two of them match each other.
      if (item instanceof ContinueSection) {
         return "s";
      }
      boolean isCatalog = item instanceof CatalogSection;
      String missing = null;
      CatalogSection section;
      if (isCatalog) {
         section = (CatalogSection) item;
      } else {
         section = null;
      }
      // Other items pass the "l:" prefix, plus a null title unless they are a CatalogSection, to
      // v.c_2.b. Catalog rows with equal titles therefore share a key.
      return v.c_2.b("l:", section != null ? section.title : missing);
   }

   // Content signature of a row; a change means the row must be rebound.
   public static String titleOf(Object item) {
      if (item instanceof ContinueSection) {
         return ((ContinueSection) item).signature;
      }
      if (item instanceof CatalogSection) {
         // Catalog rows are compared by h7.i_2.s0 over their items with a ViewMapper(12). Any
         // other item, such as a header string, yields the empty string.
         return h7.i_2.s0(((CatalogSection) item).items, null, null, null, new ViewMapper(12), 31);
      }
      return "";
   }

   @Override
   public final int c() {
      return this.items.size();
   }

   @Override
   public final int e(int position) {
      // m creates, and l casts, holders according to these values, so the three must stay in step.
      Object item = this.items.get(position);
      if (item instanceof String) {
         return 0;
      }
      if (item instanceof ItemGroup) {
         return 2;
      }
      return 1;
   }

   @Override
   public final void k(RecyclerView recyclerView) {
      // The recycler is stored so applyPendingUpdate can read the focused child. The listener is
      // removed again in n.
      this.recyclerView = recyclerView;
      recyclerView.getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusListener);
   }

   @Override
   public final void l(w3.g1_2 holder, int position) {
      // The holder's type, not the item's, selects the branch, so a mismatch between e and m would
      // break the casts below.
      Object item = this.items.get(position);
      if (holder instanceof TextViewHolder) {
         TextView label = ((TextViewHolder) holder).label;
         label.setText((String) item);
         return;
      }
      boolean isGroup = holder instanceof VodItemViewHolder;
      TeleMenuHandler callback = this.callback;
      int index = 0;
      if (isGroup) {
         VodItemViewHolder groupHolder = (VodItemViewHolder) holder;
         ItemGroup group = (ItemGroup) item;
         View itemView = groupHolder.a;
         ViewGroup dots = groupHolder.indicatorLayout;
         List titles = group.titles;
         ItemGroup previous = groupHolder.carousel;
         ArrayList previousIds;
         // These are the ids of the group previously bound to this holder, compared below with the
         // new ids.
         if (previous != null) {
            Iterable previousTitles = previous.titles;
            previousIds = new ArrayList<>(h7.k_2.e0(previousTitles, 10));
            for (Title title : (Iterable<Title>) previousTitles) {
               previousIds.add(title.id);
            }
         } else {
            previousIds = null;
         }
         ArrayList ids = new ArrayList<>(h7.k_2.e0(titles, 10));
         Iterator iterator = titles.iterator();
         while (iterator.hasNext()) {
            ids.add(((Title) iterator.next()).id);
         }
         // currentIndex is reset to 0 unless u7.h.a accepts the previous and new id lists
         // together.
         if (!u7.h.a(previousIds, ids)) {
            groupHolder.currentIndex = 0;
         }
         groupHolder.carousel = group;
         groupHolder.clickHandler = callback;
         // Dots are rebuilt on each bind, so their count always equals titles.size().
         dots.removeAllViews();
         float density = itemView.getResources().getDisplayMetrics().density;
         int size = titles.size();
         // One indicator dot per title in the group.
         for (; index < size; index++) {
            View dot = new View(itemView.getContext());
            int dotSize;
            // Each dot is a 6 dp square with a 6 dp end margin. At density 2.0 that is 12 px and
            // 12 px.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dotSize = (int) (6 * density), dotSize);
            params.setMarginEnd(dotSize);
            dots.addView(dot, params);
         }
         groupHolder.showCurrent();
         return;
      }
      RowHolder2 rowHolder = (RowHolder2) holder;
      RecyclerView listView = rowHolder.listView;
      TextView titleView = rowHolder.titleView;
      // Both row kinds get a fresh inner adapter. The scroll state saved by r for this position is
      // then restored, or the row starts at item 0.
      boolean isContinue = item instanceof ContinueSection;
      HashMap states = this.savedStates;
      String sectionTitle = this.sectionTitle;
      if (isContinue) {
         ContinueSection section = (ContinueSection) item;
         titleView.setText("Seguir viendo");
         titleView.setTextSize(15.0F);
         titleView.setTextColor(-3946528);
         // The continue row uses the section's own entries and listener, not this adapter's
         // callback.
         listView.setAdapter(new ChannelRowAdapter(section.entries, sectionTitle, section.listener, 11));
         Parcelable state = (Parcelable) states.get(position);
         if (state == null) {
            listView.scrollToPosition(0);
            return;
         }
         RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
         if (layoutManager != null) {
            layoutManager.onRestoreInstanceState(state);
            return;
         }
      } else {
         CatalogSection section = (CatalogSection) item;
         List sectionItems = section.items;
         String platform = section.platform;
         String name = section.title;
         if (section.featured) {
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            // Unless c8.k_2.F0 returns true for platform, " en <platform>" is appended. Spans from
            // start cover only that suffix, at 0.78 size, normal style and its own color.
            if (!c8.k_2.F0(platform)) {
               int start = builder.length();
               builder.append("  en ").append(platform);
               builder.setSpan(new RelativeSizeSpan(0.78F), start, builder.length(), 0);
               builder.setSpan(new StyleSpan(0), start, builder.length(), 0);
               builder.setSpan(new ForegroundColorSpan(-7696200), start, builder.length(), 0);
            }
            titleView.setText(builder);
            titleView.setTextSize(22.0F);
            titleView.setTextColor(-1);
            // Featured rows use the three-argument PosterAdapter constructor, and the other rows
            // pass an extra 1.
            listView.setAdapter(new PosterAdapter(sectionItems, sectionTitle, callback));
         } else {
            titleView.setText(name);
            titleView.setTextSize(15.0F);
            titleView.setTextColor(-3946528);
            listView.setAdapter(new PosterAdapter(sectionItems, sectionTitle, callback, 1));
         }
         Parcelable state = (Parcelable) states.get(position);
         if (state == null) {
            listView.scrollToPosition(0);
            return;
         }
         RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
         if (layoutManager != null) {
            layoutManager.onRestoreInstanceState(state);
         }
      }
   }

   /**
    * Builds views in code by viewType: 2 gives the featured layout, 0 a header TextView, and any
    * other value a titled horizontal row.
    */
   @Override
   public final w3.g1_2 m(ViewGroup parent, int viewType) {
      Context context = parent.getContext();
      float density = context.getResources().getDisplayMetrics().density;
      if (viewType == 2) {
         int holderIndex = VodItemViewHolder.STABILITY;
         String sectionTitle = this.sectionTitle;
         float scale = context.getResources().getDisplayMetrics().density;
         TextView badge = new TextView(context);
         badge.setTextSize(12.0F);
         badge.setTypeface(badge.getTypeface(), 1);
         badge.setTextColor(-1);
         GradientDrawable background = new GradientDrawable();
         float corner = 6 * scale;
         background.setCornerRadius(corner);
         background.setColor(654311423);
         badge.setBackground(background);
         // Sizes are dp values times density, truncated to int: 8 dp at density 1.5 is 12 px.
         int horizontalPadding = (int) (8 * scale);
         int verticalPadding = (int) (3 * scale);
         badge.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
         // The 6 dp badge corner radius is reused as the small gap for drawable padding and the
         // description's top margin.
         int smallGap = (int) corner;
         badge.setCompoundDrawablePadding(smallGap);
         badge.setGravity(16);
         ImageView logo = new ImageView(context);
         logo.setAdjustViewBounds(true);
         logo.setScaleType(ImageView.ScaleType.FIT_START);
         logo.setMaxWidth((int) (250 * scale));
         logo.setMaxHeight((int) (80 * scale));
         TextView title = new TextView(context);
         title.setTextSize(30.0F);
         title.setTypeface(title.getTypeface(), 1);
         title.setTextColor(-1);
         title.setMaxLines(2);
         TextUtils.TruncateAt end = TextUtils.TruncateAt.END;
         title.setEllipsize(end);
         title.setVisibility(View.GONE);
         TextView meta = new TextView(context);
         meta.setTextSize(13.0F);
         meta.setTextColor(-3946528);
         meta.setMaxLines(1);
         meta.setEllipsize(end);
         TextView description = new TextView(context);
         description.setTextSize(14.0F);
         description.setTextColor(-1775886);
         description.setMaxLines(2);
         description.setEllipsize(end);
         description.setLineSpacing(0.0F, 1.15F);
         TextView playButton = TeleUtils.createButton(context, scale, "Ver ahora", R.drawable.ic_tele_play, true);
         TextView infoButton = TeleUtils.createButton(context, scale, "M\u00e1s informaci\u00f3n", 0, false);
         LinearLayout buttons = new LinearLayout(context);
         buttons.setOrientation(1);
         int buttonHeight;
         buttons.addView(playButton, new LinearLayout.LayoutParams(-2, buttonHeight = (int) (34 * scale)));
         LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(-2, buttonHeight);
         // horizontalPadding, 8 dp, is reused as the gap between the two buttons.
         infoParams.topMargin = horizontalPadding;
         buttons.addView(infoButton, infoParams);
         LinearLayout details = new LinearLayout(context);
         details.setOrientation(1);
         details.addView(badge, new LinearLayout.LayoutParams(-2, -2));
         LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(-2, -2);
         // Through chained assignment, the 12 dp logo margin is also kept as mediumGap for the
         // meta line.
         int mediumGap = logoParams.topMargin = (int) (12 * scale);
         details.addView(logo, logoParams);
         LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams((int) (440 * scale), -2);
         titleParams.topMargin = (int) (10 * scale);
         details.addView(title, titleParams);
         LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(-2, -2);
         metaParams.topMargin = mediumGap;
         details.addView(meta, metaParams);
         LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams((int) (400 * scale), -2);
         descriptionParams.topMargin = smallGap;
         details.addView(description, descriptionParams);
         LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(-2, -2);
         buttonsParams.topMargin = (int) (16 * scale);
         details.addView(buttons, buttonsParams);
         LinearLayout dots = new LinearLayout(context);
         dots.setOrientation(0);
         dots.setGravity(16);
         FrameLayout root = new FrameLayout(context);
         root.setLayoutParams(new RecyclerView.LayoutParams(-1, (int) (340 * scale)));
         root.setClipChildren(false);
         FrameLayout.LayoutParams detailsParams = new FrameLayout.LayoutParams(-2, -2);
         detailsParams.topMargin = (int) (38 * scale);
         root.addView(details, detailsParams);
         FrameLayout.LayoutParams dotsParams = new FrameLayout.LayoutParams(-2, -2, 81);
         dotsParams.bottomMargin = (int) (20 * scale);
         dotsParams.setMarginStart((int) (104 * scale));
         root.addView(dots, dotsParams);
         // Every view the holder updates later is passed in, and the dots layout receives its
         // children in l.
         return new VodItemViewHolder(root, sectionTitle, badge, logo, title, meta, description, playButton, infoButton, dots);
      }
      if (viewType == 0) {
         TextView header = new TextView(context);
         header.setTextSize(22.0F);
         header.setTypeface(header.getTypeface(), 1);
         header.setTextColor(-1);
         header.setPadding(0, (int) (22 * density), 0, 0);
         header.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
         return new TextViewHolder(header);
      }
      // This branch serves viewType 1 and any other value.
      TextView rowTitle = new TextView(context);
      rowTitle.setTextSize(15.0F);
      rowTitle.setTypeface(rowTitle.getTypeface(), 1);
      rowTitle.setTextColor(-3946528);
      rowTitle.setPadding(0, (int) (12 * density), 0, (int) (6 * density));
      RecyclerView rowList = new RecyclerView(context, null);
      LinearLayoutManager manager = new LinearLayoutManager(context, 0, false);
      // Together with the shared pool, recycling children on detach lets a detached row give its
      // item views back for other rows to reuse.
      manager.setRecycleChildrenOnDetach(true);
      rowList.setLayoutManager(manager);
      rowList.setRecycledViewPool(this.recycledPool);
      rowList.setClipChildren(false);
      rowList.setItemAnimator(null);
      rowList.setHasFixedSize(true);
      rowList.setFocusable(false);
      rowList.setDescendantFocusability(262144);
      LinearLayout row = new LinearLayout(context);
      row.setOrientation(1);
      row.addView(rowTitle);
      row.addView(rowList, new LinearLayout.LayoutParams(-1, -2));
      row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
      ViewGroup clipped = (new ViewGroup[]{row})[0];
      if (clipped != null) {
         clipped.setClipChildren(false);
      }
      return new RowHolder2(row, rowTitle, rowList);
   }

   @Override
   public final void n(RecyclerView recyclerView) {
      ViewTreeObserver observer = recyclerView.getViewTreeObserver();
      // Calling remove on a ViewTreeObserver that is no longer alive throws, so the listener is
      // removed only from a live one.
      if (!observer.isAlive()) {
         observer = null;
      }
      if (observer != null) {
         observer.removeOnGlobalFocusChangeListener(this.focusListener);
      }
      this.recyclerView = null;
   }

   /**
    * For a RowHolder2 whose b() is not -1, stores its inner list's scroll state under that
    * position. A missing layout manager stores null.
    */
   @Override
   public final void r(w3.g1_2 holder) {
      if (holder instanceof RowHolder2) {
         RowHolder2 rowHolder = (RowHolder2) holder;
         if (rowHolder.b() != -1) {
            Integer position = rowHolder.b();
            RecyclerView.LayoutManager layoutManager = rowHolder.listView.getLayoutManager();
            Parcelable state = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
            this.savedStates.put(position, state);
         }
      }
   }

   // Moves saved scroll states after an insertion or removal at position; the removed row's state is dropped.
   public final void shiftSavedStates(int position, int delta) {
      HashMap states;
      // The map is copied and rebuilt so re-keyed entries never collide with keys still waiting to
      // move.
      HashMap snapshot = new HashMap<>(states = this.savedStates);
      states.clear();
      for (Map.Entry entry : (Set<Map.Entry>) snapshot.entrySet()) {
         Integer key = (Integer) entry.getKey();
         Parcelable value = (Parcelable) entry.getValue();
         // Only a removal, meaning delta 0 or less, drops the state at position itself.
         if (delta <= 0 && key != null && key.intValue() == position) {
            continue;
         }
         // Example: with states at {3, 5}, shiftSavedStates(3, -1) drops 3 and moves 5 to 4, while
         // shiftSavedStates(3, 1) gives {4, 6}.
         if (key.intValue() >= position) {
            key = key.intValue() + delta;
         }
         states.put(key, value);
      }
   }

   /**
    * Merges pendingItems into the slice in three passes. It removes rows whose key is gone,
    * inserts new keys at their index in pending, then sets each kept row to its new object and
    * reports those whose titleOf changed. It does nothing while pendingItems is null.
    */
   public final void applyPendingUpdate() {
      ArrayList pending = this.pendingItems;
      if (pending != null) {
         int count = this.count;
         int offset = this.offset;
         ArrayList items = this.items;
         List current = h7.i_2.G0(items.subList(offset, count + offset));
         ViewGroup recyclerView = this.recyclerView;
         Object focused;
         if (recyclerView != null) {
            View focusedChild = recyclerView.getFocusedChild();
            Number focusedPosition;
            if (focusedChild != null) {
               focusedPosition = ((RecyclerView) recyclerView).getChildAdapterPosition(focusedChild);
            } else {
               focusedPosition = null;
            }
            if (focusedPosition != null) {
               int position = focusedPosition.intValue();
               // A focused child outside offset to offset + count is ignored, so focus on headers
               // or rows outside the slice never blocks the merge.
               if (position >= this.count + offset || offset > position) {
                  focusedPosition = null;
               }
               if (focusedPosition != null) {
                  focused = items.get(focusedPosition.intValue());
               } else {
                  focused = null;
               }
            } else {
               focused = null;
            }
         } else {
            focused = null;
         }
         int index = 0;
         // Keep the old rows while the focused row would change.
         if (focused != null) {
            int size = pending.size();
            int i = 0;
            Object match;
            do {
               if (i >= size) {
                  match = null;
                  break;
               }
               match = pending.get(i);
               i++;
            } while (!keyOf(match).equals(keyOf(focused)));
            // Returning here leaves pendingItems set, so a later call can still apply it.
            if (match == null || !titleOf(match).equals(titleOf(focused))) {
               return;
            }
         }
         this.pendingItems = null;
         // The observable in this.a receives every removal, insertion and change at its adapter
         // position.
         w3.i0 observable = this.a;
         // Remove rows that are gone.
         for (int i = current.size() - 1; i >= 0; i--) {
            boolean kept = false;
            if (!pending.isEmpty()) {
               for (Object candidate : pending) {
                  if (keyOf(candidate).equals(keyOf(current.get(i)))) {
                     kept = true;
                     break;
                  }
               }
            }
            if (!kept) {
               // Example: with offset 2, current [A, B, C] and pending [A, C, D], B at i 1 is
               // removed from items index 3.
               int removedAt = i + offset;
               items.remove(removedAt);
               shiftSavedStates(removedAt, -1);
               observable.f(removedAt, 1);
            }
         }
         // Insert rows that are new.
         int insertIndex = 0;
         for (Object entry : pending) {
            boolean present = false;
            if (!current.isEmpty()) {
               for (Object old : current) {
                  if (keyOf(old).equals(keyOf(entry))) {
                     present = true;
                     break;
                  }
               }
            }
            if (!present) {
               // New rows are inserted at their index in pending, so in the example D goes to
               // index 4 after A and C.
               int insertedAt = insertIndex + offset;
               items.add(insertedAt, entry);
               shiftSavedStates(insertedAt, 1);
               observable.e(insertedAt, 1);
            }
            insertIndex++;
         }
         // Replace rows that stayed and rebind those whose content changed.
         for (Object entry : pending) {
            Object old = null;
            for (Object candidate : current) {
               if (keyOf(candidate).equals(keyOf(entry))) {
                  old = candidate;
                  break;
               }
            }
            if (old != null) {
               // index follows pending order, which relies on kept rows appearing in the same
               // order in current and pending. In the example, A and C are set at 2 and 3.
               int changedAt = index + offset;
               items.set(changedAt, entry);
               if (!titleOf(old).equals(titleOf(entry))) {
                  // A changed row loses its saved scroll state, so it starts again at item 0 when
                  // rebound.
                  this.savedStates.remove(Integer.valueOf(changedAt));
                  observable.d(changedAt, 1);
               }
            }
            index++;
         }
         // count becomes pending.size(), 3 in the example, so the next merge sees the new slice.
         this.count = pending.size();
      }
   }
}
