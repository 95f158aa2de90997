/*
 * Converts a DD1380 signs-and-symptoms record to a compact byte string for a QR code, and converts
 * such a string back. transformRowsIntoByteString writes a two-byte vital count and a two-byte
 * flag header from getSentVitalsHeader, then adds each row through rowToBytes, and returns the
 * bytes as an ISO-8859-1 string. getSignsAndSymptomsFromBytes reverses this: it reads the flag
 * header with readSentVitalsHeader and uses it to know which field bytes each fixed-length row
 * holds. Encoder and decoder must agree on field order and on marker values (255 for a missing
 * vital, 11 for no pain score, 21 for no AVPU), so a change on one side must be made on the other
 * too.
 */
package zalrovia.batman.exportlibrary.qr;

import zalrovia.batman.dd1380library.dd1380.DD1380SignsAndSymptoms;
import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.DD1380VitalsRowId;
import zalrovia.batman.exportlibrary.IdService;
import zalrovia.batman.exportlibrary.Pair;
import zalrovia.batman.exportlibrary.valueobject.ShowVitals;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * This class manages transformations from/to DD1380SignsAndSymptoms to bytestring.
 */
public class DD1380SymptomsQRMapper {
    /*
    Written byte layout:
    byte[0..1]: number of vitals
    byte[2..3]: flags of the vitals that are sent, see getSentVitalsHeader
    then for every row: date/time, vital number (2 bytes) and one byte for each sent field.
     */
    public String transformRowsIntoByteString(DD1380SignsAndSymptoms signsAndSymptoms, ShowVitals vitalSettings)
            throws UnsupportedEncodingException {
        // Sends only the vitals that the settings mark as shown.
        return transformRowsIntoByteString(signsAndSymptoms, vitalSettings, false);
    }

    /**
     * When setAllVitalsToBlankOnSendHeaders is true, the computed header is replaced by one that
     * flags every field, so each row carries all thirteen field bytes whatever the settings say.
     */
    public String transformRowsIntoByteString(DD1380SignsAndSymptoms signsAndSymptoms, ShowVitals vitalSettings, boolean setAllVitalsToBlankOnSendHeaders)
            throws UnsupportedEncodingException {
        List<Byte> byteOutput = new ArrayList<>();

        // Sorts the rows by their natural ordering, so they are written, and later decoded, in
        // that order.
        Collections.sort(signsAndSymptoms.getRows());

        // write vital count
        ByteBuffer vitalNumBuffer = ByteBuffer.allocate(2);
        // ByteBuffer is big-endian by default, so a count of 3 is written as 0x00 0x03.
        vitalNumBuffer.putShort(signsAndSymptoms.getVitalCount());
        byteOutput.add(vitalNumBuffer.array()[0]);
        byteOutput.add(vitalNumBuffer.array()[1]);

        byte[] sentHeader = getSentVitalsHeader(vitalSettings);

        // 0xff sets the bits for flags 0 to 7, and 0xfe sets the five bits read for flags 8 to 12,
        // so readSentVitalsHeader turns this header into thirteen true flags.
        if(setAllVitalsToBlankOnSendHeaders)
            sentHeader = new byte[]{(byte)0xff, (byte) 0xfe};

        byteOutput.add(sentHeader[0]);
        byteOutput.add(sentHeader[1]);

        // The flags are read back from the header bytes just written, so the rows contain exactly
        // the fields the header announces.
        boolean[] settings = readSentVitalsHeader(sentHeader);

        for(DD1380VitalsRow row : signsAndSymptoms.getRows()){
            byteOutput.addAll(rowToBytes(row, settings));
        }

        byte[] byteArrayOutput = QRMapperHelper.byteListToArray(byteOutput);

        // ISO-8859-1 maps each byte value from 0 to 255 to one character, so the decoder's
        // getBytes with the same charset gets the identical bytes back.
        return new String(byteArrayOutput, "ISO-8859-1");
    }

