/*
 * Stores the value passed to k, sets the top bit of label, and calls catalog.fetchPhotos again
 * with null arguments and this object, returning whatever that call returns.
 */
package app.ui2;

public final class ResumeState extends m7.c_2 {
   public Object result;
   public int label;
   public final CineCatalog catalog;

   public ResumeState(CineCatalog catalog, m7.c_2 completion) {
      super(completion);
      this.catalog = catalog;
   }

   @Override
   public final Object k(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.catalog.fetchPhotos(null, null, null, this);
   }
}
