/*
 * Immutable value holding an expiry value, an opens flag, a title, a text and a short flag.
 * Equality covers all five fields, hashCode matches it, and toString labels the fields in Spanish.
 */
package app.ui2;

public final class TapInfo {
   public final long expiresAt;
   public final boolean isShort;
   public final boolean opens;
   public final String text;
   public final String title;

   public TapInfo(long expiresAt, boolean opens, String title, String text, boolean isShort) {
      this.expiresAt = expiresAt;
      this.opens = opens;
      this.title = title;
      this.text = text;
      this.isShort = isShort;
   }

   @Override
   public boolean equals(Object other) {
      // The same reference returns true at once. Otherwise the cheap primitive fields are compared
      // before the strings. title and text must be non-null, since both equals and hashCode call
      // methods on them.
      if (this != other) {
         if (!(other instanceof TapInfo)) {
            return false;
         }

         TapInfo that = (TapInfo)other;
         if (this.expiresAt != that.expiresAt) {
            return false;
         }

         if (this.opens != that.opens) {
            return false;
         }

         if (!this.title.equals(that.title)) {
            return false;
         }

         if (!this.text.equals(that.text)) {
            return false;
         }

         if (this.isShort != that.isShort) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      int expiresHash = Long.hashCode(this.expiresAt);
      int opensHash = Boolean.hashCode(this.opens);
      int titleHash = this.title.hashCode();
      int textHash = this.text.hashCode();
      // A 31-multiplier fold in field order: ((((e*31+o)*31+ti)*31+te)*31+s). For expiresAt 0,
      // opens false (1237), title "a" (97), text "b" (98) and isShort true (1231), the result is
      // 36948953.
      return Boolean.hashCode(this.isShort) + ((textHash + (titleHash + ((opensHash + expiresHash * 31) * 31)) * 31) * 31);
   }

   @Override
   public String toString() {
      // Produces, for example, "Toque(hasta=0, abre=false, titulo=a, texto=b, corto=true)";
      // shortFlag only mirrors isShort.
      StringBuilder builder = new StringBuilder("Toque(hasta=");
      builder.append(this.expiresAt);
      builder.append(", abre=");
      builder.append(this.opens);
      builder.append(", titulo=");
      boolean shortFlag = false;
      builder.append(this.title);
      builder.append(", texto=");
      builder.append(this.text);
      builder.append(", corto=");
      if (this.isShort) {
         shortFlag = true;
      }

      builder.append(shortFlag);
      builder.append(")");
      return builder.toString();
   }
}
