// Stand-in for PlayerView's invalidate callback handed to SurfaceSyncGroupCompatV34 (R8 lambda r1.i_2).
package r1;

public interface i_2 extends Runnable {}
