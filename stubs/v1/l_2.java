// Stand-in for androidx.media3.exoplayer.drm.DrmSessionEventListener's acquired/error callbacks (R8 name v1.l_2).
package v1;

public interface l_2 {
    void H(int windowIndex, c2.d0_2 mediaPeriodId, int state);
    void I(int windowIndex, c2.d0_2 mediaPeriodId, Exception error);
}
