package mil.af.cursorOnTarget;

/**
 * Thrown by {@link CotEvent#parse(String)} when an event's 'version' attribute names a CoT version
 * other than the one this library reads.
 */
public class UnsupportedCotVersionException extends Exception {

  public UnsupportedCotVersionException() {
    super("Unsupported CoT version.");
  }
}
