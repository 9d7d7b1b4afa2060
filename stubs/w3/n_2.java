// Stand-in for androidx.recyclerview.widget.DiffUtil.Snake (R8 name w3.n_2; package-private in the library).
package w3;

public final class n_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public boolean e;

    /** diagonalSize */
    public final int a() { return Math.min(c - a, d - b); }
}
