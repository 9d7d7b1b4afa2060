/*
 * Continuation frame for RecipeCache.resolveRecipeName, holding that call's saved locals in its
 * fields. On resume it stores the result, sets the sign bit of label and calls resolveRecipeName
 * again, passing itself and null arguments.
 */
package app.ui2;

public final class ResumeImpl extends m7.c_2 {
    public String title;
    public String url;
    public kotlinx.coroutines.sync.Mutex source;
    public int position;
    public Object result;
    public int label;
    public final RecipeCache owner;

    public ResumeImpl(RecipeCache recipeCache, m7.c_2 continuation) {
        super(continuation);
        this.owner = recipeCache;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveRecipeName(null, null, this);
    }
}
