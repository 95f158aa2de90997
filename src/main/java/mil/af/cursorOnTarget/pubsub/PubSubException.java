package mil.af.cursorOnTarget.pubsub;

/**
 * Thrown when an endpoint can not be used for sending or receiving CoT events.
 */
public class PubSubException extends Exception {

  public PubSubException(String message) {
    super(message);
  }

  public PubSubException(String message, Throwable cause) {
    super(message, cause);
  }
}
