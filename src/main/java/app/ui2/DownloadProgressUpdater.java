/*
 * Shows one snapshot of download progress. It holds the byte counts it was built with and writes
 * them to the bar and label when posted. With a known total it shows a determinate bar and a
 * percent line; otherwise it shows only the megabytes downloaded.
 */
package app.ui2;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvaro.mirror.MainActivity;

import tuples.Pair2;

public final class DownloadProgressUpdater implements Runnable {
    public final long total;
    public final ProgressBar progressBar;
    public final long downloaded;
    public final TextView label;
    public final MainActivity activity;

    public DownloadProgressUpdater(long total, ProgressBar progressBar, long downloaded, TextView textView, MainActivity mainActivity) {
        this.total = total;
        this.progressBar = progressBar;
        this.downloaded = downloaded;
        this.label = textView;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long total = this.total;
        TextView textView = this.label;
        long downloaded = this.downloaded;
        MainActivity mainActivity = this.activity;
        // A total of zero or less means the size is unknown, so the bar is left as it is and only
        // the downloaded amount is shown.
        if (total > 0) {
            ProgressBar progressBar = this.progressBar;
            progressBar.setIndeterminate(false);
            // Progress is scaled to 1000 and the text to 100, both with integer division: 250 of
            // 1000 bytes gives 250 and 25, and 1 of 3 gives 333 and 33.
            progressBar.setProgress((int) ((downloaded * 1000) / total));
            textView.setText(Strings.format("actualizar.progreso", "{porcentaje} %   ·   {bajado} de {total} MB", new Pair2("porcentaje", Long.valueOf((downloaded * 100) / total)), new Pair2("bajado", MainActivity.formatMegabytes(mainActivity, downloaded)), new Pair2("total", MainActivity.formatMegabytes(mainActivity, total))));
            return;
        }
        textView.setText(Strings.format("actualizar.progreso_mb", "{bajado} MB", new Pair2("bajado", MainActivity.formatMegabytes(mainActivity, downloaded))));
    }
}
