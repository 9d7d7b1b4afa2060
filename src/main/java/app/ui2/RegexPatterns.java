/*
 * Shared compiled patterns: a bracketed number and text pair, an optional comma separator, and an
 * exact 32-character lowercase hex string.
 */
package app.ui2;

import kotlin.text.Regex;

public abstract class RegexPatterns {
    public static final Regex pairPattern = new Regex("\\[\\s*(\\d+)\\s*,\\s*\"([A-Za-z0-9+/=]+)\"\\s*\\]");
    public static final Regex separatorPattern = new Regex("\\s*,?\\s*");
    public static final Regex hex32Pattern = new Regex("^[0-9a-f]{32}$");
}
