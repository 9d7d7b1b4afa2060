package app.ui2;

import com.dorvaro.mirror.TvActivity;

/**
 * Callbacks handed to TvActivity builders. Kind 11: the name editor's keyboard is done; the name is
 * shown again in the editor.
 */
public final class TvActionCallback implements t7.a_2 {
    public final TvActivity host;
    public final int kind;

    public TvActionCallback(TvActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object b() {
        host.updateNameEditor();
        return g7.n_2.a;
    }
}
