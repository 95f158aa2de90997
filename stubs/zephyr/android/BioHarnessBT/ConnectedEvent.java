/*
 * Stand-in for the Zephyr BioHarness Bluetooth SDK (zephyr.android.BioHarnessBT), which no
 * registry serves: only the members that the app's Zephyr driver calls
 * (infrastructure/sensors/zephyr). The packet framing is the project's own ZephyrPacket.
 */
package zephyr.android.BioHarnessBT;

/** Tells a listener that a client's link is up. */
public class ConnectedEvent<T>
{
	private final T source;

	public ConnectedEvent(T source)
	{
		this.source = source;
	}

	public T getSource()
	{
		return source;
	}
}
