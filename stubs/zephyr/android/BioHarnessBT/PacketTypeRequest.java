/*
 * Stand-in for the Zephyr BioHarness Bluetooth SDK (zephyr.android.BioHarnessBT), which no
 * registry serves: only the members that the app's Zephyr driver calls
 * (infrastructure/sensors/zephyr). The packet framing is the project's own ZephyrPacket.
 */
package zephyr.android.BioHarnessBT;

/** Which packet types ZephyrProtocol asks the device to send. */
public class PacketTypeRequest
{
	public boolean GP_ENABLE;
	public boolean BREATHING_ENABLE;
	public boolean LOGGING_ENABLE;
	public boolean ECG_ENABLE;
}
