/*
 * Runs one of two deferred actions, chosen by kind, using eight untyped fields whose meaning
 * depends on kind. Kinds 0 and 1 clear one slot of a shared int array and call
 * FilterAdapter.rebuild; every other kind starts playback on a PlayerActivity.
 */
package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

import java.io.Serializable;

import org.json.JSONObject;

public final class DelayedAction2 implements t7.a_2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Serializable fifth;
    public final Serializable sixth;
    public final Object seventh;
    public final Object eighth;
    /**
     * Fields are cast only in b(), so an instance built with argument types that do not fit its
     * kind fails there with ClassCastException, not at construction.
     */
    public final int kind;

    public DelayedAction2(Object first, Object second, Object third, Object fourth, Serializable fifth, Serializable sixth, Object seventh, Object eighth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                ((int[]) this.first)[0] = -1;
                FilterAdapter.rebuild((int[]) this.first, (t7.l_2) this.second, (Request) this.third, (Match) this.fourth, (g7.d_2) this.fifth, (StatusFlags[]) this.sixth, (FilterAdapter) this.seventh, (t7.a_2) this.eighth);
                break;
            case 1:
                ((int[]) this.first)[1] = -1;
                FilterAdapter.rebuild((int[]) this.first, (t7.l_2) this.second, (Request) this.third, (Match) this.fourth, (g7.d_2) this.fifth, (StatusFlags[]) this.sixth, (FilterAdapter) this.seventh, (t7.a_2) this.eighth);
                break;
            default:
                PlayerActivity.startPlayback((PlayerActivity) this.first, (String) this.second, (String) this.third, null, null, (String) this.fourth, (String) this.fifth, (String) this.sixth, null, (JSONObject) this.seventh, (String) this.eighth, true, 140);
                break;
        }
        return g7.n_2.a;
    }
}
