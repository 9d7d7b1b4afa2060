// R8-merged lambda group (R8 name c2.x0_2): kind 4 is WelcomeDialog's window-insets listener, kind 5 the codec adapter factory of RendererFactory with asynchronous queueing forced.
package c2;

import android.view.View;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import java.io.IOException;

public final class x0_2 implements z1.k_2, OnApplyWindowInsetsListener {
    public final int n;
    public final Object o;

    public x0_2(int kind, Object captured) {
        this.n = kind;
        this.o = captured;
        if (kind == 5 && captured instanceof z1.k_2.Adapter && ((z1.k_2.Adapter) captured).r instanceof DefaultMediaCodecAdapterFactory) {
            ((DefaultMediaCodecAdapterFactory) ((z1.k_2.Adapter) captured).r).forceEnableAsynchronous();
        }
    }

    @Override
    public MediaCodecAdapter createAdapter(MediaCodecAdapter.Configuration configuration) throws IOException {
        return ((z1.k_2) o).createAdapter(configuration);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // System bars (type 7) pad the WelcomeDialog's contentLayout at top and bottom.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        try {
            ((View) o.getClass().getField("contentLayout").get(o)).setPadding(0, bars.top, 0, bars.bottom);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return insets;
    }
}