    /**
     * Expects the layout written above, including at least four header bytes. Each decoded row
     * gets a newly generated row id and a document id built from docId, both stamped with the
     * current time.
     */
    public DD1380SignsAndSymptoms getSignsAndSymptomsFromBytes(String byteInput, String docId)
            throws UnsupportedEncodingException {
        byte[] bytes = byteInput.getBytes("ISO-8859-1");
        List<DD1380VitalsRow> rows = new ArrayList<>();

        // The vital count is passed to the result as it is; the number of rows comes from the
        // input length, not from this value.
        short vitalCount = ByteBuffer.wrap(bytes, 0, 2).getShort();

        // retrieve settings
        byte[] settingByte = new byte[]{bytes[2], bytes[3]};
        boolean[] settings = readSentVitalsHeader(settingByte);
        // a row is its date/time (5 bytes), its vital number (2 bytes) and one byte for each sent field
        int vitalLength = 7;
        // Example: header 0xF0 0x00 flags AVPU, HR, SpO2 and resp, which gives rows of 7 + 4 = 11
        // bytes.
        for (boolean sent : settings) {
            if (sent) vitalLength++;
        }

        // Rows start after the four header bytes; with 11-byte rows and 26 input bytes, rows are
        // read at offsets 4 and 15.
        for (int i = 4; i < bytes.length; i += vitalLength) {
            String avpu = "", method = "", painScale = "";

            // Only item2 of the helper's result is used, as epoch milliseconds for the row time.
            Pair<?, ?> res = QRMapperHelper.dateTimeFromBytes(bytes, i);
            Date date = new Date((Long) res.item2);
            // The vital number sits right after the five date/time bytes.
            short vitalNum = ByteBuffer.wrap(bytes, i + 5, 2).getShort();

            // offset of the first vital field, relative to the row start
            int dataIdx = 7;

            Integer hr = null, spo2 = null, resp = null;
            Integer sys = null, dia = null;

            // Fields are read in the same order rowToBytes writes them, and dataIdx advances only
            // for fields that were sent, so an unset flag shifts every later field one byte to the
            // left.
            if (settings[0]) {
                avpu = byteToAvpu(bytes[i + dataIdx++]);
            }
            if (settings[1]) {
                hr = byteToVital(bytes[dataIdx + i]);
                ++dataIdx;
            }
            if (settings[2]) {
                spo2 = byteToVital(bytes[dataIdx + i]);
                ++dataIdx;
            }
            if (settings[3]) {
                resp = byteToVital(bytes[dataIdx + i]);
                ++dataIdx;
            }
            if (settings[4]) {
                sys = byteToVital(bytes[dataIdx + i]);
                ++dataIdx;
            }
            if (settings[5]) {
                dia = byteToVital(bytes[dataIdx + i]);
                ++dataIdx;
            }
            if (settings[6]) {
                method = byteToBPMethod(bytes[dataIdx + i]);
                ++dataIdx;
            }
            if (settings[7]) {
                painScale = byteToPainScale(bytes[dataIdx + i]);
                ++dataIdx;
            }
            Integer etco2 = null;
            if(settings[8]) {
                etco2 = byteToVital(bytes[dataIdx + i]);
                dataIdx ++;
            }
            Byte tempInt = null;
            if(settings[9]) {
                // Temperature parts are kept as raw signed bytes and do not go through
                // byteToVital, so 255 is not treated as missing here.
                tempInt = bytes[dataIdx+i];
                dataIdx ++;
            }
            Byte tempDec = null;
            if(settings[10]) {
                tempDec = bytes[dataIdx+i];
                dataIdx ++;
            }
            Integer ibpSys = null;
            if(settings[11]) {
                ibpSys = byteToVital(bytes[dataIdx + i]);
                dataIdx++;
            }
            Integer ibpDia = null;
            if(settings[12]) {
                // This is the last field, so the offset is not advanced.
                ibpDia = byteToVital(bytes[dataIdx + i]);
            }

            // A pain score of "11" or "" means none and becomes null; any other string, such as
            // "7", is parsed to an Integer. The IBP pair always gets an empty method, and a
            // temperature that was not sent becomes 0.
            rows.add(new DD1380VitalsRow(
                new DD1380VitalsRowId(IdService.generateId(), new java.util.Date(), 0),
                vitalNum,
                new DD1380DocumentId(docId, new java.util.Date(), 0),
                date,
                new Avpu(avpu),
                hr,
                spo2,
                resp,
                new BloodPressure(sys, dia, method),
                (painScale.equals("11") || painScale.equals("")) ? null : Integer.parseInt(painScale),
                etco2,
                byteToTemp(tempInt, tempDec),
                new BloodPressure(ibpSys, ibpDia, "")));
        }


        return new DD1380SignsAndSymptoms(rows, vitalCount);
    }

