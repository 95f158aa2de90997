/*
 * Stand-in for the Zephyr BioHarness Bluetooth SDK (zephyr.android.BioHarnessBT), which no
 * registry serves: only the members that the app's Zephyr driver calls
 * (infrastructure/sensors/zephyr). The packet framing is the project's own ZephyrPacket.
 */
package zephyr.android.BioHarnessBT;

/**
 * Told by a BTClient when its link is up; its nested classes read the fields of packet payloads.
 * A payload starts with a sequence number (byte 0) and an 8-byte time stamp; the fields after it
 * are little-endian.
 */
public class ConnectListenerImpl
{
	/** The arguments are not used by this stand-in. */
	public ConnectListenerImpl(Object handler, Object tag)
	{
	}

	public void Connected(ConnectedEvent<BTClient> eventArgs)
	{
	}

	public static class PacketInfo
	{
		public int GetSeqNum(byte[] payload)
		{
			return payload[0] & 0xFF;
		}

		static int int16(byte[] payload, int at)
		{
			return (short) ((payload[at] & 0xFF) | (payload[at + 1] & 0xFF) << 8);
		}
	}

	public static class GeneralPacketInfo extends PacketInfo
	{
		/** @return beats per minute. */
		public int GetHeartRate(byte[] payload)
		{
			return int16(payload, 9) & 0xFFFF;
		}

		/** @return breaths per minute (sent in tenths). */
		public double GetRespirationRate(byte[] payload)
		{
			return int16(payload, 11) / 10.0;
		}

		/** @return tenths of a degree Celsius, as sent. */
		public double GetSkinTemperature(byte[] payload)
		{
			return int16(payload, 13);
		}

		/** @return degrees from vertical. */
		public int GetPosture(byte[] payload)
		{
			return int16(payload, 15);
		}

		/** @return g (sent in hundredths). */
		public double GetPeakAcceleration(byte[] payload)
		{
			return int16(payload, 19) / 100.0;
		}

		public byte GetROGStatus(byte[] payload)
		{
			return payload[21];
		}
	}

	public static class ECGPacketInfo extends PacketInfo
	{
		/** @return the 16-bit samples that follow the time stamp. */
		public short[] GetECGSamples(byte[] payload)
		{
			short[] samples = new short[Math.max(0, (payload.length - 9) / 2)];
			for (int i = 0; i < samples.length; i++)
			{
				samples[i] = (short) int16(payload, 9 + 2 * i);
			}
			return samples;
		}
	}

	public static class BreathingPacketInfo extends PacketInfo
	{
	}

	public static class RtoRPacketInfo extends PacketInfo
	{
	}

	public static class AccelerometerPacketInfo extends PacketInfo
	{
	}

	public static class SummaryPacketInfo extends PacketInfo
	{
	}
}
