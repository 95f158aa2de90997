/*
 * Packs a DD1380Treatments record into a compact Latin-1 string for QR transfer and parses it
 * back. The layout is one flag byte, five bytes of paired 4-bit counts, four comma-terminated type
 * strings, then the fluid list and the blood-product list, each a count byte followed by
 * per-treatment records. transformToByteString builds this layout with the encoders below and
 * QRMapperHelper's byte and time helpers. transformFromByteString walks it in the same order,
 * passing the end index of each string or list reader to the next. Field order must match on both
 * sides, since nothing in the bytes labels a field.
 */
package zalrovia.batman.exportlibrary.qr;

import zalrovia.batman.dd1380library.dd1380.DD1380Treatments;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.Dressing;
import zalrovia.batman.dd1380library.dd1380.valueobject.Incision;
import zalrovia.batman.dd1380library.dd1380.valueobject.Needle;
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetTreatment;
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
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static zalrovia.batman.exportlibrary.qr.QRMapperHelper.addStringToByteList;
import static zalrovia.batman.exportlibrary.qr.QRMapperHelper.byteListToArray;
import static zalrovia.batman.exportlibrary.qr.QRMapperHelper.dateTimeFromBytes;
import static zalrovia.batman.exportlibrary.qr.QRMapperHelper.dateTimeToBytes;
import static zalrovia.batman.exportlibrary.qr.QRMapperHelper.getStringStartingAtIndex;

public class DD1380TreatmentsQRMapper {

    public static final int count = 25;

    /**
     * The position of a name here is its 3-bit medication code (0 to 6); code 7 marks a custom
     * name written out as text, so the list can hold at most seven entries, and reordering it
     * changes how stored codes decode.
     */
    private final static  List<String> medNames = new ArrayList<>(Arrays.asList("3% Normal Saline",
            "Lactated Ringer (RL)",
            "0.9% Normal Saline",
            "Hextend",
            "Freeze Dried Plasma",
            "Fresh Frozen Plasma",
            "Whole Blood"
    ));


    private final static List<String> abbvNames = new ArrayList<>(Arrays.asList("3% NS",
            "RL",
            "0.9% NS",
            "",
            "FDP",
            "FFP",
            "WBD"
    ));

    /**
     * Index is the 3-bit route code; 7 means custom, and code 6 has no entry, so the decoder
     * rejects it as unknown.
     */
    private final static List<String> routeNames = new ArrayList<>(Arrays.asList("IM",
            "IV",
            "PO",
            "PR",
            "SL",
            "SQ"
    ));

    /**
     * Index is the 2-bit unit code (0 to 2); code 3 means a custom unit string follows the volume.
     */
    private final static List<String> doseNames = new ArrayList<>(Arrays.asList("mg",
            "mcg",
            "mL"
    ));


    public String transformToByteString(DD1380Treatments treatments) throws UnsupportedEncodingException {
        List<Byte> treatmentBooleans = getBooleansFromTreatments(treatments);
        List<Byte> treatmentCounts = getCountFromTreatments(treatments);
        treatmentBooleans.addAll(treatmentCounts);

        String tourniquetType = treatments.getTourniquetTreatment().getToruniquetType();
        String dressing = treatments.getDressing().getType();
        String incision = treatments.getIncision().getType();
        String needle = treatments.getNeedle().getType();
        // Commas are stripped because a comma is the terminator getStringStartingAtIndex stops at;
        // an empty type still writes its comma, so the decoder reads an empty string.
        addStringToByteList(tourniquetType.replace(",","") + ",", treatmentBooleans);
        addStringToByteList(dressing.replace(",","") + ",", treatmentBooleans);
        addStringToByteList(incision.replace(",","") + ",", treatmentBooleans);
        addStringToByteList(needle.replace(",","") + ",", treatmentBooleans);

        // Fluids must precede blood products, because the decoder starts the second list at the
        // index where the first one ended.
        treatmentBooleans.addAll(treatmentsToByteList(treatments.getFluids()));
        treatmentBooleans.addAll(treatmentsToByteList(treatments.getBloodProducts()));


        byte[] byteArray = byteListToArray(treatmentBooleans);
        // Latin-1 maps each byte 0–255 to one char, so the binary data survives as a String and
        // getBytes with the same charset restores it.
        return new String(byteArray, "ISO-8859-1");

    }