    /*
    Packs the visible vitals into two flag bytes, one bit per sent field.
    Example: if avpu, hr, spo2 and resp are shown, the first byte will be 11110000
     */
    public byte[] getSentVitalsHeader(ShowVitals showVitals){
        byte[] output = new byte[2];

        // Blood pressure sets three bits together (systolic, diastolic, method), so those three
        // fields are always sent or skipped as a group.
        output[0]  =    (byte)  (0   +   (showVitals.isShowAvpu() ? 128 : 0)
                        +   (showVitals.isShowHr() ? 64 : 0)
                        +   (showVitals.isShowSpo2() ? 32 : 0)
                        +   (showVitals.isShowResp() ? 16 : 0)
                        +   (showVitals.isShowBp() ? 8 : 0)
                        +   (showVitals.isShowBp() ? 4 : 0)
                        +   (showVitals.isShowBp() ? 2 : 0)
                        +   (showVitals.isShowPain() ? 1 : 0));

        // Only the top five bits of the second byte are used; for example, EtCO2 and temperature
        // shown with IBP hidden gives 11100000.
        output[1]  =    (byte)  (0
                        +   (showVitals.isShowEtCO2() ? 128 : 0)
                        +   (showVitals.isShowTemp() ? 64 : 0)
                        +   (showVitals.isShowTemp() ? 32 : 0)
                        +   (showVitals.isShowIBP() ? 16 : 0)
                        +   (showVitals.isShowIBP() ? 8 : 0));
        return output;
    }

    /**
     * Adds up the set bits in both header bytes, then adds one more for each of the 0x08 and 0x04
     * bits of the second byte. Example: header 0xFF 0xF8 gives 8 + 5 + 1 = 14.
     */
    public int getVitalLength(byte[] header){
        int length = 0;
        for(int i=0; i<8; i++){
            length += (header[0] >> i) & 0x01;
            length += (header[1] >> i) & 0x01;
        }

        if((header[1] & 0x08) > 0) length ++;
        if((header[1] & 0x04) > 0) length ++;

        return length;
    }

    /**
     * Unpacks the flags in the bit order of getSentVitalsHeader; the array has fifteen entries but
     * only indexes 0 to 12 are set, so 13 and 14 stay false.
     */
    private boolean[] readSentVitalsHeader(byte[] header){
        boolean[] output = new boolean[15];

        output[0] = (header[0] & 128) > 0; // avpu
        output[1] = (header[0] & 64) > 0; // hr
        output[2] = (header[0] & 32) > 0; // spo2
        output[3] = (header[0] & 16) > 0; // resp
        output[4] = (header[0] & 8) > 0; // sys
        output[5] = (header[0] & 4) > 0; // dia
        output[6] = (header[0] & 2) > 0; // bpmethod
        output[7] = (header[0] & 1) > 0; // painscale

        output[8] = (header[1] & 128) > 0; // etco2
        output[9] = (header[1] & 64) > 0; // temp int
        output[10] = (header[1] & 32) > 0; // temp dec
        output[11] = (header[1] & 16) > 0; // ibpSys
        output[12] = (header[1] & 8) > 0; // ibpDia

        return output;
    }


