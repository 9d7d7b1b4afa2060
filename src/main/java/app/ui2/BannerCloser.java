package app.ui2;

/** The closer DialogManager keeps for a shown banner (kind 0): it closes the banner through its closeRef. */
public final class BannerCloser implements t7.a_2 {
    public final u7.n_2 closeRef;
    public final int kind;

    public BannerCloser(u7.n_2 closeRef, int kind) {
        this.closeRef = closeRef;
        this.kind = kind;
    }

    @Override
    public final Object b() {
        Object close = closeRef.n;
        if (close != null) ((t7.a_2) close).b();
        return kotlin.Unit.INSTANCE;
    }
}
