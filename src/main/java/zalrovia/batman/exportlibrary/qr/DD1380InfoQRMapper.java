package zalrovia.batman.exportlibrary.qr;

import zalrovia.batman.dd1380library.dd1380.DD1380Info;
import zalrovia.batman.dd1380library.dd1380.valueobject.AllergySelection;
import zalrovia.batman.dd1380library.dd1380.valueobject.BattleRosterNumber;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType;
import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentService;
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac;
import zalrovia.batman.dd1380library.dd1380.valueobject.Gender;
import zalrovia.batman.dd1380library.dd1380.valueobject.InfoDocumentationTime;
import zalrovia.batman.dd1380library.dd1380.valueobject.InfoDocumentationTimeKt;
import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity;
import zalrovia.batman.exportlibrary.Pair;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DD1380InfoQRMapper {

    /**
     * Method to take a DD1380Info instance and transform to String.
     * This method does not compress the String.
     * This will contain 9 fields of data from the info screen.
     * 1.) Name
     * 2.) Battle Roster Number
     * 3.) Last 4 of Social Security
     * 4.) Blood Type
     * 5.) Date
     * 6.) Service
     * 7.) Unit
     * 8.) Evac, Gender, and Allergy Selection
     * 9.) Written Allergies
     *
     * @param   info    Info DD1380 Forms to be saved.
     * @return          The data as a String to be included in QR Code
     */
    public String transformToByteString(DD1380Info info) throws UnsupportedEncodingException {
        // Fields are written in a fixed order with no tags, so transformFromByteString must read
        // them back in exactly this order. Text fields end with a comma, so any comma inside a
        // value is removed first to keep the splitting intact.
        List<Byte> bytes = new ArrayList<>();
        QRMapperHelper.addStringToByteList(info.getName().replace(",", "")+",", bytes);
        QRMapperHelper.addStringToByteList(info.getBattleRosterNumber().getNumber().replace(",", "")+",", bytes);
        if(info.getSs().getLastFour().length() > 0) {
            // Leading zeros are lost: "0042" is stored as 42. An empty value is stored as 0.
            bytes.addAll(QRMapperHelper.intToBytes(Integer.parseInt(info.getSs().getLastFour()),2));
        }
        else{
            bytes.addAll(QRMapperHelper.intToBytes(0,2));
        }
        // The eight known blood types take codes 0 to 7. Anything else becomes 8, which decodes
        // back to an empty string.
        bytes.add(bloodTypeToByte(info.getBloodType().getType()));

        // An empty date, or a date plus time that does not match "MM-dd-yyyy HH:mm", falls back to
        // the current time, so the date bytes are always present.
        if(info.getTimeInfo().getDate() != null && info.getTimeInfo().getDate().length() != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm");
            try{
                Date date = sdf.parse(info.getTimeInfo().getDate() + " " + info.getTimeInfo().getTime());
                bytes.addAll(QRMapperHelper.dateTimeToBytes(date.getTime()));
            } catch (ParseException e) {
                bytes.addAll(QRMapperHelper.dateTimeToBytes((new Date()).getTime()));
            }
        }else {
            bytes.addAll(QRMapperHelper.dateTimeToBytes((new Date()).getTime()));
        }
        QRMapperHelper.addStringToByteList(
                info.getService().getType().replace(",", "")+",", bytes);
        QRMapperHelper.addStringToByteList(info.getUnit().replace(",", "")+",", bytes);
        // Seven flag bits, highest first: urgent, priority, routine, male, then allergies one to
        // three. The value is at most 127, so it fits in one byte.
        bytes.add((byte)getIntFromInfo(info));
        // This is the last field, so the final allergy name has no trailing comma.
        QRMapperHelper.addStringToByteList(info.getOtherAllergy().replace(",", "")+","+
                info.getAllergyOne().getName().replace(",", "")+","+
                info.getAllergyTwo().getName().replace(",", "")+","+
                info.getAllergyThree().getName().replace(",", ""), bytes);
        byte [] arr = QRMapperHelper.byteListToArray(bytes);
        // ISO-8859-1 maps each byte value 0 to 255 to exactly one character, so the raw bytes
        // survive the trip through a String and back.
        return new String(arr,"ISO-8859-1");
    }

    /**
     * Method to take a String from QR Code and transform into Info instance.
     * @param input the input string from QR code
     * @return      the Info instance
     */
    public DD1380Info transformFromByteString(String input) throws UnsupportedEncodingException {
        // This must be the same charset used in transformToByteString, or the byte offsets below
        // will not line up.
        byte [] arr = input.getBytes("ISO-8859-1");

        Pair<Integer, String> p = QRMapperHelper.getStringStartingAtIndex(arr, 0);
        String name = p.item2;
        p = QRMapperHelper.getStringStartingAtIndex(arr, p.item1+1);
        String battleRoster = p.item2;
        int currentIndex = p.item1 + 1;
        int num = QRMapperHelper.bytesToInt(Arrays.copyOfRange(arr, currentIndex,
                (currentIndex + 4)));
        // The number comes back without leading zeros: 42 becomes "42", not "0042", and an empty
        // value comes back as "0".
        String lastFour = String.valueOf(num);
        currentIndex += 4;
        String bloodType = DD1380InfoQRMapper.byteToBloodType(arr[currentIndex]);
        currentIndex += 1;
        Pair<Integer, Long> time = QRMapperHelper.dateTimeFromBytes(arr, currentIndex);
        Date d = new Date(time.item2);
        SimpleDateFormat sdf = new SimpleDateFormat(InfoDocumentationTimeKt.getINFO_DOC_DATE_FORMAT());
        String date = sdf.format(d);
        sdf = new SimpleDateFormat(InfoDocumentationTimeKt.getINFO_DOC_TIME_FORMAT());
        String dateTime = sdf.format(d);
        // The date bytes are followed by no comma, so the service string starts right at the index
        // returned after the date, with no +1.
        p = QRMapperHelper.getStringStartingAtIndex(arr, time.item1);
        String service = p.item2;
        p = QRMapperHelper.getStringStartingAtIndex(arr, p.item1+1);
        String unit = p.item2;
        currentIndex = p.item1+1;
        // Each bit is read into b[0] to b[6] in the order getIntFromInfo wrote them.
        boolean [] b = getBoolsFromInt(arr[currentIndex]);
        currentIndex += 1;
        Evac evac = Evac.UNKNOWN;
        // Only one evac bit is set when encoding, so the first bit found decides the value. If
        // none is set, the result is UNKNOWN.
        if(b[0]) {
            evac = Evac.URGENT;
        } else if(b[1]) {
            evac = Evac.PRIORITY;
        } else if(b[2]) {
            evac = Evac.ROUTINE;
        }

        Gender gender = Gender.UNKNOWN;
        if(b[3]) {
            gender = Gender.MALE;
        } else {
            gender = Gender.FEMALE;
        }

        p = QRMapperHelper.getStringStartingAtIndex(arr, currentIndex);
        String otherAllergy = p.item2;
        p = QRMapperHelper.getStringStartingAtIndex(arr, p.item1+1);
        String allergyOne = p.item2;
        p = QRMapperHelper.getStringStartingAtIndex(arr, p.item1+1);
        String allergyTwo = p.item2;
        p = QRMapperHelper.getStringStartingAtIndex(arr, p.item1+1);
        String allergyThree = p.item2;

        return new DD1380Info(name, new BattleRosterNumber(battleRoster),
                new SocialSecurity(lastFour), BloodType.fromString(bloodType),
                new InfoDocumentationTime(date, dateTime), DocumentService.fromString(service),
                unit, otherAllergy, evac, gender,
                    new AllergySelection(allergyOne, b[4]),
                    new AllergySelection(allergyTwo, b[5]),
                    new AllergySelection(allergyThree, b[6]));
    }

    /**
     * Method to convert String Version of Blood Type
     * to byte format.
     *
     * @param bloodType the blood string
     * @return the byte for blood string
     */
    private static byte bloodTypeToByte(String bloodType) {
        switch (bloodType) {
            case "A+":
                return 0;
            case "A-":
                return 1;
            case "B+":
                return 2;
            case "B-":
                return 3;
            case "AB+":
                return 4;
            case "AB-":
                return 5;
            case "O+":
                return 6;
            case "O-":
                return 7;
            default:
                return 8;
        }
    }

    private static String byteToBloodType(byte b) {
        switch( b ) {
            case 0:
                return "A+";
            case 1:
                return "A-";
            case 2:
                return "B+";
            case 3:
                return "B-";
            case 4:
                return "AB+";
            case 5:
                return "AB-";
            case 6:
                return "O+";
            case 7:
                return "O-";
            default:
                return "";
        }
    }

    /**
     * Method to get an integer value from all selected
     * values in the InfoScreen.
     *
     * @param info the info form
     * @return the int value
     */
    private int getIntFromInfo(DD1380Info info) {
        // Each flag is added, then shifted left. Example: URGENT, MALE and allergy one selected
        // give binary 1001100, which is 76.
        int n = 0;
        n = (info.getEvac() == Evac.URGENT)? n + 1 : n;
        n = n << 1;
        n = (info.getEvac() == Evac.PRIORITY)? n + 1 : n;
        n = n << 1;
        n = (info.getEvac() == Evac.ROUTINE)? n + 1 : n;
        n = n << 1;
        n = (info.getGender() == Gender.MALE)? n + 1 : n;
        n = n << 1;
        n = (info.getAllergyOne().getSelected())? n + 1 : n;
        n = n << 1;
        n = (info.getAllergyTwo().getSelected())? n + 1 : n;
        n = n << 1;
        n = (info.getAllergyThree().getSelected())? n + 1 : n;
        return n;
    }

    /**
     * Method to get value of doc service in byte form.
     *
     * @param service   the document service to check
     * @return          the byte value to be used
     */
    private List<Byte> getBytesFromService(DocumentService service) {
        List<Byte> result = new ArrayList<>();
        switch (service) {
            case AIR_FORCE:
                result.add((byte)2);
                break;
            case MARINES:
                result.add((byte)4);
                break;
            case ARMY:
                result.add((byte)3);
                break;
            case NAVY:
                result.add((byte)5);
                break;
            case UNKNOWN:
                result.add((byte)1);
                break;
        }
        return result;
    }

    /**
     * Method to get a list of boolean values from int.
     * This method converts binary representation to booleans.
     *
     * @param n the int
     * @return  the boolean list
     */
    private boolean[] getBoolsFromInt(int n) {
        // The lowest bit is read first into b[6], which undoes the shifting order in
        // getIntFromInfo. Because the input is at most 127, it is never negative, so n % 2 == 1
        // tests each bit correctly.
        boolean [] b = new boolean[7];
        b[6] = n % 2 == 1;
        n = n >> 1;
        b[5] = n % 2 == 1;
        n = n >> 1;
        b[4] = n % 2 == 1;
        n = n>> 1;
        b[3] = n % 2 == 1;
        n = n>> 1;
        b[2] = n % 2 == 1;
        n = n>> 1;
        b[1] = n % 2 == 1;
        n = n>> 1;
        b[0] = n % 2 == 1;
        return b;
    }


}
