package mil.af.cursorOnTarget.pubsub;

/**
 * Whether a {@link CotReceiver} is listening on its endpoints.
 */
public enum ReceiverState {
  Disconnected, Connected
}
