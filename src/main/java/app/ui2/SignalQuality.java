package app.ui2;

/** Outcome of a download (DownloadTask): complete and verified, refused/wrong, or cut (retry later). */
public enum SignalQuality {
    BIEN,
    MAL,
    CORTADA
}
