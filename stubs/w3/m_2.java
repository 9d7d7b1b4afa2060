// Stand-in for androidx.recyclerview.widget.DiffUtil.Range (R8 name w3.m_2; package-private in the library).
package w3;

public final class m_2 {
    public int a;
    public int b;
    public int c;
    public int d;

    /** newSize */
    public final int a() { return d - c; }

    /** oldSize */
    public final int b() { return b - a; }
}
