package mil.af.cursorOnTarget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts between dates and the ISO 8601 date-time text of CoT's time, start and stale attributes.
 */
final class DateTime8601 {

  private static final Pattern DATE_TIME = Pattern.compile(
      "(\\d{4})-(\\d{2})-(\\d{2})T(\\d{2}):(\\d{2}):(\\d{2})(?:\\.(\\d+))?(Z|[+-]\\d{2}:?\\d{2})?");

  private DateTime8601() {
  }

  /**
   * Writes a date in UTC, with milliseconds, e.g. "2024-05-01T13:45:10.250Z".
   */
  static String formatDate(final Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(date);
  }

  /**
   * Reads an ISO 8601 date-time, with or without fractional seconds; with no zone given, UTC.
   * 
   * @throws IllegalArgumentException when the text is not such a date-time.
   */
  static Date createDate(final String text) {
    Matcher m = DATE_TIME.matcher(text == null ? "" : text.trim());
    if (!m.matches())
      throw new IllegalArgumentException("Not an ISO 8601 date-time: " + text);

    String zone = m.group(8);
    TimeZone timeZone = TimeZone.getTimeZone(zone == null || zone.equals("Z") ? "UTC" : "GMT" + zone);
    Calendar calendar = Calendar.getInstance(timeZone, Locale.US);
    calendar.setLenient(false);
    calendar.clear();
    calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
        Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
    String fraction = m.group(7);
    if (fraction != null)
      calendar.set(Calendar.MILLISECOND, Integer.parseInt((fraction + "00").substring(0, 3)));
    try {
      return calendar.getTime();
    } catch (IllegalArgumentException e) {
      throw new IllegalArgumentException("Not a valid date-time: " + text, e);
    }
  }
}
