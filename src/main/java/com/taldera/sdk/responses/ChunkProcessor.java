package com.taldera.sdk.responses;

import android.content.Context;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.packets.GTPacketBuilder;
import com.taldera.sdk.utils.CRC16Utils;
import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Joins the chunks read from the radio into whole frames (see {@link GTPacketBuilder}) and hands
 * each frame whose CRC16 matches to the command center as the answer to its current command.
 * Bytes before a frame start are dropped, and so is a frame whose checksum does not match.
 */
public class ChunkProcessor
{
    private final Context context;
    private ByteArrayOutputStream frame;

    public ChunkProcessor(Context context)
    {
        this.context = context;
    }

    public synchronized void registerIncomingReadChunk(byte[] chunk)
    {
        if (chunk == null)
        {
            return;
        }

        for (byte b : chunk)
        {
            if (frame == null)
            {
                // Waiting for DLE STX
                if (b == GTPacketBuilder.DLE)
                {
                    frame = new ByteArrayOutputStream();
                    frame.write(b);
                }
                continue;
            }

            frame.write(b);
            byte[] data = frame.toByteArray();
            if (data.length == 2 && b != GTPacketBuilder.STX)
            {
                frame = b == GTPacketBuilder.DLE ? startAgain() : null;
            }
            else if (b == GTPacketBuilder.ETX && data.length > 4 && endsWithUnescapedDle(data, data.length - 2))
            {
                frame = null;
                processFrame(data);
            }
        }
    }

    private ByteArrayOutputStream startAgain()
    {
        ByteArrayOutputStream newFrame = new ByteArrayOutputStream();
        newFrame.write(GTPacketBuilder.DLE);
        return newFrame;
    }

    /**
     * An odd run of DLE bytes ending at index last holds one DLE that is not an escape.
     */
    private static boolean endsWithUnescapedDle(byte[] data, int last)
    {
        int run = 0;
        for (int i = last; i >= 2 && data[i] == GTPacketBuilder.DLE; i--)
        {
            run++;
        }
        return run % 2 == 1;
    }

    private void processFrame(byte[] rawFrame)
    {
        GTEventNotifier.getInstance().debugLog("RECEIVED FRAME: " + Utils.bytesToHexString(rawFrame));

        // Undo the escapes between DLE STX and DLE ETX
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 2; i < rawFrame.length - 2; i++)
        {
            if (rawFrame[i] == GTPacketBuilder.DLE)
            {
                i++;
            }
            body.write(rawFrame[i]);
        }
        byte[] bodyData = body.toByteArray();
        if (bodyData.length < 2 + GTCommand.CHECKSUM_BYTE_SIZE)
        {
            GTEventNotifier.getInstance().log("DROPPED SHORT FRAME: " + Utils.bytesToHexString(rawFrame));
            return;
        }

        byte[] data = Arrays.copyOfRange(bodyData, 0, bodyData.length - GTCommand.CHECKSUM_BYTE_SIZE);
        byte[] checksum = Arrays.copyOfRange(bodyData, bodyData.length - GTCommand.CHECKSUM_BYTE_SIZE, bodyData.length);
        byte[] expected = EndianUtils.integerToBigEndianBytes(CRC16Utils.generateCRC16Checksum(data), GTCommand.CHECKSUM_BYTE_SIZE);
        if (!Arrays.equals(checksum, expected))
        {
            GTEventNotifier.getInstance().log("DROPPED FRAME WITH BAD CHECKSUM: " + Utils.bytesToHexString(rawFrame));
            return;
        }

        GTCommandCenter.getInstance().responseReceived(rawFrame);
    }
}