    public DD1380Treatments transformFromByteString(String byteString) throws UnsupportedEncodingException, ParseException {
        byte[] byteArray = byteString.getBytes("ISO-8859-1");
        // Fewer than six bytes means the flag and count header is incomplete.
        if (byteArray.length < 6) {
            throw new ParseException("Treatment data too short", byteArray.length);
        }
        Integer start = 0;
        boolean[] booleans = getBooleansFromByteList(byteArray);
        int[] counts = getCountFromByteList(byteArray);

        // Each returned index points at the terminating comma, or at the array length, hence the +
        // 1 before the next read; if the data ends early, later strings come back empty and the
        // fluid reader throws for a missing count.
        Pair<Integer, String> tourniquetString = getStringStartingAtIndex(byteArray, start + 6);
        Pair<Integer, String> dressingString = getStringStartingAtIndex(byteArray, tourniquetString.item1 + 1);
        Pair<Integer, String> incisionString = getStringStartingAtIndex(byteArray, dressingString.item1 + 1);
        Pair<Integer, String> needleString = getStringStartingAtIndex(byteArray, incisionString.item1 + 1);

        Pair<List<DD1380Treatment>, Integer> fluids = treatmentsFromByteList(byteArray, "fluids", needleString.item1 + 1);
        Pair<List<DD1380Treatment>, Integer> bloodProducts = treatmentsFromByteList(byteArray, "blood_product", fluids.item2);


        // Bit positions mirror getBooleansFromTreatments: bit 1 is tourniquet and bits 2–7 are o2,
        // sga, ettube, cric, npa and intact; bit 0 is never set.
        boolean tourniquet = booleans[1];
        int junctionalCount = counts[0];
        int truncalCount = counts[1];
        int extCount = counts[5];
        int hemostaticCount = counts[6];
        int pressureCount = counts[7];
        int otherCount = counts[8];
        boolean intact = booleans[7];
        boolean npa = booleans[6];
        boolean cric = booleans[5];
        boolean ettube = booleans[4];
        boolean sga = booleans[3];
        boolean o2 = booleans[2];
        int needleDCount = counts[2];
        int chestTubeCount = counts[3];
        int chestSealCount = counts[4];
        int fingThorCount = counts[9];



        return new DD1380Treatments(new TourniquetTreatment(junctionalCount, truncalCount, extCount, tourniquetString.item2),
                new Dressing(hemostaticCount,pressureCount, otherCount, dressingString.item2),
                new Incision(intact, npa, cric, ettube, sga, incisionString.item2),
                new Needle(o2, needleDCount, fingThorCount, chestTubeCount, chestSealCount, needleString.item2),
                fluids.item1,
                bloodProducts.item1,
                tourniquet);
    }


    /**
     * Packs seven flags into one byte, shifting left after each, so the first flag added (intact)
     * ends in bit 7 and the last (tourniquet) in bit 1, leaving bit 0 zero. Example: only intact
     * and tourniquet set gives 128 + 2 = 130, stored as the signed byte -126.
     */
    public List<Byte> getBooleansFromTreatments(DD1380Treatments treatments) {
        List<Byte> result = new ArrayList<>();
        int booleanByte = 0;

        booleanByte += treatments.getIncision().getIntact() ? 1 : 0;
        booleanByte = booleanByte << 1;

        booleanByte += treatments.getIncision().getNpa() ? 1 : 0;
        booleanByte = booleanByte << 1;

        booleanByte += treatments.getIncision().getCric() ? 1 : 0;
        booleanByte = booleanByte << 1;

        booleanByte += treatments.getIncision().getEttube() ? 1 : 0;
        booleanByte = booleanByte << 1;

        booleanByte += treatments.getIncision().getSga() ? 1 : 0;
        booleanByte = booleanByte << 1;

        booleanByte += treatments.getNeedle().getO2() ? 1 : 0;
        booleanByte = booleanByte << 1;

        booleanByte += treatments.getTourniquet() ? 1 : 0;
        booleanByte = booleanByte << 1;

        result.add((byte)booleanByte);
        return result;
    }

