/*
 * Downloads the file described by an UpdateInfo into a local File as a resumable coroutine step,
 * and returns a SignalQuality verdict. h asks i for a fresh copy bound to the given scope and then
 * runs that copy's k, which does the work. k continues from bytes already on disk with an HTTP
 * Range request and reports (bytes so far, total or -1) to progressCallback. It then checks the
 * final size and an optional SHA-256. The result is BIEN on success, MAL for most 4xx answers or a
 * hash mismatch, and CORTADA for server, timeout, size or I/O failures.
 */
package app.ui2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.concurrent.CancellationException;

public final class DownloadTask extends m7.i_2 implements t7.p_2 {
    /**
     * Set by i for each copy and read in k for the coroutine context checked before each chunk.
     */
    public Object scope;
    public final UpdateInfo request;
    public final String baseUrl;
    public final File file;
    public final String userAgent;
    /**
     * Called with (bytes written so far, expected total); the total is -1 when the server sends no
     * Content-Length.
     */
    public final t7.p_2 progressCallback;

    public DownloadTask(UpdateInfo updateInfo, String str, File file, String str2, t7.p_2 progressCallback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.request = updateInfo;
        this.baseUrl = str;
        this.file = file;
        this.userAgent = str2;
        this.progressCallback = progressCallback;
    }

    @Override
    public final Object h(Object coroutineScope, Object continuation) {
        // The running instance is the copy from i, so each run has its own scope field; g7.n_2.a
        // is passed as the initial result.
        return ((DownloadTask) i(coroutineScope, (kotlin.coroutines.Continuation) continuation)).k(g7.n_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        // Copies every constructor argument, so the copy downloads the same request to the same
        // file.
        DownloadTask downloadTask = new DownloadTask(this.request, this.baseUrl, this.file, this.userAgent, this.progressCallback, continuation);
        downloadTask.scope = obj;
        return downloadTask;
    }

    @Override
    public final Object k(Object result) {
        SignalQuality cut = SignalQuality.CORTADA;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        android.support.v4.media.session.b_2.Q(result);
        String url = request.url;
        String sha256 = request.sha256;
        // Las rutas relativas cuelgan de baseUrl.
        String fullUrl = !c8.s_2.u0(url, "http", false) ? t.e.a(baseUrl, url) : url;
        RelayRouter relayRouter = RelayRouter.INSTANCE;
        // Absolute and joined relative addresses both pass through rewriteToCurrentHost before the
        // connection opens.
        String finalUrl = RelayRouter.rewriteToCurrentHost(fullUrl);
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            // Si ya hay parte del archivo, se pide solo lo que falta.
            long length = file.exists() ? file.length() : 0L;
            URLConnection urlConnection = new URL(finalUrl).openConnection();
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("User-Agent", userAgent);
            if (length > 0L) {
                // Example: 1000000 bytes already on disk sends "bytes=1000000-".
                connection.setRequestProperty("Range", "bytes=" + length + "-");
            }
            int responseCode = connection.getResponseCode();
            // 206 means the server honoured the Range; a 200 carries the whole body from byte
            // zero.
            boolean partial = responseCode == 206;
            SignalQuality bad = SignalQuality.MAL;
            if (responseCode != 200 && responseCode != 206) {
                connection.disconnect();
                // 416 means the stored length does not fit the resource, so the partial file is
                // dropped and the next attempt starts from zero.
                if (responseCode == 416) {
                    file.delete();
                    return cut;
                }
                // Example: 404 gives MAL; 408, 429 and any 5xx give CORTADA.
                if (responseCode < 500 && responseCode != 408 && responseCode != 429) {
                    return bad;
                }
                return cut;
            }
            if (!partial) {
                // The count resets on 200, and the stream below opens in overwrite mode, so stale
                // bytes are replaced, not appended to.
                length = 0L;
            }
            long contentLength = connection.getContentLengthLong();
            // Example: 1000000 on disk plus Content-Length 4000000 gives a total of 5000000.
            long total = contentLength > 0L ? length + contentLength : -1L;
            progressCallback.h(Long.valueOf(length), Long.valueOf(total));
            // Append mode is used only for a 206 answer.
            try (FileOutputStream out = new FileOutputStream(file, partial);
                 InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[65536];
                long lastReported = length;
                while (true) {
                    int read = in.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    d8.b0_2.g(scope.getCoroutineContext());
                    out.write(buffer, 0, read);
                    length += read;
                    // El progreso se avisa cada 128 KiB.
                    if (length - lastReported >= 131072L) {
                        progressCallback.h(Long.valueOf(length), Long.valueOf(total));
                        // Moving the mark means the next report needs another 131072 bytes; with
                        // full 65536-byte reads that is every second chunk.
                        lastReported = length;
                    }
                }
            }
            connection.disconnect();
            // Sent unconditionally, so the last bytes below the threshold are still reported.
            progressCallback.h(Long.valueOf(length), Long.valueOf(total));
            // Runs only when the total is known; a short file is kept, so a later run can resume
            // it with Range.
            if (total > 0L && file.length() != total) {
                return cut;
            }
            // The digest reads the whole file on disk, including bytes written by earlier partial
            // runs.
            if (!c8.k_2.F0(sha256)) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                try (FileInputStream input = new FileInputStream(file)) {
                    byte[] buffer = new byte[65536];
                    while (true) {
                        int read = input.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        digest.update(buffer, 0, read);
                    }
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : digest.digest()) {
                    // Produces lowercase two-digit hex, and equals is case-sensitive, so sha256
                    // only matches when written in lowercase.
                    builder.append(String.format("%02x", b));
                }
                if (!builder.toString().equals(sha256)) {
                    // A corrupt file is removed so the next attempt does not resume on top of it.
                    file.delete();
                    return bad;
                }
            }
            return SignalQuality.BIEN;
        } catch (CancellationException e) {
            // Rethrown so that cancelling the coroutine is not turned into a CORTADA result.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a timeout, a bad URL or a failed write, gives CORTADA and
            // keeps the partial file.
            return cut;
        }
    }
}
