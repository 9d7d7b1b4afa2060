// Stand-in for androidx.media3.exoplayer.DefaultRenderersFactory (R8 name q1.l_2): a(...) is buildAudioRenderers without enableDecoderFallback, d() is getCodecAdapterFactory().
package q1;

import android.content.Context;
import android.os.Handler;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import java.util.ArrayList;

public class l_2 extends DefaultRenderersFactory {
    /** The codec adapter factory of DefaultRenderersFactory. */
    public final z1.k_2 b;
    private boolean enableDecoderFallback;

    public l_2(Context context) {
        super(context);
        this.b = z1.k_2.of(super.getCodecAdapterFactory());
    }

    public void a(Context context, int extensionRendererMode, z1.p_2 selector, s1.b0_2 sink, Handler handler, v_2 listener, ArrayList out) {
        super.buildAudioRenderers(context, extensionRendererMode, selector, enableDecoderFallback, sink.r, handler, listener.r, out);
    }

    public z1.k_2 d() { return b; }

    @Override
    protected final void buildAudioRenderers(Context context, int extensionRendererMode, MediaCodecSelector selector, boolean enableDecoderFallback,
            AudioSink sink, Handler handler, AudioRendererEventListener listener, ArrayList<Renderer> out) {
        this.enableDecoderFallback = enableDecoderFallback;
        a(context, extensionRendererMode, z1.p_2.of(selector), new s1.b0_2(sink), handler, new v_2(listener), out);
    }

    @Override protected final MediaCodecAdapter.Factory getCodecAdapterFactory() { return d(); }
}
