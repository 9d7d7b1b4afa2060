/*
 * Keeps the suspended state of CineCatalog.fetchSection. On resume, k stores the incoming value,
 * sets the top bit of state and calls fetchSection again with null and zero arguments and this
 * object.
 */
package app.ui2;

/** Suspend state for {@link CineCatalog#fetchSection}. */
public final class RepoLoadContinuation extends m7.c_2 {
    public CineCatalog repo;
    public String token;
    public Object result;
    public int state;
    public final CineCatalog outer;

    public RepoLoadContinuation(CineCatalog repo, m7.c_2 continuation) {
        super(continuation);
        this.outer = repo;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        int i = this.state;
        this.state = i | Integer.MIN_VALUE;
        obj = this.outer.fetchSection(null, null, 0L, this);

        return obj;
    }
}
