/*
 * Packs a medication record into a compact byte string for a QR code and back. The layout is one
 * flag byte, the notes as a comma-terminated string, then the analgesic, antibiotic and other
 * treatment lists, each a count byte followed by one record per treatment. transformFromByteString
 * reads these in the same order, threading a running index through medTreatmentsFromByteList,
 * which returns the index just past the list it read. Bytes travel in an ISO-8859-1 string so each
 * byte value maps to one character and back.
 */
package zalrovia.batman.exportlibrary.qr;

import zalrovia.batman.dd1380library.dd1380.DD1380Med;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.EyeShield;
import zalrovia.batman.dd1380library.dd1380.valueobject.MedDescription;
import zalrovia.batman.dd1380library.dd1380.valueobject.Splint;
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.DD1380TreatmentId;
import zalrovia.batman.exportlibrary.IdService;
import zalrovia.batman.exportlibrary.Pair;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DD1380MedsQRMapper {
    /**
     * A name's position here is stored in four bits of the status byte; 15 marks a name written
     * out as text after it.
     */
    public final static List<String> medNames = new ArrayList<>(Arrays.asList("Tylenol",
            "Fentanyl",
            "Ketamine",
            "Toradol",
            "Mobic",
            "Versed",
            "Ertapenem",
            "Moxifloxacin"));

    /**
     * A route's position here is stored in the low three bits of the status byte; 7 marks a route
     * written out as text.
     */
    public final static List<String> routeNames = new ArrayList<>(Arrays.asList("IM",
            "IV",
            "PO",
            "PR",
            "SL",
            "SQ"));

    public String transformToByteString(DD1380Med dd1380Med) throws UnsupportedEncodingException {
        List<Byte> finalByteList = new ArrayList<>();

        finalByteList.add(getByteFromBools(dd1380Med));
        // Commas are removed because a comma terminates each string field; notes "a, b" are stored
        // as "a b,".
        QRMapperHelper.addStringToByteList(dd1380Med.getDescription().getNotes().replace(",", "") + ",", finalByteList);

        finalByteList.addAll(getMedTreatmentList(dd1380Med.getAnalgesicTreatments()));
        finalByteList.addAll(getMedTreatmentList(dd1380Med.getAntibioticTreatments()));
        finalByteList.addAll(getMedTreatmentList(dd1380Med.getOtherTreatments()));

        byte[] finalByteArr = QRMapperHelper.byteListToArray(finalByteList);
        return new String(finalByteArr, "ISO-8859-1");
    }

    public DD1380Med transformFromByteString(String byteString) throws UnsupportedEncodingException, ParseException {
        byte[] byteArr = byteString.getBytes("ISO-8859-1");

        Integer curIndex = 0;

        MedDescription medDescription = byteToBools(byteArr[curIndex]);
        curIndex++;

        Pair<Integer, String> notesPair = QRMapperHelper.getStringStartingAtIndex(byteArr, curIndex);
        // Stepping one past the returned index skips the comma that ends the notes.
        curIndex = notesPair.item1 + 1;
        // byteToBools leaves the notes empty, so the description is rebuilt with the decoded
        // notes.
        medDescription = new MedDescription(medDescription.getCombatPillPack(), medDescription.getEyeShield(),
                medDescription.getSplint(), medDescription.getHypothermia(), notesPair.item2);

        // Each list call returns the index of the first byte after its list, which is used as-is
        // for the next list.
        Pair<List<DD1380Treatment>, Integer> analPair = medTreatmentsFromByteList(byteArr, "analgesic", curIndex);
        curIndex = analPair.item2;

        Pair<List<DD1380Treatment>, Integer> antiPair = medTreatmentsFromByteList(byteArr, "antibiotic", curIndex);
        curIndex = antiPair.item2;

        Pair<List<DD1380Treatment>, Integer> otherPair = medTreatmentsFromByteList(byteArr, "other", curIndex);

        return new DD1380Med(medDescription, analPair.item1, antiPair.item1, otherPair.item1);
    }

    /**
     * Writes a count byte, then per treatment: date bytes, a status byte, the name and route as
     * text only when they are not in the lookup lists, a 4-byte float volume, then unit and serial
     * number as comma-terminated strings. The count lets the reader know how many records follow.
     */
    public List<Byte> getMedTreatmentList(List<DD1380Treatment> treatments) throws UnsupportedEncodingException {
        List<Byte> medTreatmentListBytes = new ArrayList<>();
        medTreatmentListBytes.add((byte) treatments.size());

        for (DD1380Treatment treatment : treatments) {
            medTreatmentListBytes.addAll(QRMapperHelper.dateTimeToBytes(treatment.getTime().getTime()));

            int nameUsesString = 0;
            int nameCode;
            if (medNames.contains(treatment.getName())) {
                nameCode = medNames.indexOf(treatment.getName());
            } else {
                nameCode = 15; //To indicate that the string is used
                nameUsesString = 1;
            }
            nameCode = nameCode << 3;

            int routeUsesString = 0;
            int routeCode;
            if (routeNames.contains(treatment.getRoute())) {
                routeCode = routeNames.indexOf(treatment.getRoute());
            } else {
                routeCode = 7; //To indicate that the string is used
                routeUsesString = 1;
            }

            // Name goes into bits 3-6 and route into bits 0-2. Example: Fentanyl (1) by IV (1)
            // gives 8+1 = 9; a free-text name and route give 120+7 = 127, which still fits a
            // signed byte.
            byte statusByte = (byte) (nameCode + routeCode);
            medTreatmentListBytes.add(statusByte);

            if (nameUsesString > 0) {
                QRMapperHelper.addStringToByteList(treatment.getName().replace(",", "") + ",", medTreatmentListBytes);
            }

            if (routeUsesString > 0) {
                QRMapperHelper.addStringToByteList(treatment.getRoute().replace(",", "") + ",", medTreatmentListBytes);
            }

            // ByteBuffer writes big-endian by default, and the reader wraps the same four bytes
            // with that same default.
            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
            byteBuffer.putFloat(treatment.getVolume());
            byte[] floatBytes = byteBuffer.array();
            for (int i = 0; i < 4; i++) {
                medTreatmentListBytes.add(floatBytes[i]);
            }

            // Unit and serial are always written as text, so their commas are stripped like the
            // other strings.
            QRMapperHelper.addStringToByteList(treatment.getUnit().replace(",","") + ",", medTreatmentListBytes);
            QRMapperHelper.addStringToByteList(treatment.getSerialNumber().replace(",","") + ",", medTreatmentListBytes);
        }

        return medTreatmentListBytes;
    }

    /**
     * Reads numberOfTreatments records from startIndex and returns them with the index just past
     * the last one; each record becomes a treatment of the given type with freshly generated ids.
     */
    public Pair<List<DD1380Treatment>, Integer> medTreatmentsFromByteList(byte[] byteArr, String treatmentType, Integer startIndex) throws UnsupportedEncodingException, ParseException {
        byte numberOfTreatments = byteArr[startIndex++];

        List<DD1380Treatment> dd1380TreatmentList = new ArrayList<>();
        for (int i = 0; i < numberOfTreatments; i++){
            Pair<Integer, Long> dateTimePair = QRMapperHelper.dateTimeFromBytes(byteArr, startIndex);
            Date date = new Date(dateTimePair.item2);
            // The index the date helper returns is the status byte.
            startIndex = dateTimePair.item1;

            // +256 % 256 turns the signed byte back into 0-255 before the fields are split out;
            // e.g. 9 gives route 1 and name 1.
            int statusByte = (byteArr[startIndex] + 256 ) % 256; //signed byte to 0-255
            int route = statusByte % 8;
            int name = (statusByte >> 3) % 16;

            Pair<Integer, String> medNamePair;
            Pair<Integer, String> medRoutePair;

            // In either branch startIndex ends on the last byte consumed: the status byte, or the
            // end of the name text.
            if (name == 15) {
                medNamePair = QRMapperHelper.getStringStartingAtIndex(byteArr, ++startIndex);
            } else {
                medNamePair = new Pair<>(startIndex++, medNames.get(name));
            }
            startIndex = medNamePair.item1;

            // The route follows the same rule, leaving startIndex on the last byte consumed before
            // the volume.
            if (route == 7) {
                medRoutePair = QRMapperHelper.getStringStartingAtIndex(byteArr, ++startIndex);
            } else {
                medRoutePair = new Pair<>(startIndex++, routeNames.get(route));
            }
            startIndex = medRoutePair.item1;

            ByteBuffer wrapped = ByteBuffer.wrap(byteArr, startIndex + 1, 4); //big-endian, as written by ByteBuffer.putFloat
            float volume = wrapped.getFloat();
            // Skips the last consumed byte plus the four volume bytes, landing on the unit
            // string's first byte.
            startIndex = startIndex + 5;

            Pair<Integer, String> medUnitPair = QRMapperHelper.getStringStartingAtIndex(byteArr, startIndex);
            startIndex = medUnitPair.item1;

            // The pre-increment steps past the unit's terminating comma; the ++ after it moves
            // past the serial's comma to the next record or list.
            Pair<Integer, String> medSerialPair = QRMapperHelper.getStringStartingAtIndex(byteArr, ++startIndex);
            startIndex = medSerialPair.item1;
            startIndex++;

            // Ids are not carried in the QR data, so new ones are generated on every decode.
            DD1380Treatment dd1380Treatment = new DD1380Treatment(new DD1380TreatmentId(IdService.generateId(), new Date(), 0),
                    new DD1380DocumentId(IdService.generateId(), new Date(), 0),
                    medNamePair.item2,
                    TreatmentType.fromString(treatmentType),
                    volume,
                    medUnitPair.item2,
                    medRoutePair.item2,
                    date,
                    medSerialPair.item2,
                    0L);
            dd1380TreatmentList.add(dd1380Treatment);
        }

        return new Pair<>(dd1380TreatmentList, startIndex);
    }

    /**
     * Writes splint pulse as two bits (2 for null, 1 for true, 0 for false), then shifts it up
     * past five single flags: combat pill pack bit 4, left eye shield bit 3, right eye shield bit
     * 2, splint bit 1, hypothermia bit 0. Example: pulse null with splint and hypothermia gives
     * 64+2+1 = 67.
     */
    public byte getByteFromBools(DD1380Med dd1380Med) {
        byte ret = 0;
        int retInt = 0;
        retInt = retInt << 1;
        if (dd1380Med.getDescription().getSplint().getSplintPulse() == null) {
            retInt += 2;
        } else if (dd1380Med.getDescription().getSplint().getSplintPulse()) {
            retInt += 1;
        }
        retInt = retInt << 1;
        if (dd1380Med.getDescription().getCombatPillPack()) {
            retInt += 1;
        }
        retInt = retInt << 1;
        if (dd1380Med.getDescription().getEyeShield().getLeftEyeShield()) {
            retInt += 1;
        }
        retInt = retInt << 1;
        if (dd1380Med.getDescription().getEyeShield().getRightEyeShield()) {
            retInt += 1;
        }
        retInt = retInt << 1;
        if (dd1380Med.getDescription().getSplint().getSplint()) {
            retInt += 1;
        }
        retInt = retInt << 1;
        if (dd1380Med.getDescription().getHypothermia()) {
            retInt += 1;
        }

        ret = (byte)retInt;
        return ret;
    }
    /**
     * Reverses getByteFromBools: bits 0-4 fill boolList[0..4] and bits 5-6 give the pulse, where 2
     * or 3 means null, 1 true and 0 false. The array is Boolean so slot 5 can hold null. Notes
     * come back empty for the caller to fill in. Example: 67 gives hypothermia and splint true and
     * pulse null.
     */
    private MedDescription byteToBools(byte medByte) {
        int medInt = (medByte + 256) % 256;
        Boolean[] boolList = {false, false, false, false, false, false};

        for (int i = 0; i < 5; i++) {
            if ((medInt >> i) % 2 == 1) {
                boolList[i] = true;
            }
        }

        int splintPulseStatus = medInt >> 5;
        if (splintPulseStatus % 4 > 1) {
            boolList[5] = null;
        } else if (splintPulseStatus % 2 == 1) {
            boolList[5] = true;
        }

        // Eye shields are passed as bit 3 then bit 2, the left and right values in the order the
        // encoder wrote them.
        return new MedDescription(boolList[4],
                new EyeShield(boolList[3], boolList[2]),
                new Splint(boolList[1], boolList[5]),
                boolList[0],
                "");
    }
}
