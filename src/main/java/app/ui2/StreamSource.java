package app.ui2;

/**
 * Immutable entry holding a stream label, URL and priority.
 */
public final class StreamSource {
   public final String label;
   public final String url;
   public final int priority;

   public StreamSource(int priority, String label, String url) {
      this.label = label;
      this.url = url;
      this.priority = priority;
   }
}
