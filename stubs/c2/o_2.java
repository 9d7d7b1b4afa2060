// Stand-in for a media3/profileinstaller holder (R8 name c2.o_2) whose c is a ProfileInstaller.DiagnosticsCallback.
package c2;

public final class o_2 {
    public final Object c;

    public o_2(Object diagnostics) { c = diagnostics; }
}
