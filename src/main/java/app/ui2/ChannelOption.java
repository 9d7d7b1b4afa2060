package app.ui2;

/**
 * One playable option of a channel or match in a race plan (StreamController.plan): a source
 * ("fuente"), how it is played ({@code kind}: "directo", "m3u8", "raspar-receta",
 * "raspar-navegador", …), its url and the recipe that cooks it. Also read under the older name
 * CatalogItem (group = source, label = name, recipeKey = recipe).
 */
public final class ChannelOption {
    public final String source;
    public final String group;
    public final String kind;
    public final String url;
    public final String recipeKey;
    public final String name;
    public final String label;
    public final String detail;
    /** Id of the featured box that offered it, when it came from one. */
    public final String boxId;
    /** Left out of the race (the user or the server took it out). */
    public final boolean excluded;
    /** The option plays the app's own signal (perelman relay). */
    public final boolean ownSignal;
    /** Which turn of the race found it playable ("1/3", "caché", …), set when it wins. */
    public String turn;
    /** The channel (or own-signal route) the option plays; its address unless told otherwise. */
    public String channelId;
    public String brand;
    public String cdn;
    /** Stable key of the option: kind, source and url (StreamController.keyOf). */
    public final String key;

    public ChannelOption(String source, String kind, String url, String recipeKey, String name, String detail,
                         String boxId, boolean excluded, boolean ownSignal) {
        this.source = source == null ? "" : source;
        this.group = this.source;
        this.kind = kind == null ? "" : kind;
        this.url = url == null ? "" : url;
        this.recipeKey = recipeKey == null ? "" : recipeKey;
        this.name = name == null ? "" : name;
        this.label = this.name;
        this.detail = detail == null ? "" : detail;
        this.boxId = boxId;
        this.excluded = excluded;
        this.ownSignal = ownSignal;
        this.channelId = this.url;
        this.key = this.kind + "|" + this.source + "|" + this.url;
    }

    /** Kotlin-style default constructor: bits 6, 7 and 8 of {@code mask} default boxId, excluded, ownSignal. */
    public ChannelOption(String source, String kind, String url, String recipeKey, String name, String detail,
                         String boxId, boolean excluded, boolean ownSignal, int mask) {
        this(source, kind, url, recipeKey, name, detail,
                (mask & 64) != 0 ? null : boxId, (mask & 128) == 0 && excluded, (mask & 256) == 0 && ownSignal);
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof String) return getKey().equals(o);
        if (!(o instanceof ChannelOption)) return false;
        ChannelOption c = (ChannelOption) o;
        return getKey().equals(c.getKey()) && recipeKey.equals(c.recipeKey) && name.equals(c.name)
                && detail.equals(c.detail) && excluded == c.excluded && ownSignal == c.ownSignal
                && java.util.Objects.equals(boxId, c.boxId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(kind, source, url, recipeKey, name, detail, boxId, excluded, ownSignal);
    }

    @Override
    public String toString() {
        return "Opcion(" + name + ", " + source + "/" + kind + ", " + url + ")";
    }
}
