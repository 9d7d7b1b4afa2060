/*
 * State object passed to StreamController.resolveSource: k stores the incoming value in result,
 * sets the top bit of label and calls resolveSource again with null and itself.
 */
package app.ui2;

public final class RepoContinuation extends m7.c_2 {
    public ChannelOption holder;
    public Object saved;
    public String key;
    public Object result;
    public int label;
    public final StreamController repo;

    public RepoContinuation(StreamController streamController, m7.c_2 continuation) {
        super(continuation);
        this.repo = streamController;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return StreamController.resolveSource(this.repo, null, this);
    }
}