    /**
     * Stores ten counts as 4-bit nibbles, two per byte, with the first of each pair in the high
     * nibble; counts above 15 are saturated to 15. Example: junctional 3 and truncal 20 give (3 <<
     * 4) + 15 = 63.
     */
    public List<Byte> getCountFromTreatments( DD1380Treatments treatments ) {
        List<Byte> result = new ArrayList<>();

        int junctionalByte = 0;
        junctionalByte += Math.min(treatments.getTourniquetTreatment().getJunctional(), 15);
        junctionalByte = junctionalByte << 4;

        junctionalByte += Math.min(treatments.getTourniquetTreatment().getTruncal(), 15);
        result.add((byte)junctionalByte);

        junctionalByte = 0;
        junctionalByte += Math.min(treatments.getNeedle().getNeedleD(), 15);
        junctionalByte = junctionalByte << 4;

        junctionalByte += Math.min(treatments.getNeedle().getChestTube(), 15);
        result.add((byte)junctionalByte);


        junctionalByte = 0;
        junctionalByte += Math.min(treatments.getNeedle().getChestSeal(), 15);
        junctionalByte = junctionalByte << 4;

        junctionalByte += Math.min(treatments.getTourniquetTreatment().getExtremity(), 15);
        result.add((byte)junctionalByte);

        junctionalByte = 0;
        junctionalByte += Math.min(treatments.getDressing().getHemostatic(), 15);
        junctionalByte = junctionalByte << 4;

        junctionalByte += Math.min(treatments.getDressing().getPressure(), 15);
        result.add((byte)junctionalByte);

        junctionalByte = 0;
        junctionalByte += Math.min(treatments.getDressing().getOther(), 15);
        junctionalByte = junctionalByte << 4;

        junctionalByte += Math.min(treatments.getNeedle().getFingerThor(), 15);
        result.add((byte)junctionalByte);

        return result;
    }

    /**
     * Copies bit index of byte 0 into result[index]. The shift sign-extends a negative byte, but
     * adding 256 keeps the value positive without changing its parity, so the test still sees only
     * the lowest bit. Example: -126 (130) sets indexes 1 and 7.
     */
    public boolean[] getBooleansFromByteList( byte[] byteList ) {
        boolean[] result = {false, false, false, false, false, false, false, false};
        byte booleanByte = byteList[0];
        for (int index = 0; index < 8; index++) {
            int b = booleanByte >> index;
            if (((b + 256) % 2) == 1) {
                result[index] = true;
            }
        }
        return result;
    }

    /**
     * Expects at least six bytes. The & 15 mask drops the sign bits that >> 4 copies in from a
     * byte above 127, so a high nibble of 15 (byte -16) reads back as 15 rather than -1.
     */
    public int[] getCountFromByteList( byte[] byteList ) {

        int[] result = {0,0,0,0,0,0,0,0,0,0};
        byte junctionalTruncal = byteList[1];
        byte chestNeedleDTube = byteList[2];
        byte chestSealExtremity = byteList[3];
        byte hemostaticPressure = byteList[4];
        byte otherFingThor = byteList[5];

        result[0] = (junctionalTruncal >> 4) & 15;
        result[1] = junctionalTruncal & 15;
        result[2] = (chestNeedleDTube >> 4) & 15;
        result[3] = chestNeedleDTube & 15;
        result[4] = (chestSealExtremity >> 4) & 15;
        result[5] = chestSealExtremity & 15;
        result[6] = (hemostaticPressure >> 4) & 15;
        result[7] = hemostaticPressure & 15;
        result[8] = (otherFingThor >> 4) & 15;
        result[9] = otherFingThor & 15;


        return result;
    }

    //Fluid and Blood Products to/from byte string
    public List<Byte> treatmentsToByteList(List<DD1380Treatment> treatments) throws UnsupportedEncodingException {
        // Per treatment the record holds five time bytes, one code byte, the custom name and route
        // strings if present, a 4-byte float volume, the custom unit string if present, and the
        // serial number string, which is always written.
        List<Byte> result = new ArrayList<>();
        result.add((byte)treatments.size());
        // Sorts the caller's list in place by DD1380Treatment's natural order, so the passed list
        // is reordered.
        Collections.sort(treatments);

        for (DD1380Treatment treatment : treatments) {
            result.addAll(dateTimeToBytes(treatment.getTime().getTime()));

            //byte1 = medName, route, unit
            //units = 00, mg
            //units = 01, mcg
            //units = 02, mL
            //units = 03, custom

            //routes = 000, IM
            //routes = 001, IV
            //routes = 010, PO
            //routes = 011, PR
            //routes = 100, SL
            //routes = 101, SQ
            //routes = 111, custom

            boolean customMed = false;
            boolean customRoute = false;
            boolean customUnit = false;


            // Code byte: medication in bits 7–5, route in bits 4–2, unit in bits 1–0. Example:
            // Hextend (3), IV (1) and mL (2) give (((3 << 3) + 1) << 2) + 2 = 102; a custom name
            // with IV and mg gives 228, stored as -28.
            int medByte = 0;
            if(medNames.contains(treatment.getName())) {
                medByte += medNames.indexOf(treatment.getName());
            } else {
                medByte += 7;
                customMed = true;
            }
            medByte = medByte << 3;

            if(routeNames.contains(treatment.getRoute())) {
                medByte += routeNames.indexOf(treatment.getRoute());
            } else {
                medByte += 7;
                customRoute = true;
            }

            medByte = medByte << 2;

            if(doseNames.contains(treatment.getUnit())) {
                medByte += doseNames.indexOf(treatment.getUnit());
            } else {
                medByte += 3;
                customUnit = true;
            }

            result.add((byte)medByte);

            if(customMed) {
                addStringToByteList(treatment.getName().replace(",","") + ",", result);
            }

            if(customRoute) {
                addStringToByteList(treatment.getRoute().replace(",","") + ",", result);
            }

            // ByteBuffer writes big-endian by default, which matches the decoder's getFloat on a
            // wrapped slice.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.putFloat(treatment.getVolume());
            byte[] bytes = buffer.array();

            for ( int index = 0; index < 4; index++) {
                result.add(bytes[index]);
            }

            if(customUnit) {
                addStringToByteList(treatment.getUnit().replace(",","") + ",", result);
            }

            addStringToByteList(treatment.getSerialNumber().replace(",","") + ",", result);

        }

        return result;
    }