    /*
    Row format: date/time, vital number (2 bytes), then one byte for each field enabled in the settings:
    avpu, pulse, spo2, resp, bpSys, bpDia, bpMethod, painLevel, etco2, temp int, temp dec, ibpSys, ibpDia
     */
    public List<Byte> rowToBytes(DD1380VitalsRow row, boolean[] settingsBoolean){
        // Every field byte is computed before the flags are checked, so the getters for AVPU,
        // blood pressure and IBP are called even when those fields are not sent. Missing vitals
        // become 255, which byteToVital reads back as null.
        List<Byte> output = new ArrayList<>();

        // The date/time bytes come from QRMapperHelper; the decoder expects them to take five
        // bytes.
        List<Byte> time = QRMapperHelper.dateTimeToBytes(row.getTime().getTime());
        for(Byte bt : time)
            output.add(bt);

        ByteBuffer bb = ByteBuffer.allocate(2);

        bb.putShort(row.getVitalNum());
        output.add(bb.array()[0]);
        output.add(bb.array()[1]);


        //avpu
        byte avpu = getAvpu(row.getAvpu().getType());

        // pulse
        byte pulse = row.getPulse() == null?(byte) 255:row.getPulse().byteValue();

        // spo2
        byte spo2 = row.getSpo2() == null?(byte) 255:row.getSpo2().byteValue();

        // resp
        byte resp = row.getResp() == null?(byte) 255:row.getResp().byteValue();

        // bloodpressure
        byte bpSys = row.getBp().getSystolic() == null? (byte) 255 : row.getBp().getSystolic().byteValue();
        byte bpDias = row.getBp().getDiastolic() == null? (byte) 255 : row.getBp().getDiastolic().byteValue();
        byte bpMethod = getBPMethod(row.getBp().getMethod());

        // painScale
        byte painScale = getPainScale(row.getPainScale());

        // The cast to byte keeps only the low eight bits, so values from 0 to 254 come back
        // unchanged through byteToVital, and 255 reads back as missing.
        byte etco2 = (byte) (row.getEtco2() == null ? 255 : row.getEtco2());

        // A missing temperature is sent as 0 and 0 and decodes as 0.0.
        List<Byte> centigrade = getTemp(row.getTemp() == null ? 0 : row.getTemp());
        byte tempInt = centigrade.get(0);
        byte tempDec = centigrade.get(1);

        byte ibpSys = row.getIbp().getSystolic() == null? (byte) 255 : row.getIbp().getSystolic().byteValue();
        byte ibpDia = row.getIbp().getDiastolic() == null? (byte) 255 : row.getIbp().getDiastolic().byteValue();

        // Fields are appended in flag order; this order is the wire format and must match the
        // reads in getSignsAndSymptomsFromBytes.
        if(settingsBoolean[0]) {
            output.add(avpu);
        }
        if(settingsBoolean[1]) {
            output.add(pulse);
        }
        if(settingsBoolean[2]) {
            output.add(spo2);
        }
        if(settingsBoolean[3]) {
            output.add(resp);
        }
        if(settingsBoolean[4]) {
            output.add(bpSys);
        }
        if(settingsBoolean[5]) {
            output.add(bpDias);
        }
        if(settingsBoolean[6]) {
            output.add(bpMethod);
        }
        if(settingsBoolean[7]) {
            output.add(painScale);
        }
        if(settingsBoolean[8]) {
            output.add(etco2);
        }
        if(settingsBoolean[9]) {
            output.add(tempInt);
        }
        if(settingsBoolean[10]) {
            output.add(tempDec);
        }
        if(settingsBoolean[11]) {
            output.add(ibpSys);
        }
        if(settingsBoolean[12]) {
            output.add(ibpDia);
        }

        return output;
    }

    /**
     * The string is trimmed before matching, so " CAR " maps to 1. Any unknown method maps to 3,
     * which byteToBPMethod turns back into an empty string.
     */
    private Byte getBPMethod(String bpMethod) {
        if( bpMethod.trim().equals("RAD"))
            return 0x00;
        else if(bpMethod.trim().equals("CAR"))
            return 0x01;
        else if(bpMethod.trim().equals("PED"))
            return 0x02;
        else
            return 0x03;
    }

    private List<Byte> getTimeBytes(long timeLong) {
        List<Byte> output = new ArrayList<>();

        if(timeLong != -1) {
            ByteBuffer dtBuffer = ByteBuffer.allocate(8);
            dtBuffer.putLong(timeLong);
            byte[] timeByte = dtBuffer.array();

            for (int i = 0; i < 8; i++)
                output.add(timeByte[i]);
        }else{
            for(int i=0; i<8; i ++)
                output.add((byte)0);
        }

        return output;
    }

    private long getTime(byte[] timeBytes, int startIdx){
        byte[] data = new byte[8];
        for(int i=0; i<8; i++)
            data[i] = timeBytes[startIdx + i];

        ByteBuffer dtBuffer = ByteBuffer.allocate(8);
        dtBuffer.put(data);

        return dtBuffer.getLong(0);
    }

    /**
     * Splits a temperature into whole degrees and hundredths, both truncated; 37.5 becomes bytes
     * 37 and 50, and byteToTemp rebuilds 37 + 50 / 100 = 37.5.
     */
    private List<Byte> getTemp(float temp){
        int temperatureFloatShift = ((int) (temp * 100))%100;

        List<Byte> output = new ArrayList<>();
        output.add((byte) temp);
        output.add((byte) temperatureFloatShift);

        return output;
    }

