/*
 * Shares one c8.i_2 built from an "error code" plus 3-5-digit pattern.
 */
package app.ui2;

public abstract class ErrorPatterns {
    public static final c8.i_2 errorCodePattern = new c8.i_2("error code:?\\s*\\d{3,5}", 0);
}
