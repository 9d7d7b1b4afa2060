// Stand-in for okhttp3.Cookie's private date patterns (made-up name dates.DateRegex); okhttp keeps
// them private, so the same four patterns are declared here.
package dates;

import java.util.regex.Pattern;

public final class DateRegex {
    public static final Pattern YEAR = Pattern.compile("(\\d{2,4})[^\\d]*");
    public static final Pattern MONTH = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*");
    public static final Pattern DAY = Pattern.compile("(\\d{1,2})[^\\d]*");
    public static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*");
}
