package app.ui2;

/**
 * The state of a match as the TV code names it (the first value of
 * {@code StreamSchedule.statusFor}). Its only implementation is {@link MatchRelevance}.
 */
public interface ProgramData {
}
