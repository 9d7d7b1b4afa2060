package app.ui2;

/**
 * Immutable entry holding a stream label, URL and priority.
 */
public class StreamSource extends KeyedItem {
   /** Key of the entry in filter selections (sport keys: the sport's name, see ChannelKey). */
   public final String id;
   public final String label;
   public final String url;
   public final int priority;

   public StreamSource(int priority, String label, String url) {
      this(label, priority, label, url);
   }

   public StreamSource(String id, int priority, String label, String url) {
      super(label);
      this.id = id;
      this.label = label;
      this.url = url;
      this.priority = priority;
   }
}
