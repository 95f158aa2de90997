/*
 * Feeds frames from ZephyrPacket's own set-message builders back into it. Serialize must cut a
 * byte stream into whole frames across separate reads. Parse must give each frame's message id,
 * payload and CRC status, or throw for a frame it refuses.
 */
package zephyr.android.BioHarnessBT;

import org.junit.Test;

import java.util.Arrays;
import java.util.Vector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ZephyrPacketTest {

    @Test
    public void streamSplitsIntoFramesAcrossReads() throws Exception {
        ZephyrPacket packet = new ZephyrPacket();
        byte[] general = packet.getSetGeneralPacketMessage(true);
        byte[] summary = packet.getSetSummaryPacketMessage(true);

        // First read: two stray bytes, the whole general frame and the first four bytes of the
        // summary frame. The rest of the summary comes in the second read.
        byte[] first = new byte[2 + general.length + 4];
        first[0] = 0x55;
        first[1] = 0x7F;
        System.arraycopy(general, 0, first, 2, general.length);
        System.arraycopy(summary, 0, first, 2 + general.length, 4);
        byte[] rest = Arrays.copyOfRange(summary, 4, summary.length);

        // The first call yields only the general frame. The summary's first four bytes must
        // therefore be kept inside the packet until the second call completes the frame.
        Vector<byte[]> frames = packet.Serialize(first);
        assertEquals(1, frames.size());
        assertArrayEquals(general, frames.get(0));
        frames = packet.Serialize(rest);
        assertEquals(1, frames.size());
        assertArrayEquals(summary, frames.get(0));

        ZephyrPacketArgs args = packet.Parse(frames.get(0));
        assertEquals(0xBD, args.getMsgID());
        assertArrayEquals(new byte[] {1, 0}, args.getBytes());
        // CRC status 0 means the check matched; 1 marks a mismatch, as the next test shows.
        assertEquals(0, args.getCRCStatus());
    }

    @Test
    public void everySetMessageParsesWithItsIdAndAGoodCrc() throws Exception {
        ZephyrPacket packet = new ZephyrPacket();
        byte[][] messages = {
                packet.getSetGeneralPacketMessage(true), packet.getSetECGPacketMessage(true),
                packet.getSetBreathingPacketMessage(true), packet.getSetRtoRPacketMessage(true),
                packet.getSetAccelerometerPacketMessage(true), packet.getSetSerialNumberMessage(true),
                packet.getSetEventDataPacketMessage(true), packet.getSetLoggingDataMessage(true),
        };
        // Message ids, in the same order as the builders above.
        int[] ids = {0x14, 0x16, 0x15, 0x19, 0xBC, 0x0B, 0x2C, 0x4B};
        for (int i = 0; i < messages.length; i++) {
            ZephyrPacketArgs args = packet.Parse(messages[i]);
            assertEquals(ids[i], args.getMsgID());
            assertArrayEquals(new byte[] {1}, args.getBytes());
            assertEquals(0, args.getCRCStatus());
        }
    }

    @Test
    public void crcMismatchIsReportedAndBadFramesAreRefused() throws Exception {
        ZephyrPacket packet = new ZephyrPacket();
        byte[] corrupted = packet.getSetECGPacketMessage(true);
        // Changing this byte leaves the frame parseable but gives CRC status 1.
        corrupted[3] = 0x02;
        assertEquals(1, packet.Parse(corrupted).getCRCStatus());

        byte[] wrongEnd = packet.getSetECGPacketMessage(true);
        wrongEnd[5] = 0x04;
        byte[] truncated = Arrays.copyOf(packet.getSetSummaryPacketMessage(true), 6);
        for (byte[] frame : new byte[][] {wrongEnd, truncated}) {
            // Any exception counts as refusal; a frame that Parse accepts reaches fail.
            try {
                packet.Parse(frame);
                fail("accepted " + Arrays.toString(frame));
            } catch (Exception expected) {
            }
        }
    }
}
