/*
 * Robolectric tests of the wire rules the SDK relies on, and of how the command center handles
 * failures. The static checks cover TLV encoding, the CRC, framing with DLE doubling and packet
 * slicing, and response parsing. The live checks cover chunked replies, bad checksums, timeouts,
 * repeated messages and a missing group secret. Before each test the SDK is started and TestRadio
 * is connected. A test calls GTCommandCenter, runs TestRadio.idle so the exchange proceeds, and
 * then reads what the radio received with lastCommand, or injects replies with send and
 * signalMessage.
 */
package com.taldera.sdk;

import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.commands.GTError;
import com.taldera.sdk.encryption.EncryptionInfoHeader;
import com.taldera.sdk.gids.GIDManager;
import com.taldera.sdk.gids.GTGid;
import com.taldera.sdk.messages.GTMessageData;
import com.taldera.sdk.packets.GTPacket;
import com.taldera.sdk.packets.GTPacketBuilder;
import com.taldera.sdk.responses.GTResponse;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.user.UserDataStore;
import com.taldera.sdk.utils.CRC16Utils;
import com.taldera.sdk.utils.GTConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.taldera.sdk.TalderaSdkTest.concat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The packet, TLV and CRC rules the jobs rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class TalderaProtocolTest
{
    /**
     * The fake radio on the far side of the link, reconnected before each test.
     */
    private TestRadio radio;

    @Before
    public void connect()
    {
        TestRadio.startSdk();
        radio = TestRadio.connect();
    }

    @Test
    public void tlvItemsUseOneLengthByteOrAnExtenderJacket()
    {
        // A short value takes one byte of type, one byte of length, then the value itself.
        assertArrayEquals(new byte[]{4, 2, 'h', 'i'}, TLVSection.createDataFromTLV(4, "hi".getBytes()));

        byte[] big = new byte[300];
        byte[] data = TLVSection.tlvSectionsToData(Arrays.asList(new TLVSection(1, "0"), new TLVSection(12, big), new TLVSection(11, true)));
        // The first item (type 1, length 1, "0") takes 3 bytes, so the second item starts at index
        // 3. A 300-byte value does not fit one length byte, so it is written as 0xFD, the type 12,
        // and a two-byte big-endian length: 0x01 0x2C = 300.
        assertArrayEquals(new byte[]{(byte) 0xFD, 12, 0x01, 0x2C}, Arrays.copyOfRange(data, 3, 7));

        List<TLVSection> read = TLVSection.tlvSectionsFromData(data);
        assertEquals(3, read.size());
        assertEquals(12, read.get(1).getType());
        assertEquals(300, read.get(1).getValue().length);
        // A boolean true reads back as the single byte 1.
        assertArrayEquals(new byte[]{1}, read.get(2).getValue());
    }

    @Test
    public void tlvItemRunningPastTheEndStopsTheReading()
    {
        // The first item reads fully. The second claims 5 value bytes with only 2 left, so parsing
        // stops and keeps the one complete item.
        List<TLVSection> read = TLVSection.tlvSectionsFromData(new byte[]{1, 1, '0', 4, 5, 'a', 'b'});
        assertEquals(1, read.size());
        assertEquals("0", new String(read.get(0).getValue()));
    }

    @Test
    public void crc16IsCcitt()
    {
        // 0x29B1 is the well-known check value of the CCITT-FALSE variant over the ASCII digits 1
        // to 9.
        assertEquals(0x29B1, CRC16Utils.generateCRC16Checksum("123456789".getBytes()));
    }

    @Test
    public void frameDoublesDleAndIsSlicedIntoPackets()
    {
        GTCommand command = new GTCommand();
        command.commandCode = "03";
        // Every byte equals 0x10 (DLE), so each one is doubled in the frame. That more than
        // doubles the size, which forces the frame across 4 packets under the payload limit.
        command.messageData = new byte[400];
        Arrays.fill(command.messageData, (byte) 0x10);

        ArrayList<GTPacket> packets = GTPacketBuilder.generatePackets(command);

        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        for (GTPacket packet : packets)
        {
            assertTrue(packet.data.length <= GTConfig.packetDataPayloadByteLimit());
            frame.write(packet.data, 0, packet.data.length);
        }
        byte[] bytes = frame.toByteArray();
        assertEquals(4, packets.size());
        // The frame opens with DLE STX and the command code 0x03, and closes with DLE ETX.
        assertArrayEquals(new byte[]{0x10, 0x02, 0x03}, Arrays.copyOf(bytes, 3));
        assertArrayEquals(new byte[]{0x10, 0x03}, Arrays.copyOfRange(bytes, bytes.length - 2, bytes.length));
        // Removing the framing and the doubled DLEs gives back exactly the command's unframed
        // bytes.
        assertArrayEquals(command.toData(), TestRadio.unframe(bytes));
    }

    @Test
    public void responseCodeAndEscapedDataAreRead()
    {
        GTCommand command = new GTCommand();
        command.positiveResponse = "43";
        command.negativeResponse = "C3";
        // The value 0x10 is itself a DLE, so the reader must undo its doubling in the framed
        // reply.
        byte[] data = TLVSection.createDataFromTLV(32, new byte[]{0x10});

        GTResponse positive = new GTResponse(GTPacketBuilder.frame(concat(new byte[]{0x43, 9}, data)), command);
        assertEquals(GTDataTypes.GTCommandResponseCode.POSITIVE, positive.getResponseCode());
        assertArrayEquals(data, positive.getMessageData());
        // The value carried in TLV type 32 is what the response reports as its hop count.
        assertEquals(0x10, positive.getHopCount());

        assertEquals(GTDataTypes.GTCommandResponseCode.NEGATIVE, new GTResponse(GTPacketBuilder.frame(new byte[]{(byte) 0xC3, 9}), command).getResponseCode());
        // A first byte that matches neither the positive nor the negative code counts as an error.
        assertEquals(GTDataTypes.GTCommandResponseCode.ERROR, new GTResponse(GTPacketBuilder.frame(new byte[]{0x44, 9}), command).getResponseCode());
    }

    @Test
    public void framesAreJoinedAcrossChunksAndABadChecksumIsDropped()
    {
        // With the radio silent, only the bytes the test sends reach the SDK. Both callbacks feed
        // the same list, so any outcome, success or error, would show up in it.
        radio.silent = true;
        final List<Object> answers = new ArrayList<>();
        GTCommandCenter.getInstance().sendGetSystemInfo(answers::add, answers::add);
        TestRadio.idle();
        byte[] command = radio.lastCommand(0x04);
        // The reply echoes byte 1 of the sent command after its response code.
        byte[] frame = GTPacketBuilder.frame(new byte[]{0x44, command[1], 1, 2, 3});

        byte[] corrupt = frame.clone();
        // Flipping one bit inside the frame breaks the checksum, so nothing reaches either
        // callback.
        corrupt[5] ^= 0x01;
        radio.send(corrupt);
        TestRadio.idle();
        assertTrue(answers.isEmpty());

        // A stray 0x55 comes before the frame, and the frame arrives split after its third byte.
        // The reader skips the junk and joins the two chunks into one answer.
        radio.send(concat(new byte[]{0x55}, Arrays.copyOf(frame, 3)));
        radio.send(Arrays.copyOfRange(frame, 3, frame.length));
        TestRadio.idle();
        assertEquals(1, answers.size());
    }

    @Test
    public void unansweredCommandTimesOutAndTheQueueMovesOn()
    {
        radio.silent = true;
        final List<GTError> errors = new ArrayList<>();
        GTCommandCenter.getInstance().sendGetSystemInfo(null, errors::add);
        TestRadio.idle();

        // Advancing the clock by exactly the normal timeout fires the timeout error for the
        // unanswered command.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(GTConfig.normalCommandTimeoutMilliseconds()));
        assertEquals(GTError.TIMEOUT, errors.get(0).getCode());

        final List<Object> answers = new ArrayList<>();
        // A second command still goes out and gets its answer, so the timed-out one no longer
        // blocks the queue.
        GTCommandCenter.getInstance().sendGetSystemInfo(answers::add, null);
        TestRadio.idle();
        radio.send(GTPacketBuilder.frame(new byte[]{0x44, radio.lastCommand(0x04)[1], 1, 2, 3}));
        TestRadio.idle();
        assertEquals(1, answers.size());
    }

    @Test
    public void aRepeatedPacketReachesTheListenerOnce()
    {
        final List<GTMessageData> received = new ArrayList<>();
        GTCommandCenter.getInstance().setMessageDataListener(received::add);
        byte[] nonce = new byte[8];
        new SecureRandom().nextBytes(nonce);
        // The message is an unencrypted header followed by the text TLVs, wrapped in type 5 after
        // a type 6 receiver GID for the shout group.
        byte[] header = new EncryptionInfoHeader(false, 966666666601L, System.currentTimeMillis(), 3, nonce, 2).toBytes();
        byte[] message = concat(
                TLVSection.createDataFromTLV(6, GTGid.initWithBase(GIDManager.SHOUT_GID).asDataWithType()),
                TLVSection.createDataFromTLV(5, concat(header, TLVSection.tlvSectionsToData(Arrays.asList(
                        new TLVSection(1, "0"), new TLVSection(3, "PM"), new TLVSection(4, "again"))))));

        radio.signalMessage(message);
        // The identical message, with the same header and nonce, is signalled twice, and only one
        // copy reaches the listener.
        radio.signalMessage(message);

        assertEquals(1, received.size());
    }

    @Test
    public void groupMessageWithoutItsSecretIsNotSent()
    {
        long group = 977777777701L;
        // The group is registered but no secret is ever created for it.
        UserDataStore.getInstance().addGroupGID(group);
        final List<GTError> errors = new ArrayList<>();

        GTCommandCenter.getInstance().sendMessage("x".getBytes(), group, null, errors::add, true);
        TestRadio.idle();

        assertEquals(GTError.GROUP_SECRET_NOT_FOUND, errors.get(0).getCode());
        // The send fails before any 0x03 command is written to the radio.
        assertNull(radio.lastCommand(0x03));
    }
}
