package app.ui2;

/**
 * Four distinct instances, all built with super(0). They differ only by identity. They are the
 * four fixed in-app actions of DeepLinkRouter (a PlayerUiUtils, the deep-link base): BOLD "cerrar",
 * MEDIUM "pagar", LIGHT "invitar", REGULAR "actualizar".
 */
public final class FontWeight extends app.player.ui.PlayerUiUtils {
   public static final FontWeight FIRST = new FontWeight();
   public static final FontWeight SECOND = new FontWeight();
   public static final FontWeight THIRD = new FontWeight();
   public static final FontWeight FOURTH = new FontWeight();
   public static final FontWeight BOLD = FIRST, MEDIUM = SECOND, LIGHT = THIRD, REGULAR = FOURTH;

   public FontWeight() {
      super(0);
   }
}
