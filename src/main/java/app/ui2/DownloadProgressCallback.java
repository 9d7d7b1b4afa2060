package app.ui2;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress of the APK download (kind 1: the TV update dialog), called from the download thread as
 * h(downloadedBytes, totalBytes): the bar (tenths of a percent) and the label are painted on the
 * main thread. An unknown total (≤ 0) shows only the megabytes so far.
 */
public final class DownloadProgressCallback implements t7.p_2 {
    public final Activity activity;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final int kind;

    public DownloadProgressCallback(Activity activity, ProgressBar progressBar, TextView statusText, int kind) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.kind = kind;
    }

    @Override
    public Object h(Object downloadedBytes, Object totalBytes) {
        long downloaded = ((Number) downloadedBytes).longValue();
        long total = ((Number) totalBytes).longValue();
        activity.runOnUiThread(() -> paint(downloaded, total));
        return kotlin.Unit.INSTANCE;
    }

    void paint(long downloaded, long total) {
        if (total > 0) {
            progressBar.setIndeterminate(false);
            progressBar.setProgress((int) (downloaded * 1000 / total));
            statusText.setText(Strings.format("actualizar.progreso", "{porcentaje} %   ·   {bajado} de {total} MB",
                    new g7.d_2("porcentaje", downloaded * 100 / total), new g7.d_2("bajado", megabytes(downloaded)), new g7.d_2("total", megabytes(total))));
        } else {
            statusText.setText(Strings.format("actualizar.progreso_mb", "{bajado} MB", new g7.d_2("bajado", megabytes(downloaded))));
        }
    }

    static String megabytes(long bytes) {
        return String.format(java.util.Locale.ROOT, "%.1f", bytes / 1048576.0);
    }
}
