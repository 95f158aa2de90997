package mil.af.cursorOnTarget;

/**
 * Thrown when a subelement of an event's detail is given a value that its schema does not allow.
 */
public class DetailSubelementException extends RuntimeException {

  public DetailSubelementException(String message) {
    super(message);
  }
}
