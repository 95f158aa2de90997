/*
 * Frames, checks and builds packets in which each frame is STX, a message ID, a payload length
 * byte, the payload, a CRC-8 of the payload and an end byte. Serialize cuts a raw incoming stream
 * into whole frames. It keeps a partial frame in _buffer and _length between calls, so a frame
 * split across reads is still joined. Parse takes one such frame, checks its structure and returns
 * its parts with a CRC-failure flag. The getSet...Message methods build outgoing command frames,
 * filling the CRC slot through the same CRC8 instance.
 */
package zephyr.android.BioHarnessBT;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

public class ZephyrPacket 
{
	private byte STX = (byte)0x02;
	private byte ETX = (byte)0x03;
	private byte ACK = (byte)0x06;
	private byte NAK = (byte)0x15;

	private int CRC8_POLY = 0x8C;
	/**
	 * A frame with an empty payload has five bytes (STX, ID, length, CRC, end), so every frame is
	 * five plus its length byte long.
	 */
	private int MINIMUM_LENGTH = 5;
	/**
	 * Offsets within a frame: STX at 0, message ID at 1, payload length at 2, payload from 3.
	 */
	private int POS_STX = 0;
	private int POS_MSG = POS_STX+1;
	private int POS_DLC = POS_MSG+1;
	private int POS_PAYLOAD = POS_DLC+1;
	
	private byte FALSE = 0;
	private byte TRUE= 1;
	
	/**
	 * Expected size of the frame being gathered, or -1 while waiting for an STX. Together with
	 * _buffer it carries a partial frame over to the next Serialize call.
	 */
	private int _length = -1;
 		
	private CRC8 _crc8 = new CRC8(CRC8_POLY);
	private ByteArrayOutputStream _buffer = new ByteArrayOutputStream();

	/**
	 * Returns each frame completed within this chunk, in order, possibly none. Bytes that arrive
	 * while no frame is open and are not STX are dropped.
	 */
	public Vector<byte[]> Serialize(byte[] data)
	{
		Vector<byte[]> packets = new Vector<byte[]>();
		for (int i = 0; i < data.length; i++)
        {
            // Wait for STX
            if (_length<0 && data[i] == STX)
            {
                _buffer.reset();
                _length = MINIMUM_LENGTH;
            }

            if (_length >= 0)
            {
                if (_buffer.size() <= _length)
				{
					_buffer.write(data[i]);
				}
                
				//DLC Position
                if (_buffer.size() == POS_DLC + 1)
                {
					// This runs just after the length byte, the third byte, has been stored. Its
					// value is added to the base of five, so a length of 1 makes the frame 6
					// bytes: STX, ID, 1, payload, CRC, end.
					_length += data[i];
                }

                if (_buffer.size() >= _length)
                {
                    // Once the buffer reaches the expected size the frame is emitted and the state
                    // goes back to waiting for an STX.
                    packets.add(_buffer.toByteArray());

                    _buffer.reset();
                    _length = -1;
                }
            }
        }
		return packets;	
	}

	/**
	 * Throws on an empty buffer, a first byte other than STX, fewer than five bytes, a negative
	 * length, or a buffer shorter than five plus that length. A CRC mismatch does not throw but is
	 * reported through the flag in the result.
	 */
	public ZephyrPacketArgs Parse(byte[] buffer) throws Exception 
	{
		byte CRCFailCheck = FALSE;
        //Sanity checks
        if (buffer.length <= 0)
        {
            throw (new Exception("Empty packet."));
        }

        if (buffer[POS_STX] != STX)
        {
            throw (new Exception("Not a STX."));
        }

        if (buffer.length < MINIMUM_LENGTH)
        {
            throw (new Exception("Too short."));
        }

        // The length is a signed byte, so values of 0x80 and above read as negative and are
        // rejected below.
        byte dlc = buffer[POS_DLC];

        if (dlc < 0 || buffer.length < MINIMUM_LENGTH + dlc)
        {
            throw (new Exception("Wrong length."));
        }
        //Extract the packet.
        byte msgId = buffer[POS_MSG];
        // With length n the CRC sits at index 3+n and the end byte at 4+n. For n = 1 these are
        // indices 4 and 5 of a 6-byte frame, both inside the length checked above.
        byte crc = buffer[POS_PAYLOAD + dlc];
        byte[] payload = new byte[dlc];
        System.arraycopy(buffer, POS_PAYLOAD, payload, 0, dlc);
       
        //Verify Checksum.
        if (_crc8.Calculate(payload) != crc)
        {
        	// Only the payload is covered by the CRC; header bytes are not checked.
        	CRCFailCheck = TRUE;
        }

        //Verify end byte
        byte end = buffer[POS_PAYLOAD + dlc + 1];
        // The end byte must be ETX, ACK or NAK, and it is passed back in the result.
        if (end != ACK && end != NAK && end != ETX)
        {
            throw (new Exception("Wrong end."));
        }
		return new ZephyrPacketArgs(msgId, payload, end, dlc, CRCFailCheck);
	}


