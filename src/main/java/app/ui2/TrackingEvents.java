/*
 * Sends an ad's tracking URLs through TrackingSender when an event name is fired, choosing the
 * list by name. The fired set filters out repeats.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * URLs de seguimiento de un anuncio, agrupadas por evento.
 * Cada evento se notifica una sola vez, salvo el clic, que se notifica siempre.
 */
public final class TrackingEvents {
    public final String id;
    public final long start;
    public final long duration;
    public final String url;
    public final ArrayList<String> impressions;
    public final HashMap<String, List<String>> eventsByName;
    public final ArrayList<String> clicks;
    public final ArrayList<String> quartiles;
    /**
     * Names already sent; fire adds a name before sending, so a second call with that name returns
     * without sending.
     */
    public final HashSet<String> fired = new HashSet<>();

    public TrackingEvents(String str, long j, long j2, String str2, ArrayList<String> arrayList, HashMap<String, List<String>> hashMap, ArrayList<String> arrayList2, ArrayList<String> arrayList3) {
        this.id = str;
        this.start = j;
        this.duration = j2;
        this.url = str2;
        this.impressions = arrayList;
        this.eventsByName = hashMap;
        this.clicks = arrayList2;
        this.quartiles = arrayList3;
    }

    public final void fire(String str) {
        if (this.fired.add(str)) {
            List list;
            if (str.equals("impresion")) {
                list = this.impressions;
            } else if (str.equals("clic")) {
                // Removing clic right after adding it keeps the set from ever blocking a later
                // click.
                this.fired.remove("clic");
                list = this.clicks;
            } else {
                list = eventsByName.get(str);
                if (list == null) {
                    // A name with no entry in eventsByName sends h7.q_2.n instead.
                    list = h7.q_2.n;
                }
            }
            TrackingSender.send(list);
        }
    }
}
