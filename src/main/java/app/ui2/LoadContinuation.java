/*
 * Holds the resumption state for RecipeCache.fetchVodUrl. k stores the resumed result, sets the
 * sign bit of labelBits, and calls fetchVodUrl again with two nulls and this object.
 */
package app.ui2;

/** Suspended state of RecipeSource.fetchVodUrl. */
public final class LoadContinuation extends m7.c_2 {

    public int page;
    public final RecipeCache owner;
    public String title;
    public Object result;
    public String url;
    public int labelBits;

    public LoadContinuation(RecipeCache owner, m7.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.fetchVodUrl(null, null, this);
    }
}
