/*
 * Round-trip tests for QrCommandMapper that build the wire format by hand, feed it to
 * getCommandsFromBytes or parseMultiCommandString, and check what comes back. record() writes one
 * command record, and payload() wraps records into the full patient payload: UUID bytes and names,
 * then zipping, encryption with an IV, and *** framing. The checks cover class, data, date and a
 * shared document id for every command, as well as fields of older or non-ASCII records. Short,
 * unencrypted, wrongly keyed and unparsable input each get their own check.
 */
package camera.batman.dd1380commandslibrary.command;

import android.graphics.Color;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import camera.batman.dd1380commandslibrary.command.util.MedList;
import camera.batman.dd1380commandslibrary.command.util.UuidUtil;
import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint;
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.DD1380TreatmentId;
import zalrovia.batman.encryptionlibrary.EncryptionTool;
import zalrovia.batman.exportlibrary.qr.QRMapperHelper;
import zalrovia.batman.patientlibrary.PatientModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The Robolectric runner supplies the Android classes used here (Pair, Color) and the application
 * that MedList is built from.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCommandMapperTest {

    /**
     * Both payload() and the mapper use this one EncryptionTool instance, so encryptWithIV below
     * is the counterpart of whatever decryption the mapper does.
     */
    private final EncryptionTool encryptionTool = new EncryptionTool();
    private final QrCommandMapper mapper = new QrCommandMapper(encryptionTool, new MedList(RuntimeEnvironment.getApplication(), null));
    /**
     * A single document id per test instance, so every command written in a test carries the same
     * one.
     */
    private final DD1380DocumentId docId = new DD1380DocumentId(UUID.randomUUID().toString(), new Date(), 0);

    /** One record as the app writes it: type, length, 5 time bytes, data. */
    private static String record(DD1380EditCommand command) {
        // The five time bytes counted in the record length come from dateTimeToBytes on the
        // command's epoch milliseconds.
        byte[] time = QRMapperHelper.byteListToArray(QRMapperHelper.dateTimeToBytes(command.getDate().getTime()));
        // Type and length are one char each, and the length covers the time bytes plus the data.
        // For example, ChangeNameCommand data of 9 chars gets a length char of 14.
        return "" + (char) command.getType().ordinal() + (char) (command.getData().length() + 5)
                + new String(time, StandardCharsets.ISO_8859_1) + command.getData();
    }

    /** The patient QR/NFC payload: patient UUID bytes, names, records; zipped, encrypted, framed by ***. */
    private byte[] payload(String patientId, String key, List<DD1380EditCommand> commands) throws IOException {
        // ISO-8859-1 maps each byte 0 to 255 to exactly one char, so the UUID bytes survive as a
        // string of the same length.
        StringBuilder text = new StringBuilder(new String(UuidUtil.getBytesFromUUID(UUID.fromString(patientId)), StandardCharsets.ISO_8859_1));
        text.append("John,Doe,");
        for (DD1380EditCommand command : commands) text.append(record(command));
        // The text is zipped first and then encrypted, so a reader must decrypt before it can
        // unzip.
        byte[] encrypted = encryptionTool.encryptWithIV(key, QRMapperHelper.zipString(text.toString()));
        // The ciphertext is turned into ISO-8859-1 chars and then encoded as UTF-8, so each byte
        // above 0x7F arrives as two bytes. The mapper is handed this UTF-8 text, not the raw
        // ciphertext.
        return ("***" + new String(encrypted, StandardCharsets.ISO_8859_1) + "***").getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void commandListComesBackFromTheEncryptedPayload() throws IOException {
        // A fixed instant lets the dates read back be compared with assertEquals.
        Date date = new Date(1700000000000L);
        DD1380Treatment saline = new DD1380Treatment(new DD1380TreatmentId(UUID.randomUUID().toString(), new Date(), 0), docId,
                "Saline", TreatmentType.FLUIDS, 500f, "mL", "IV", new Date(1690000000000L), "SN1");
        // One command of each of several kinds, including a treatment and long vitals, so each
        // record type is checked to rebuild into the same class.
        List<DD1380EditCommand> commands = Arrays.asList(
                new ChangeNameCommand("Doe, John", docId, date),
                new ChangeGswMoiCommand(true, docId, date),
                new ChangeTqLocationCommand(true, "left_leg", "Unknown", 1, date.getTime(), docId),
                new LongLogVitalsCommand(date.getTime(), 80, 98, 16, 120, 80, "RAD", new Avpu("Alert"),
                        2, 35, 37f, new BloodPressure(), (short) 1, docId, date),
                new AddCustomEventCommand(UUID.randomUUID().toString(), 1000L, "Medevac called", true, docId, date),
                new LogCustomMedTreatmentCommand(saline, docId, date));
        String patientId = UUID.randomUUID().toString();

        // The patient id goes in as UUID bytes and must come back as the same string.
        Pair<PatientModel, List<DD1380EditCommand>> result =
                mapper.getCommandsFromBytes(payload(patientId, "REPLACE_WITH_KEY", commands));

        assertEquals(patientId, result.first.getId().getUnique());
        assertEquals(commands.size(), result.second.size());
        // The first command's document id is taken as the reference, and the loop requires every
        // command to share it.
        DD1380DocumentId newDocId = result.second.get(0).getDocumentId();
        for (int i = 0; i < commands.size(); i++) {
            DD1380EditCommand back = result.second.get(i);
            assertEquals(commands.get(i).getClass(), back.getClass());
            assertEquals(commands.get(i).getData(), back.getData());
            // The time written as five bytes must decode to exactly the same Date.
            assertEquals(date, back.getDate());
            assertEquals(newDocId, back.getDocumentId());
        }
    }

    @Test
    public void oldVitalsCustomMedNameAndEmptyDrawingComeBackFromTheRecords() {
        Date date = new Date(1700000000000L);
        DD1380Treatment ketamine = new DD1380Treatment(new DD1380TreatmentId(UUID.randomUUID().toString(), new Date(), 0), docId,
                "Kétamine", TreatmentType.ANALGESIC, 50f, "mg", "IV", new Date(1690000000000L), "SN1");
        // Records are parsed directly here, with no patient header, zip or encryption around them.
        List<DD1380EditCommand> parsed = mapper.parseMultiCommandString(
                record(new LogVitalsCommand(1000L, 150, 98, 16, 130, 85, "RAD", new Avpu("Alert"), 2, 35, 37f, new BloodPressure(), (short) 1, docId, date))
                        + record(new LogCustomMedTreatmentCommand(ketamine, docId, date))
                        + record(new ChangeDrawViewCommand(Collections.<SimplePoint>emptyList(), Color.RED, docId, date)), docId);

        assertEquals(3, parsed.size());
        LogVitalsCommand vitals = (LogVitalsCommand) parsed.get(0);
        assertEquals(Integer.valueOf(150), vitals.getHeartRate());
        assertEquals(Integer.valueOf(130), vitals.getSystolicBp());
        assertEquals(Integer.valueOf(85), vitals.getDiastolicBp());
        // The accented name must survive being written as chars into the record and parsed back.
        assertEquals("Kétamine", ((LogCustomMedTreatmentCommand) parsed.get(1)).getTreatment().getName());
        // A drawing with no points must still yield a ChangeDrawViewCommand, with an empty list.
        assertTrue(((ChangeDrawViewCommand) parsed.get(2)).getPointList().isEmpty());
    }

    @Test
    public void invalidBytesAreRefused() throws IOException {
        // Too short: a pair of nulls.
        Pair<PatientModel, List<DD1380EditCommand>> empty = mapper.getCommandsFromBytes(new byte[]{'*', '*'});
        assertNull(empty.first);
        assertNull(empty.second);

        // Not an encrypted payload, or one under another key: nothing decrypts, so unzipping fails.
        assertThrows(IOException.class, () -> mapper.getCommandsFromBytes("***not a patient***".getBytes(StandardCharsets.UTF_8)));
        List<DD1380EditCommand> one = Arrays.<DD1380EditCommand>asList(new ChangeNameCommand("Doe", docId, new Date()));
        assertThrows(IOException.class, () -> mapper.getCommandsFromBytes(payload(UUID.randomUUID().toString(), "ANOTHER_16B_KEY!", one)));

        // A record that does not parse is skipped, the records after it still are read.
        Date date = new Date(1700000000000L);
        // The length char 6 is the 5 time bytes plus the single data char "x", so the parser knows
        // where this record ends even though "x" is not valid service data.
        String badService = "" + (char) DD1380EditCommandType.CHANGE_SERVICE_COMMAND.ordinal() + (char) 6
                + new String(QRMapperHelper.byteListToArray(QRMapperHelper.dateTimeToBytes(date.getTime())), StandardCharsets.ISO_8859_1) + "x";
        List<DD1380EditCommand> parsed = mapper.parseMultiCommandString(
                badService + record(new ChangeNameCommand("Doe", docId, date)), docId);
        // The comparison needs ChangeNameCommand equality by value, because the parsed command is
        // a new object.
        assertEquals(Arrays.<DD1380EditCommand>asList(new ChangeNameCommand("Doe", docId, date)), parsed);
    }
}
