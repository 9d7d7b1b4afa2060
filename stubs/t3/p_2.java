// Stand-in for PlayerControlViewLayoutManager's posted layout steps (R8 lambda group t3.p_2): kind 1 updateLayoutForSizeChange, kind 2 onLayoutWidthChanged, both private to the library.
// run throws: no job reaches it. Only LayoutChangeListener kind 4 posts it, the library's own listener; no app code builds that kind.
package t3;

public final class p_2 implements Runnable {
    final t_2 manager;
    final int kind;

    public p_2(t_2 manager, int kind) { this.manager = manager; this.kind = kind; }

    @Override public void run() { throw new UnsupportedOperationException("PlayerControlViewLayoutManager layout step " + kind + " is private"); }
}
