// Stand-in for androidx.media3.datasource.DataSource (R8 name n1.g_2): the obfuscated methods, bridged from the real ones; of() adapts a real source.
package n1;

import android.net.Uri;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import java.io.IOException;
import java.util.Map;

public interface g_2 extends DataSource {
    void a(b0_2 transferListener);
    long u(j_2 dataSpec) throws IOException;
    Uri m();
    Map i();

    @Override default void addTransferListener(TransferListener transferListener) { a(new b0_2(transferListener)); }
    @Override default long open(DataSpec dataSpec) throws IOException { return u(new j_2(dataSpec)); }
    @Override default Uri getUri() { return m(); }
    @Override default Map<String, java.util.List<String>> getResponseHeaders() { return i(); }

    static g_2 of(DataSource source) { return source instanceof g_2 ? (g_2) source : new Adapter(source); }

    /** A real DataSource under the obfuscated names. */
    final class Adapter implements g_2 {
        public final DataSource r;

        Adapter(DataSource r) { this.r = r; }

        @Override public void a(b0_2 transferListener) { r.addTransferListener(transferListener.r); }
        @Override public long u(j_2 dataSpec) throws IOException { return r.open(dataSpec.r); }
        @Override public Uri m() { return r.getUri(); }
        @Override public Map i() { return r.getResponseHeaders(); }
        @Override public int read(byte[] buffer, int offset, int length) throws IOException { return r.read(buffer, offset, length); }
        @Override public void close() throws IOException { r.close(); }
    }
}
