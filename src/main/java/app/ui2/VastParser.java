/*
 * Reads a VAST-style ad XML string into a StreamInfo, then picks one media file URL for info.name.
 * parseVast walks the document with a pull parser, stops after the first Ad, carries attributes
 * from MediaFile and Tracking start tags over to their text, and fills StreamInfo lists and maps
 * from element text. parseDuration turns clock or percentage values into milliseconds and serves
 * both Duration and the skip offset. fireTrackers passes a URL list to a PrefetchTask on ioScope.
 */
package app.ui2;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class VastParser {
    public static final h8.d_2 ioScope = d8.b0_2.a(t8.l_2.N(new d8.m1_2(), d8.i0.b));
    /**
     * Only these tag names have their text read with nextText; Ad and Linear are handled only
     * through the switch on the start tag.
     */
    public static final Set trackingEvents = h7.v_2.v0(new String[]{"Impression", "Error", "ClickThrough", "ClickTracking", "VASTAdTagURI", "Duration", "Tracking", "MediaFile"});
    /**
     * These are the types accepted by the fallback search when no MP4 passes the width filter.
     */
    public static final List mimeTypes = h7.j_2.Z(new String[]{"mp4", "webm", "mpegurl", "3gpp"});

    public static StreamInfo parseVast(String xml) throws IOException, XmlPullParserException {
        StreamInfo info = new StreamInfo();
        XmlPullParser xmlPullParser = Xml.newPullParser();
        // With namespaces off, getName returns prefixed names unchanged, so a tag like
        // vast:MediaFile would match none of the cases.
        xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
        xmlPullParser.setInput(new StringReader(xml));

        int adCount = 0;
        // mediaFileType, mediaFileWidth and trackingEvent are set at a start tag and read when its
        // text arrives; each keeps its value until the next tag of its kind.
        String mediaFileType = "";
        String trackingEvent = "";
        int mediaFileWidth = 0;
        ArrayList mediaFiles = info.channels;

        parsing:
        while (true) {
            int eventType = xmlPullParser.next();
            // The loop also ends at the first closing Ad tag, so later ads are never reached.
            if (eventType == XmlPullParser.END_DOCUMENT || (xmlPullParser.getEventType() == XmlPullParser.END_TAG && u7.h.a(xmlPullParser.getName(), "Ad"))) {
                break;
            }

            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                String tag = xmlPullParser.getName();
                if (tag != null) {
                    switch (tag) {
                        case "Ad":
                            // only the first ad is read
                            if (++adCount > 1) {
                                break parsing;
                            }
                            break;
                        case "MediaFile":
                            mediaFileType = xmlPullParser.getAttributeValue(null, "type");
                            if (mediaFileType == null) {
                                mediaFileType = "";
                            }
                            String widthAttr = xmlPullParser.getAttributeValue(null, "width");
                            Integer width;
                            // A width that is absent, or that c8.r_2.l0 turns into null, becomes
                            // 0, which later keeps the file out of the MP4 width filter.
                            if (widthAttr != null && (width = c8.r_2.l0(10, widthAttr)) != null) {
                                mediaFileWidth = width;
                            } else {
                                mediaFileWidth = 0;
                            }
                            break;
                        case "Tracking":
                            trackingEvent = xmlPullParser.getAttributeValue(null, "event");
                            if (trackingEvent == null) {
                                trackingEvent = "";
                            }
                            break;
                        case "Linear":
                            String skipOffset = xmlPullParser.getAttributeValue(null, "skipoffset");
                            if (skipOffset != null) {
                                info.url = skipOffset;
                            }
                            break;
                    }
                }
                // Attributes were read above while the parser still sat on the start tag; nextText
                // below moves it to the matching end tag, so that order must stay.
                String tagName = xmlPullParser.getName();
                if (trackingEvents.contains(tagName)) {
                    String contentText = "";
                    try {
                        String text = xmlPullParser.nextText();
                        text.getClass();
                        contentText = c8.k_2.Y0(text).toString();
                    } catch (Exception e) {
                        // elements without plain text content are skipped
                    }
                    if (contentText.length() != 0 && tagName != null) {
                        switch (tagName) {
                            case "ClickThrough":
                                info.type = contentText;
                                break;
                            case "MediaFile":
                                // Each file is stored with the type and width taken from its own
                                // start tag.
                                mediaFiles.add(new g7.h(contentText, mediaFileType, Integer.valueOf(mediaFileWidth)));
                                break;
                            case "Duration":
                                // Duration is parsed with 0 as the base, so a percentage here
                                // yields 0; an unparseable value stores -1.
                                info.offset = parseDuration(0L, contentText);
                                break;
                            case "Impression":
                                info.tracks.add(contentText);
                                break;
                            case "Tracking":
                                // Tracking URLs are grouped by event name in document order; a
                                // Tracking element without an event attribute is dropped.
                                if (trackingEvent.length() > 0) {
                                    HashMap hashMap = info.properties;
                                    Collection list = (Collection) hashMap.get(trackingEvent);
                                    if (list == null) {
                                        list = new ArrayList();
                                        hashMap.put(trackingEvent, list);
                                    }
                                    list.add(contentText);
                                }
                                break;
                            case "VASTAdTagURI":
                                info.language = contentText;
                                break;
                            case "ClickTracking":
                                info.subtitles.add(contentText);
                                break;
                            case "Error":
                                info.audios.add(contentText);
                                break;
                        }
                    }
                }
            }
        }

        // Converting after the loop lets a percentage skip offset use the Duration parsed later in
        // the document; e.g. a 25 percent value with offset 30000 gives 25 * 30000 / 100 = 7500.
        String skipOffset = info.url;
        if (skipOffset.length() > 0) {
            info.size = parseDuration(info.offset, skipOffset);
        }
        ArrayList mp4Files = new ArrayList();

        // The first pass keeps entries that pass the mp4 type test with a width from 1 to 1280; a
        // missing width, stored as 0, is excluded.
        for (Object element : mediaFiles) {
            g7.h media = (g7.h) element;
            if (c8.k_2.v0((CharSequence) media.o, "mp4", false)) {
                int width = ((Number) media.p).intValue();
                if (1 <= width && width < 1281) {
                    mp4Files.add(element);
                }
            }
        }
        // widest MP4 up to 1280 wide, the first one on equal width
        g7.h bestMedia = null;
        Iterator iterator = mp4Files.iterator();
        if (iterator.hasNext()) {
            bestMedia = (g7.h) iterator.next();
            if (iterator.hasNext()) {
                int maxWidth = ((Number) bestMedia.p).intValue();
                do {
                    g7.h next = (g7.h) iterator.next();
                    int nextWidth = ((Number) next.p).intValue();
                    // Strict less-than keeps the earlier file on a tie; e.g. MP4 widths 640, 1280,
                    // 1920 and a second 1280 give the first 1280, since 1920 was filtered out.
                    if (maxWidth < nextWidth) {
                        bestMedia = next;
                        maxWidth = nextWidth;
                    }
                } while (iterator.hasNext());
            }
        }
        g7.h chosen = bestMedia;
        if (chosen == null) {
            // otherwise the first file of any supported type
            search:
            for (Object candidate : mediaFiles) {
                g7.h media = (g7.h) candidate;
                List types = mimeTypes;
                if (types == null || !types.isEmpty()) {
                    for (Object type : types) {
                        if (c8.k_2.v0((CharSequence) media.o, (String) type, false)) {
                            chosen = media;
                            break search;
                        }
                    }
                }
            }
        }

        String finalUrl = chosen != null ? ((String) chosen.n) : null;
        // With no usable file, info.name is an empty string.
        info.name = finalUrl != null ? finalUrl : "";
        return info;
    }

    public static void fireTrackers(List urls) {
        // An empty list creates no task.
        if (urls.isEmpty()) {
            return;
        }
        PrefetchTask task = new PrefetchTask(urls, null, 1);
        d8.b0_2.q(ioScope, null, task, 3);
    }

    public static long parseDuration(long duration, String value) {
        value = c8.k_2.Y0(value).toString();
        // Percentage branch: the parsed number times duration over 100, truncated toward zero by
        // the long cast; a number that cannot be parsed gives -1.
        if (c8.s_2.o0(value, "%", false)) {
            double total = duration;
            Double pct = kotlin.text.StringsKt.toDoubleOrNull(c8.k_2.x0(value));
            if (pct != null) {
                return (long) (pct * total / 100);
            }
            return -1L;
        }

        List parts = c8.k_2.P0(value, new String[]{":"}, 6);
        // Clock values need exactly three parts from the ":" split, or the result is -1.
        if (parts.size() != 3) {
            return -1L;
        }

        Long hours = c8.r_2.n0((String) parts.get(0));
        if (hours == null) return -1L;

        Long minutes = c8.r_2.n0((String) parts.get(1));
        if (minutes == null) return -1L;

        Double seconds = kotlin.text.StringsKt.toDoubleOrNull((String) parts.get(2));
        if (seconds == null) return -1L;

        // Example: "01:02:03.5" gives (2 * 60 + 1 * 3600) * 1000 + 3500 = 3723500.
        return (minutes * 60 + hours * 3600) * 1000 + (long) (seconds * 1000);
    }
}
