/*
 * Stand-in for the Zephyr BioHarness Bluetooth SDK (zephyr.android.BioHarnessBT), which no
 * registry serves: only the members that the app's Zephyr driver calls
 * (infrastructure/sensors/zephyr). The packet framing is the project's own ZephyrPacket.
 */
package zephyr.android.BioHarnessBT;

/** The fields of one packet, as ZephyrPacket.Parse reads them. */
public class ZephyrPacketArgs
{
	private final byte msgId;
	private final byte[] payload;
	private final byte dlc;
	private final byte crcFail;

	/** The end byte is checked by ZephyrPacket and not kept. */
	public ZephyrPacketArgs(byte msgId, byte[] payload, byte end, byte dlc, byte crcFail)
	{
		this.msgId = msgId;
		this.payload = payload;
		this.dlc = dlc;
		this.crcFail = crcFail;
	}

	public int getMsgID()
	{
		return msgId & 0xFF;
	}

	public byte[] getBytes()
	{
		return payload;
	}

	/** @return 1 when the payload failed its CRC check, else 0. */
	public int getCRCStatus()
	{
		return crcFail;
	}

	/** @return the number of payload bytes. */
	public int getNumRvcdBytes()
	{
		return dlc & 0xFF;
	}
}
