/*
 * Resumption state for PlaybackStore.searchInBackground. k stores the delivered result, sets the
 * top bit of label and calls back into searchInBackground with this object, which holds the saved
 * locals L$0 and L$1.
 */
package app.ui2;

public final class FetchContinuation extends m7.c_2 {
    public String L$0;
    public Throwable L$1;
    public Object result;
    public int label;
    public final PlaybackStore this$0;

    public FetchContinuation(PlaybackStore playbackStore, m7.c_2 completion) {
        super(completion);
        this.this$0 = playbackStore;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.searchInBackground(null, null, this);
    }
}
