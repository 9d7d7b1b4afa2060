/*
 * Returns the stored result for every mode after a null check on the argument. The mode only
 * decides whether PlayerActivity.staticState is read first.
 */
package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

public final class ResultSelectorHandler implements v1.p_2 {
    public final int mode;
    public final v1.g_2 result;

    public ResultSelectorHandler(final v1.g_2 result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override public final v1.o_2 a(i1.c0_2 rel) {
        int mode = this.mode;
        v1.g_2 result = this.result;
        switch(mode) {
            case 0:
                // getClass() throws NullPointerException when the argument is null.
                rel.getClass();
                return result;
            case 1:
                int state = PlayerActivity.staticState;
                rel.getClass();
                return result;
            default:
                rel.getClass();
                return result;
        }
    }
}
