package app.ui2;

import java.util.ArrayList;
import java.util.HashMap;

/** Mutable holder of a stream's fields and lists. */
public final class StreamInfo {

    public final HashMap properties = new HashMap<>();
    public final ArrayList tracks = new ArrayList<>();
    public final ArrayList subtitles = new ArrayList<>();
    public final ArrayList audios = new ArrayList<>();
    public final ArrayList chapters = new ArrayList<>();
    /** VAST MediaFile candidates (url, type, width) as VastParser reads them. */
    public final ArrayList channels = new ArrayList<>();

    /**
     * size starts at -1, apart from a real size of 0. Text fields start empty rather than null.
     */
    public long size = -1L;
    public long offset;
    public String language = "";
    public String name = "";
    public String url = "";
    public String type = "";
    /** Display name of the stream in a playlist queue (QueueItem). */
    public String label = "";
}
