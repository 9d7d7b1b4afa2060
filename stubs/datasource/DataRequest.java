// Stand-in for androidx.media3.datasource.DataSpec (made-up name datasource.DataRequest), built by the real builder.
package datasource;

import android.net.Uri;
import androidx.media3.datasource.DataSpec;
import java.util.Map;

public final class DataRequest {
    public final DataSpec r;

    public DataRequest(Uri uri, int httpMethod, byte[] httpBody, Map<String, String> httpRequestHeaders, long position, long length, String key, int flags) {
        r = new DataSpec.Builder().setUri(uri).setHttpMethod(httpMethod).setHttpBody(httpBody).setHttpRequestHeaders(httpRequestHeaders)
                .setPosition(position).setLength(length).setKey(key).setFlags(flags).build();
    }
}
