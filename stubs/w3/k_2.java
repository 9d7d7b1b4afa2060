// Stand-in for androidx.recyclerview.widget.DiffUtil.Diagonal (R8 name w3.k_2; package-private in the library).
package w3;

public final class k_2 {
    public final int a;
    public final int b;
    public final int c;

    public k_2(int x, int y, int size) {
        this.a = x;
        this.b = y;
        this.c = size;
    }
}
