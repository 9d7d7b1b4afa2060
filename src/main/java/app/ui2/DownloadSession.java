package app.ui2;

/**
 * One APK download run of StreamHelpers.downloadApk, kept in its resume state (MediaResumeState)
 * across suspensions. Callers use no member of it yet.
 */
public final class DownloadSession {
}
