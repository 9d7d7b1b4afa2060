/*
 * Holds six strings, any of which the constructor can blank through a bit mask.
 */
package app.ui2;

public final class TextPayload {
   public final String name;
   public final String text;
   public final String shadow;
   public final String detail;
   public final String note;
   public final String extra;

   // Each bit of the mask replaces the matching argument with an empty string
   public TextPayload(String name, int mask, String text, String shadow, String detail, String note, String extra) {
      // For example, mask 5 sets bits 1 and 4, so name and shadow become empty while the other
      // four fields keep their arguments.
      if ((mask & 1) != 0) {
         name = "";
      }
      if ((mask & 2) != 0) {
         text = "";
      }
      if ((mask & 4) != 0) {
         shadow = "";
      }
      String detailValue = (mask & 8) != 0 ? "" : detail;
      String noteValue = (mask & 16) != 0 ? "" : note;
      String extraValue = (mask & 32) != 0 ? "" : extra;
      this.name = name;
      this.text = text;
      this.shadow = shadow;
      this.detail = detailValue;
      this.note = noteValue;
      this.extra = extraValue;
   }
}
