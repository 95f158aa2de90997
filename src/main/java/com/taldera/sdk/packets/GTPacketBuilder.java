package com.taldera.sdk.packets;

import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.utils.CRC16Utils;
import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.GTConfig;
import com.taldera.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Frames a command for the radio and slices the frame into packets. A frame is DLE STX (10 02),
 * the command's data followed by its two-byte big-endian CRC16, then DLE ETX (10 03). Inside the
 * frame every 10 byte is sent twice, which GTResponse undoes on the way back.
 */
public class GTPacketBuilder
{
    public static final byte DLE = 0x10;
    public static final byte STX = 0x02;
    public static final byte ETX = 0x03;

    private GTPacketBuilder()
    {
    }

    public static ArrayList<GTPacket> generatePackets(GTCommand command)
    {
        byte[] frame = frame(command.toData());

        ArrayList<GTPacket> packets = new ArrayList<>();
        for (byte[] chunk : Utils.splitDataIntoChunks(frame, GTConfig.packetDataPayloadByteLimit()))
        {
            packets.add(new GTPacket(chunk));
        }
        return packets;
    }

    public static byte[] frame(byte[] data)
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(data, 0, data.length);
        body.write(EndianUtils.integerToBigEndianBytes(CRC16Utils.generateCRC16Checksum(data), GTCommand.CHECKSUM_BYTE_SIZE), 0, GTCommand.CHECKSUM_BYTE_SIZE);

        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(DLE);
        frame.write(STX);
        for (byte b : body.toByteArray())
        {
            if (b == DLE)
            {
                frame.write(DLE);
            }
            frame.write(b);
        }
        frame.write(DLE);
        frame.write(ETX);
        return frame.toByteArray();
    }
}
