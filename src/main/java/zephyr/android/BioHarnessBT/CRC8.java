package zephyr.android.BioHarnessBT;

/**
 * 8-bit CRC over a packet payload, processed least significant bit first with the given
 * (bit-reversed) polynomial and a zero start value.
 */
public class CRC8
{
	private final int poly;

	public CRC8(int poly)
	{
		this.poly = poly;
	}

	public byte Calculate(byte[] data)
	{
		int crc = 0;
		for (byte b : data)
		{
			crc ^= b & 0xFF;
			for (int bit = 0; bit < 8; bit++)
			{
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ poly : crc >>> 1;
			}
		}
		return (byte) crc;
	}
}
