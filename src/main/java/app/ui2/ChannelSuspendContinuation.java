/*
 * Carries one resumption of fetchAndStoreActive: k stores the resumed result, sets the top bit of
 * label and calls owner.fetchAndStoreActive again with a null first argument and this object.
 */
package app.ui2;

/** Continuación de la llamada suspendida [CineCatalog#fetchAndStoreActive]. */
public final class ChannelSuspendContinuation extends m7.c_2 {
    public Object result;
    public int label;
    public final CineCatalog owner;

    public ChannelSuspendContinuation(CineCatalog cineCatalog, m7.c_2 continuation) {
        super(continuation);
        this.owner = cineCatalog;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.fetchAndStoreActive(null, this);
    }
}
