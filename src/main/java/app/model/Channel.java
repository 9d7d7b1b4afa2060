package app.model;

/**
 * One source of the player's plan as the probe runner sees it: its id (the kitchen / source key),
 * its name, how it is opened ({@code type}: "raspar-navegador", "raspar-local", "resolver-directo"…)
 * and its address.
 */
public final class Channel {
    public final String id;
    public final String name;
    public final String type;
    public final String url;

    public Channel(String id, String name, String type, String url) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.url = url;
    }

    /** A plan step (kotlin Triple stand-in: source, action, address) as a Channel. */
    public static Channel fromStep(g7.h step) {
        String id = String.valueOf(step.n);
        return new Channel(id, id, step.o == null ? "" : String.valueOf(step.o), step.p == null ? "" : String.valueOf(step.p));
    }

    @Override
    public String toString() {
        return id + " (" + type + ")";
    }
}
