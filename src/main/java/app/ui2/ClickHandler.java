/*
 * Routes a click to one of three actions chosen by kind, using the same four Object slots as
 * different types per action. Kinds 0 and 1 set CineFichaActivity.secondTabSelected to false or
 * true and then call its static selectTab, while any other kind works on a TvActivity. Whoever
 * builds the handler must put matching types in each slot, because every branch casts them
 * unchecked and a mismatch throws ClassCastException on click.
 */
package app.ui2;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.TeleFichaActivity;
import com.dorvaro.mirror.TvActivity;

import java.util.ArrayList;
import java.util.List;

import history.HistoryStore;

public final class ClickHandler implements View.OnClickListener {
   public final int kind;
   public final Object first;
   public final KeyEvent.Callback callback;
   public final Object second;
   public final boolean flag;
   public final Object third;

   public ClickHandler(Object first, KeyEvent.Callback callback, Object second, boolean flag, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.callback = callback;
      this.second = second;
      this.flag = flag;
      this.third = third;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            CineFichaActivity activity = (CineFichaActivity)this.first;
            activity.secondTabSelected = false;
            CineFichaActivity.selectTab((View)this.callback, activity, (View)this.second, this.flag, (View)this.third);
            return;
         }
         case 1: {
            CineFichaActivity activity = (CineFichaActivity)this.first;
            activity.secondTabSelected = true;
            CineFichaActivity.selectTab((View)this.callback, activity, (View)this.second, this.flag, (View)this.third);
            return;
         }
         default: {
            SectionLink section = (SectionLink)this.first;
            TvActivity activity = (TvActivity)this.callback;
            Title show = (Title)this.second;
            TvEntry entry = (TvEntry)this.third;
            boolean globalFlag = TvActivity.globalFlag;
            // In the TvActivity branch a non-null section wins over every other case. It switches
            // to mode "ver" and section "inicio" and redraws, but does nothing at all while
            // contentView is still null.
            if (section != null) {
               if (activity.contentView != null) {
                  activity.currentMode = "ver";
                  activity.currentSection = "inicio";
                  activity.refreshScreen(true);
               }
            } else if (show != null && this.flag) {
               activity.startActivity(new Intent(activity, TeleFichaActivity.class).putExtra("id", show.id)
                  .putExtra("nombre", show.name).putExtra("cartel", show.poster));
            } else if (show != null) {
               if (entry != null) {
                  String title = entry.title;
                  String id = entry.id;
                  // Only an entry marked playsDirectly is recorded in history and opened through
                  // CineCatalog.openChannel. A missing entry, or one without that mark, falls
                  // through to the same TeleFichaActivity launch as the flag case.
                  if (entry.playsDirectly) {
                     // Move the entry to the front of the history, then play it
                     List latest = b9.b_2.F(new HistoryEntry(System.currentTimeMillis(), id, "", id, title, "", title));
                     ArrayList stored = HistoryStore.load(activity);
                     ArrayList others = new ArrayList<>();
                     int size = stored.size();
                     int index = 0;
                     // Rebuilds the stored list without the entries that u7.h.a pairs with this
                     // id. The result is passed with latest to h7.i_2.y0 and saved before
                     // listeners are notified and the channel opens.
                     while (index < size) {
                        Object item = stored.get(index);
                        index++;
                        if (!u7.h.a(((HistoryEntry)item).id, id)) {
                           others.add(item);
                        }
                     }
                     HistoryStore.save(activity, h7.i_2.y0(latest, others));
                     HistoryNotifier.notifyChanged(activity);
                     CineCatalog catalog = CineCatalog.INSTANCE;
                     CineCatalog.openChannel(activity, id, "", title, "");
                     return;
                  }
               }
               activity.startActivity(new Intent(activity, TeleFichaActivity.class).putExtra("id", show.id)
                  .putExtra("nombre", show.name).putExtra("cartel", show.poster));
            }
            return;
         }
      }
   }
}
