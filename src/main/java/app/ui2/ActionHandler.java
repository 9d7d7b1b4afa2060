package app.ui2;

/**
 * Choices of the profile's pickers. Kind 0: the start section ("envivo" or "pelis") the app
 * opens with. Kind 1: the country (a two-letter code, "" for automatic from the IP).
 */
public final class ActionHandler implements t7.l_2 {
    public final ProfileScreen host;
    public final int kind;

    public ActionHandler(ProfileScreen host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object a(Object value) {
        String choice = value == null ? "" : value.toString();
        if (kind == 0) {
            PlaybackStore.setSection(host.activity, choice);
        } else {
            RelayRouter.prefs(host.activity).edit().putString("pais_elegido", choice).apply();
            // The channel shelves read the country again.
            host.activity.countryCode = "";
        }
        host.refresh();
        return kotlin.Unit.INSTANCE;
    }
}