    private List<Byte> getIbp(String ibp) {
        List<Byte> output = new ArrayList<>();

        if(ibp != null && ibp.contains("/")) {
            String[] ibpSplit = ibp.split("/");
            output.add(ibp.equals("") || ibpSplit[0].equals("") ? (byte) -1 : (byte) Integer.parseInt(ibpSplit[0]));
            output.add(ibp.equals("") || ibpSplit.length <= 1 || ibpSplit[1].equals("") ? (byte) -1 : (byte) Integer.parseInt(ibpSplit[1]));
        }else{
            output.add((byte) -1);
            output.add((byte) -1);
        }
        return output;
    }

    /**
     * 11 marks no pain score; byteToPainScale turns it back into an empty string.
     */
    private Byte getPainScale(Integer pain) {
        if(pain != null)
            return (byte)(int)pain;
        return (byte) 11;
    }

    /**
     * The four AVPU words map to 17 to 20, and an empty or null value maps to 21. Any other text
     * must be a number once every "G" and any text from the first newline on are removed, so "G15"
     * becomes 15 and decodes back as "G15". Non-numeric text makes Byte.parseByte throw
     * NumberFormatException.
     */
    private Byte getAvpu(String avpu) {
        int num;
        if (avpu != null && avpu.length() > 0) {
            switch (avpu) {
                case "Alert":
                    num = 17;
                    break;
                case "Voice":
                    num = 18;
                    break;
                case "Pain":
                    num = 19;
                    break;
                case "Unres":
                    num = 20;
                    break;
                default:
                    num = Byte.parseByte(avpu.replace("G", "").split("\n")[0]);
                    break;
            }
        } else
            num = 21;
        return (byte)num;
    }

    private List<Byte> getAvpuAndPainScale(String avpu, Integer pain) {
        List<Byte> output = new ArrayList<>();
        int num;
        if (avpu != null && avpu.length() > 0) {
            switch (avpu) {
                case "Alert":
                    num = 17;
                    break;
                case "Voice":
                    num = 18;
                    break;
                case "Pain":
                    num = 19;
                    break;
                case "Unres":
                    num = 20;
                    break;
                default:
                    num = Integer.parseInt(avpu.replace("G", "").split("\n")[0]);
                    break;
            }
        } else
            num = 21;


        output.add((byte)num);
        if(pain != null) {
            output.add((byte) (int) pain);
        }else{
            output.add((byte) 11);
        }

        return output;
    }

    /**
     * Returns the number as text, for example "7", or an empty string for the no-score marker 11.
     */
    private String byteToPainScale(byte b) {
        if(b != 11){
            return b + "";
        }else {
            return "";
        }
    }

    /**
     * Reverses getAvpu; codes other than 17 to 21 come back with a "G" prefix.
     */
    private String byteToAvpu(byte b){
        if(b != 21){
            switch (b){
                case 17:
                    return "Alert";
                case 18:
                    return "Voice";
                case 19:
                    return "Pain";
                case 20:
                    return "Unres";
                default:
                    return "G"+b;
            }
        }else {
            return "";
        }
    }

    private Pair<String,String> byteToPainScaleAndAvpu(byte avpu, byte painScale) {
        Pair<String,String> output = new Pair<>("","");

        if(painScale != 11){
            output.item1 = painScale + "";
        }
        if(avpu != 21){
            switch (avpu){
                case 17:
                    output.item2 = "Alert";
                    break;
                case 18:
                    output.item2 = "Voice";
                    break;
                case 19:
                    output.item2 = "Pain";
                    break;
                case 20:
                    output.item2 = "Unres";
                    break;
                default:
                    output.item2 = "G"+ avpu;
                    break;
            }
        }

        return output;
    }

    /**
     * Masking with 0xff reads the byte as unsigned, so a stored 180 (signed -76) comes back as
     * 180, and 255 is the missing-value marker.
     */
    private Integer byteToVital(byte b) {
        int value = b & 0xff;
        return value == 255 ? null : value;
    }

    /**
     * Returns 0 when either part was not sent; the decimal byte is read as hundredths.
     */
    private float byteToTemp(Byte temp, Byte decimal){
        if(temp == null || decimal == null)
            return 0;
        return temp + decimal / 100.f;
    }

    private String byteToTime(byte hour, byte minute) {
        return hour + ":" + minute;
    }

    /**
     * A negative byte gives an empty method, and a value of 3 or more maps to the empty last
     * entry.
     */
    private String byteToBPMethod(byte b) {
        if(b < 0) return "";

        String[] method ={"RAD","CAR","PED",""};

        return method[Math.min(b, 3)];
    }
}
