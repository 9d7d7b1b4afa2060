// Stand-in for PlayerControlView's track-selection adapter (R8 name t3.e): the control view it belongs to and its kind.
package t3;

public class e {
    public int f;
    public o_2 e, g;
}
