/*
 * Stand-in for the Zephyr BioHarness Bluetooth SDK (zephyr.android.BioHarnessBT), which no
 * registry serves: only the members that the app's Zephyr driver calls
 * (infrastructure/sensors/zephyr). The packet framing is the project's own ZephyrPacket.
 */
package zephyr.android.BioHarnessBT;

import java.util.EventObject;

/** A packet received by a ZephyrProtocol. */
public class ZephyrPacketEvent extends EventObject
{
	private final ZephyrPacketArgs packet;

	public ZephyrPacketEvent(Object source, ZephyrPacketArgs packet)
	{
		super(source);
		this.packet = packet;
	}

	public ZephyrPacketArgs getPacket()
	{
		return packet;
	}
}
