// Stand-in for androidx.recyclerview.widget.DiffUtil.PostponedUpdate (R8 name w3.l_2; package-private in the library).
package w3;

public final class l_2 {
    public final int a;
    public int b;
    public final boolean c;

    public l_2(int posInOwnerList, int currentPos, boolean removal) {
        this.a = posInOwnerList;
        this.b = currentPos;
        this.c = removal;
    }
}
