package app.ui2;

/**
 * Four distinct instances, all built with super(0). They differ only by identity.
 */
public final class FontWeight extends h5.f_2 {
   public static final FontWeight FIRST = new FontWeight();
   public static final FontWeight SECOND = new FontWeight();
   public static final FontWeight THIRD = new FontWeight();
   public static final FontWeight FOURTH = new FontWeight();

   public FontWeight() {
      super(0);
   }
}
