package mil.af.cursorOnTarget;

/**
 * Thrown when a calculation needs a point's error bounds and one of them is undefined.
 */
public class ErrorBoundUndefinedException extends RuntimeException {

  public ErrorBoundUndefinedException(String message) {
    super(message);
  }
}
