package app.ui2;

import java.util.List;

/**
 * How pages are watched for streams: which url endings are streams, the script run in the page
 * after it loads (it posts any media url it sees through ScriptBridge), how many times and how far
 * apart. {@code repeats} is {@code repeatCount} under its other name.
 */
public final class DetectorRules {
    public final List<String> streamMarks;
    public final String script;
    public final int repeatCount;
    public final int repeats;
    public final long intervalMs;

    public DetectorRules(List<String> streamMarks, String script, int repeatCount, long intervalMs) {
        this.streamMarks = streamMarks;
        this.script = script;
        this.repeatCount = repeatCount;
        this.repeats = repeatCount;
        this.intervalMs = intervalMs;
    }
}
