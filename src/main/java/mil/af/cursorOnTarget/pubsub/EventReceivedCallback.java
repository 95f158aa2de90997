package mil.af.cursorOnTarget.pubsub;

import mil.af.cursorOnTarget.CotEvent;

/**
 * Told by a {@link CotReceiver} of each event it receives, and of each failure.
 */
public interface EventReceivedCallback {

  void onEventReceived(CotEvent cotEvent);

  /**
   * @param endpointData the data that could not be read as an event, or the endpoint that failed.
   * @param e a {@link PubSubException} whose cause is the failure.
   */
  void onEndpointError(String endpointData, Exception e);
}