	/**
	 * Builds a fixed five-byte frame with a zero-length payload. Byte 3 fills the CRC slot with
	 * zero rather than a computed value.
	 */
	public byte[] getLifeSignMessage()
	{
		byte[] lifeSign = new byte[5];
		lifeSign[0] = STX;
		lifeSign[1] = (byte)0x23;
		lifeSign[2] = (byte)0x00;
		lifeSign[3] = (byte)0x00;
		lifeSign[4] = ETX;
		return lifeSign;
	}

	/**
	 * Builds a six-byte frame whose single payload byte is 1 when enabled and otherwise stays at
	 * the array default of 0. The CRC goes at index 4 and ETX at 5. The other single-byte builders
	 * below share this layout and differ only in message ID.
	 */
	public byte[] getSetGeneralPacketMessage(boolean Enable)
	{
		byte[] enablePacket = new byte[6];
        enablePacket[POS_STX] = STX; 	//STX
        enablePacket[POS_MSG] = 0x14; 	//Msg ID
        enablePacket[POS_DLC] = 1; 	//Payload length 1
        enablePacket[POS_PAYLOAD + 2] = ETX; 	//ETX
        if (Enable){
        	enablePacket[POS_PAYLOAD] = 0x01;
        }
      //Calculate CRC
        byte[] payload = new byte[1];
        // The CRC is taken after the payload byte is set because it covers that byte.
        System.arraycopy(enablePacket, POS_PAYLOAD, payload, 0, payload.length);	
       	enablePacket[POS_PAYLOAD + 1] = _crc8.Calculate(payload);
        return enablePacket;
		
	}

	public byte[] getSetECGPacketMessage(boolean Enable)
	{
		byte[] ECGPacket = new byte[6];
        ECGPacket[POS_STX] = STX; 	//STX
        ECGPacket[POS_MSG] = 0x16; 	//Msg ID
        ECGPacket[POS_DLC] = 1; 	//Payload length 1
        ECGPacket[POS_PAYLOAD + 2] = ETX; 	//ETX
        if (Enable){
        	ECGPacket[POS_PAYLOAD] = 0x01;
        }
      //Calculate CRC
        byte[] payload = new byte[1];
        System.arraycopy(ECGPacket, POS_PAYLOAD, payload, 0, payload.length);	
       	ECGPacket[POS_PAYLOAD + 1] = _crc8.Calculate(payload);
        return ECGPacket;
	}

	public byte[] getSetBreathingPacketMessage(boolean Enable)
	{
		byte[] BreathingPacket = new byte[6];
        BreathingPacket[POS_STX] = STX; 	//STX
        BreathingPacket[POS_MSG] = 0x15; 	//Msg ID
        BreathingPacket[POS_DLC] = 1; 	//Payload length 1
        BreathingPacket[POS_PAYLOAD + 2] = ETX; 	//ETX
        if (Enable){
        	BreathingPacket[POS_PAYLOAD] = 0x01;
        }
      //Calculate CRC
        byte[] payload = new byte[1];
        System.arraycopy(BreathingPacket, POS_PAYLOAD, payload, 0, payload.length);	
       	BreathingPacket[POS_PAYLOAD + 1] = _crc8.Calculate(payload);
        return BreathingPacket;
	}

	public byte[] getSetRtoRPacketMessage(boolean Enable)
	{
		byte[] RtoRPacket = new byte[6];
        RtoRPacket[POS_STX] = STX; 	//STX
        RtoRPacket[POS_MSG] = 0x19; 	//Msg ID
        RtoRPacket[POS_DLC] = 1; 	//Payload length 1
        RtoRPacket[POS_PAYLOAD + 2] = ETX; 	//ETX
        if (Enable){
        	RtoRPacket[POS_PAYLOAD] = 0x01;
        }
      //Calculate CRC
        byte[] payload = new byte[1];
        System.arraycopy(RtoRPacket, POS_PAYLOAD, payload, 0, payload.length);	
       	RtoRPacket[POS_PAYLOAD + 1] = _crc8.Calculate(payload);
        return RtoRPacket;
	}

