package app.ui2;

import java.util.List;

/**
 * The half-time cut the server's channel list configures ("corte"): how the playlist runs (mode:
 * "repetir" loops), its caption, the main video (source) and the intro played before each section,
 * the longest window in minutes, the sections (ContentSection: id = video URL, title), and what
 * follows a finished break (kind, e.g. "senal" = back to the signal after seconds). AdBreak is
 * this class.
 */
public final class CutConfig {
    public final String mode;
    public final String label;
    public final String source;
    public final String introUrl;
    public final int maxMinutes;
    public final List sections;
    public final String kind;
    public final int seconds;

    public CutConfig(String mode, String label, String source, String introUrl, int maxMinutes, List sections, String kind, int seconds) {
        this.mode = mode;
        this.label = label;
        this.source = source;
        this.introUrl = introUrl;
        this.maxMinutes = maxMinutes;
        this.sections = sections;
        this.kind = kind;
        this.seconds = seconds;
    }
}
