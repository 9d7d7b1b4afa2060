package app.ui2;

/**
 * State of a match relative to now: the sections of the live list. The phone code also calls
 * it MatchStatus (Kotlin typealias), the TV code ProgramData.
 */
public enum MatchRelevance implements ProgramData {
    /** Playing now ("ahora"). */
    LIVE("ahora"),
    /** Starts within the next 30 minutes ("pronto"). */
    SOON("pronto"),
    /** Later today ("agenda"). */
    LATER("agenda"),
    /** Finished ("jugados"). */
    FINISHED("jugados");

    /** Key of the list section and of its chip. */
    public final String section;

    MatchRelevance(String section) {
        this.section = section;
    }
}