	public byte[] getSetAccelerometerPacketMessage(boolean Enable)
	{
		byte[] AccelerPacket = new byte[6];
        AccelerPacket[POS_STX] = STX; 	//STX
        // The cast is needed because this ID is above 127 and does not fit a signed byte literal.
        AccelerPacket[POS_MSG] = (byte)0xBC; 	//Msg ID
        AccelerPacket[POS_DLC] = 1; 	//Payload length 1
        AccelerPacket[POS_PAYLOAD + 2] = ETX; 	//ETX
        if (Enable){
        	AccelerPacket[POS_PAYLOAD] = 0x01;
        }
      //Calculate CRC
        byte[] payload = new byte[1];
        System.arraycopy(AccelerPacket, POS_PAYLOAD, payload, 0, payload.length);	
       	AccelerPacket[POS_PAYLOAD + 1] = _crc8.Calculate(payload);
        return AccelerPacket;
	}

	public byte[] getSetSerialNumberMessage(boolean Enable)
	{
		byte[] Serialnumpacket = new byte[6];
        Serialnumpacket[POS_STX] = STX; 	//STX
        Serialnumpacket[POS_MSG] = 0x0B; 	//Msg ID
        Serialnumpacket[POS_DLC] = 1; 	//Payload length 1
        Serialnumpacket[POS_PAYLOAD + 2] = ETX; 	//ETX
        if (Enable){
        	Serialnumpacket[POS_PAYLOAD] = 0x01;
        }
      //Calculate CRC
        byte[] payload = new byte[1];
        System.arraycopy(Serialnumpacket, POS_PAYLOAD, payload, 0, payload.length);	
       	Serialnumpacket[POS_PAYLOAD + 1] = _crc8.Calculate(payload);
        return Serialnumpacket;
	}

	/**
	 * Builds a seven-byte frame with a two-byte payload. Byte 3 is 1 when enabled, byte 4 always
	 * stays 0, the CRC over both goes at index 5 and ETX at 6.
	 */
	public byte[] getSetSummaryPacketMessage(boolean Enable)
	{
		byte[] SummaryPacket = new byte[7];
        SummaryPacket[POS_STX] = STX; 	//STX
        SummaryPacket[POS_MSG] = (byte)0xBD; 	//Msg ID
        SummaryPacket[POS_DLC] = 2; 	//Payload length 2
        SummaryPacket[POS_PAYLOAD + 3] = ETX; 	//ETX
        if (Enable){
        	SummaryPacket[POS_PAYLOAD] = 0x01;
        }
      //Calculate CRC
        byte[] payload = new byte[2];
        System.arraycopy(SummaryPacket, POS_PAYLOAD, payload, 0, payload.length);	
       	SummaryPacket[POS_PAYLOAD + 2] = _crc8.Calculate(payload);
        return SummaryPacket;
	}

	public byte[] getSetEventDataPacketMessage(boolean Enable)
	{
		byte[] EventPacket = new byte[6];
		EventPacket[POS_STX] = STX; 	//STX
		EventPacket[POS_MSG] = 0x2C; 	//Msg ID
		EventPacket[POS_DLC] = 1; 	//Payload length 1
		EventPacket[POS_PAYLOAD + 2] = ETX; 	//ETX
        if (Enable)
        {
        	EventPacket[POS_PAYLOAD] = 0x01;
        }
      //Calculate CRC
        byte[] payload = new byte[1];
        System.arraycopy(EventPacket, POS_PAYLOAD, payload, 0, payload.length);	
       	EventPacket[POS_PAYLOAD + 1] = _crc8.Calculate(payload);
		return EventPacket;
	}
	
	public byte[] getSetLoggingDataMessage(boolean Enable)
	{
		byte[] LogDataPacket = new byte[6];
		LogDataPacket[POS_STX] = STX; 	//STX
		LogDataPacket[POS_MSG] = 0x4B; 	//Msg ID
		LogDataPacket[POS_DLC] = 1; 	//Payload length 1
		LogDataPacket[POS_PAYLOAD + 2] = ETX; 	//ETX
        if (Enable)
        {
        	LogDataPacket[POS_PAYLOAD] = 0x01;
        }
      //Calculate CRC
        byte[] payload = new byte[1];
        System.arraycopy(LogDataPacket, POS_PAYLOAD, payload, 0, payload.length);	
       	LogDataPacket[POS_PAYLOAD + 1] = _crc8.Calculate(payload);
		return LogDataPacket;
	}
}
