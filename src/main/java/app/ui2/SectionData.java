/*
 * Holds a titled, timestamped section together with its item list and id set, exactly as passed to
 * the constructor.
 */
package app.ui2;

import java.util.List;
import java.util.Set;

public final class SectionData {
   public final List items;
   public final Set ids;
   public final long timestamp;
   public final String title;

   public SectionData(long timestamp, String title, List items, Set ids) {
      this.timestamp = timestamp;
      this.title = title;
      this.items = items;
      this.ids = ids;
   }
}