    public Pair<List<DD1380Treatment>, Integer> treatmentsFromByteList(byte[] byteList, String type, Integer index) throws UnsupportedEncodingException, ParseException{
        // Returns the parsed treatments and the index just past the last one, which the caller
        // uses as the start of the next list.
        if (index == null || index < 0 || index >= byteList.length) {
            throw new ParseException("Treatment count missing", index == null ? 0 : index);
        }
        int totalCount = byteList[index];
        int startIndex = index + 1;
        List<DD1380Treatment> result = new ArrayList<>();

        for (int count = 0; count < totalCount; count++) {
            // At least six bytes must remain: five for the timestamp and one for the code byte.
            if (startIndex + 6 > byteList.length) {
                throw new ParseException("Treatment data truncated", startIndex);
            }
            Pair<Integer, Long> timeBytes = dateTimeFromBytes(byteList, startIndex);
            Date date = new Date(timeBytes.item2);
            int i = timeBytes.item1;

            // Adding 256 and taking % 256 turns the signed byte into 0–255 before the fields are
            // peeled off, low bits first: unit, then route, then medication. Example: -28 becomes
            // 228, giving unit 0, route 1 and medication 7.
            int b = (byteList[i] + 256) % 256;
            int unitCode = b % 4;
            b = b >> 2;
            int routeCode = b % 8;
            b = b >> 3;
            int medCode = b % 8;

            i++;
            Pair<Integer, String> medName, route, unit;
            if (medCode == 7) {
                medName = getStringStartingAtIndex(byteList, i);
            } else if (medCode < medNames.size()) {
                // A built-in name takes no bytes, so its end index is set to i - 1; the i = item1
                // + 1 step below then leaves i unchanged, while after a custom string the same
                // step skips the comma.
                medName = new Pair<>(i - 1, medNames.get(medCode));
            } else {
                throw new ParseException("Unknown medication code", i - 1);
            }

            i = medName.item1 + 1;

            if (routeCode == 7) {
                route = getStringStartingAtIndex(byteList, i);
            } else if (routeCode < routeNames.size()) {
                route = new Pair<>(i - 1, routeNames.get(routeCode));
            } else {
                throw new ParseException("Unknown route code", i - 1);
            }
            i = route.item1 + 1;

            int length = 4;
            int start = i;
            if (start < 0 || start + length > byteList.length) {
                throw new ParseException("Treatment volume truncated", start);
            }
            ByteBuffer buffer = ByteBuffer.wrap(byteList, start, length);
            float volume = buffer.getFloat();

            i = start + length;

            if (unitCode == 3) {
                unit = getStringStartingAtIndex(byteList, i);
            } else if (unitCode < doseNames.size()) {
                unit = new Pair<>(i - 1, doseNames.get(unitCode));
            } else {
                throw new ParseException("Unknown unit code", i - 1);
            }

            i = unit.item1 + 1;
            // When no comma is found, the returned index is the array length, so i moves past the
            // end and any further treatment fails the six-byte check.
            Pair<Integer, String> serialNumber = getStringStartingAtIndex(byteList, i);

            i = serialNumber.item1 + 1;

            // Ids and their dates are generated fresh at parse time. The type comes from the
            // caller's string argument, and only the remaining fields come from the bytes.
            DD1380Treatment treatment = new DD1380Treatment(
                    new DD1380TreatmentId(IdService.generateId(), new Date(), 0),
                    new DD1380DocumentId(IdService.generateId(), new Date(), 0),
                    medName.item2,
                    TreatmentType.fromString(type),
                    volume,
                    unit.item2,
                    route.item2,
                    date,
                    serialNumber.item2,
                    0L);
            result.add(treatment);
            startIndex = i;
        }

        return new Pair<>(result, startIndex);
    }

}
