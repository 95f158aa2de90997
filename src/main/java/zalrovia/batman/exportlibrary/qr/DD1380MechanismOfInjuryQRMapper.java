/*
 * Packs a mechanism-of-injury record into a compact byte string for a QR code and unpacks it
 * again. transformToByteString writes, in order, two bytes of injury flags, four tourniquet
 * records (right arm, right leg, left arm, left leg), the optional drawing section and one
 * trailing k9 byte; transformFromByteString reads the same sections back with a running index.
 * Bytes travel in an ISO-8859-1 string because that charset maps every byte value 0-255 to exactly
 * one character and back. QRMapperHelper supplies the date, string and list conversions both
 * directions share.
 */
package zalrovia.batman.exportlibrary.qr;

import android.graphics.Color;

import zalrovia.batman.dd1380library.ColorSpinnerAdapter;
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380MechanismOfInjuryModel;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380TourniquetInjury;
import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentationDrawing;
import zalrovia.batman.dd1380library.dd1380.valueobject.Injury;
import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint;
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetBody;
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetInjuryLocation;
import zalrovia.batman.exportlibrary.Pair;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DD1380MechanismOfInjuryQRMapper {
    /**
     * A listed type's position here is the type byte written for a set tourniquet, so entries 0-2
     * encode as that one byte; byte 3 marks a free-text type that follows the date, and -1 marks
     * an unset tourniquet.
     */
    public final static List<String> tqTypes = new ArrayList<>(Arrays.asList("CAT", "Soft T-Wide", "Reboa"));

    /**
     * Palette for drawing colours; a colour is stored as its index here, and with 14 entries
     * (0-13) each index fits in four bits, so two indexes share one byte.
     */
    private final static Integer[] COLORS = {Color.RED,
            Color.BLACK,
            -2039808,
            Color.BLUE,
            -16723968, //green
            -23296,
            -2096928,
            -16719648,
            -10140895,
            Color.DKGRAY,
            -10485760, //dark red
            -16752640,
            -16777088, //dark blue
            -8388480, //dark purple
    };

    /**
     * Appends the sections in wire order; transformFromByteString depends on this exact order, so
     * any change here must be mirrored there. The k9 byte is written last whether or not images
     * are included, so the reader can always take it from the end.
     */
    public String transformToByteString(DD1380MechanismOfInjury dd1380MechanismOfInjury, boolean writeImages) throws UnsupportedEncodingException {
        List<Byte> finalByteList = new ArrayList<>();
        finalByteList.addAll(getBytesFromMoi(dd1380MechanismOfInjury));
        finalByteList.addAll(transformTQIntoBytes(dd1380MechanismOfInjury.getTouniquetBody().getTqRightArm()));
        finalByteList.addAll(transformTQIntoBytes(dd1380MechanismOfInjury.getTouniquetBody().getTqRightLeg()));
        finalByteList.addAll(transformTQIntoBytes(dd1380MechanismOfInjury.getTouniquetBody().getTqLeftArm()));
        finalByteList.addAll(transformTQIntoBytes(dd1380MechanismOfInjury.getTouniquetBody().getTqLeftLeg()));

        // Without images the drawing section is absent and the tourniquets are followed directly
        // by the k9 byte; the reader then gets an empty drawing slice.
        if (writeImages) {
            finalByteList.addAll(transformDrawingAndColorsToBytes(dd1380MechanismOfInjury));
        }

        finalByteList.add((byte) (dd1380MechanismOfInjury.getDrawing().getK9body() ? 1 : 0));

        byte[] finalByteArr = QRMapperHelper.byteListToArray(finalByteList);
        return new String(finalByteArr, "ISO-8859-1");
    }

    /**
     * Walks the byte array with curIndex, which after each tourniquet points at that record's last
     * byte, so every later read begins at curIndex + 1.
     */
    public DD1380MechanismOfInjury transformFromByteString(String byteString) throws UnsupportedEncodingException, ParseException {
        byte[] byteArr = byteString.getBytes("ISO-8859-1");

        Integer curIndex = 0;

        //get both bools
        Injury injury = getBoolsFromMoiBytes(Arrays.copyOfRange(byteArr, curIndex, curIndex + 2));
        // The injury flags always occupy exactly the first two bytes.
        curIndex += 2;

        // The first tourniquet starts right after the two flag bytes, so unlike the later calls no
        // +1 is added here.
        Pair<Integer, DD1380TourniquetInjury> rightArmPair = transformBytesIntoTQ(byteArr, curIndex, "right_arm");
        curIndex = rightArmPair.item1;

        Pair<Integer, DD1380TourniquetInjury> rightLegPair = transformBytesIntoTQ(byteArr, curIndex + 1, "right_leg");
        curIndex = rightLegPair.item1;

        Pair<Integer, DD1380TourniquetInjury> leftArmPair = transformBytesIntoTQ(byteArr, curIndex + 1, "left_arm");
        curIndex = leftArmPair.item1;

        Pair<Integer, DD1380TourniquetInjury> leftLegPair = transformBytesIntoTQ(byteArr, curIndex + 1, "left_leg");
        curIndex = leftLegPair.item1;

        //drawing bytes end right before the trailing k9 byte
        byte[] lastBytes = Arrays.copyOfRange(byteArr, curIndex + 1, byteArr.length - 1);
        // An empty slice (images not written) splits into a single empty part, which gives no
        // shapes and no colours.
        Pair<List<List<SimplePoint>>, List<Integer>> listListPair = getShapesAndColorsFromBytes(lastBytes);

        boolean k9 = byteArr[byteArr.length - 1] == 1;
        List<String> colorNames = new ArrayList<>();

        // Colour names are found by matching each decoded colour value against the model's spinner
        // items; a colour with no matching item adds no name, so colorNames can be shorter than
        // the colour list.
        for (Integer color : listListPair.item2) {
            for (ColorSpinnerAdapter.ColorSpinnerItem item : DD1380MechanismOfInjuryModel.getItems()) {
                if (item.color == color) {
                    colorNames.add(item.text);
                }
            }
        }

        // The other flag is never part of the encoding, so it comes back false in the rebuilt
        // Injury.
        injury = new Injury(injury.getArtillery(),
                injury.getBlunt(),
                injury.getBurn(),
                injury.getFall(),
                injury.getGrenade(),
                injury.getGsw(),
                injury.getLandmine(),
                injury.getMvc(),
                injury.getRpg(),
                injury.getIed(),
                injury.getPenetrating(),
                injury.getOther());

        // Arguments go arms first (right arm, left arm, right leg, left leg), not in the wire
        // order used above.
        TourniquetBody tourniquetBody = new TourniquetBody(rightArmPair.item2,
                leftArmPair.item2,
                rightLegPair.item2,
                leftLegPair.item2);

        DocumentationDrawing documentationDrawing = new DocumentationDrawing(listListPair.item1,
                listListPair.item2,
                colorNames,
                k9);

        return new DD1380MechanismOfInjury(injury, tourniquetBody, documentationDrawing);
    }

    /**
     * Builds each byte by shifting left and adding the next flag, so the first flag ends in the
     * highest used bit: artillery is bit 7 and mvc bit 0 of the first byte; rpg is bit 2, ied bit
     * 1 and penetrating bit 0 of the second. Example: artillery and mvc set give 0x81, stored as
     * byte -127; rpg and penetrating give 5. The other flag is not written.
     */
    public List<Byte> getBytesFromMoi(DD1380MechanismOfInjury dd1380MechanismOfInjury) {
        //Each injury flag becomes one bit. The first byte holds artillery through mvc,
        //the second byte holds rpg, ied and penetrating.
        byte byteNumberOne = 0; 
        // The first shift acts on zero and changes nothing; each later shift makes room for the
        // next flag in bit 0.
        byteNumberOne = (byte) (byteNumberOne << 1);
        if (dd1380MechanismOfInjury.getInjury().getArtillery()) {
            byteNumberOne += 1;
        }
        byteNumberOne = (byte) (byteNumberOne << 1);
        if (dd1380MechanismOfInjury.getInjury().getBlunt()) {
            byteNumberOne += 1;
        }
        byteNumberOne = (byte) (byteNumberOne << 1);
        if (dd1380MechanismOfInjury.getInjury().getBurn()) {
            byteNumberOne += 1;
        }
        byteNumberOne = (byte) (byteNumberOne << 1);
        if (dd1380MechanismOfInjury.getInjury().getFall()) {
            byteNumberOne += 1;
        }
        byteNumberOne = (byte) (byteNumberOne << 1);
        if (dd1380MechanismOfInjury.getInjury().getGrenade()) {
            byteNumberOne += 1;
        }
        byteNumberOne = (byte) (byteNumberOne << 1);
        if (dd1380MechanismOfInjury.getInjury().getGsw()) {
            byteNumberOne += 1;
        }
        byteNumberOne = (byte) (byteNumberOne << 1);
        if (dd1380MechanismOfInjury.getInjury().getLandmine()) {
            byteNumberOne += 1;
        }
        byteNumberOne = (byte) (byteNumberOne << 1);
        // After eight flags artillery sits in bit 7, so the Java byte may be negative; the reader
        // undoes that with +256 % 256.
        if (dd1380MechanismOfInjury.getInjury().getMvc()) {
            byteNumberOne += 1;
        }

        // Only three flags go here, so the second byte uses bits 0-2 and its upper bits stay zero.
        byte byteNumberTwo = 0;
        byteNumberTwo = (byte) (byteNumberTwo << 1);
        if (dd1380MechanismOfInjury.getInjury().getRpg()) {
            byteNumberTwo += 1;
        }
        byteNumberTwo = (byte) (byteNumberTwo << 1);
        if (dd1380MechanismOfInjury.getInjury().getIed()) {
            byteNumberTwo += 1;
        }
        byteNumberTwo = (byte) (byteNumberTwo << 1);
        if (dd1380MechanismOfInjury.getInjury().getPenetrating()) {
            byteNumberTwo += 1;
        }

        ArrayList<Byte> retBytes = new ArrayList<>();
        retBytes.add(byteNumberOne);
        retBytes.add(byteNumberTwo);

        return retBytes;
    }

    /**
     * Reverses getBytesFromMoi by testing bit 0 and shifting right, which yields the flags from
     * last written to first. Example: bytes -127 and 5 become 129 and 5, giving artillery and mvc
     * true, then rpg and penetrating true.
     */
    public Injury getBoolsFromMoiBytes(byte[] moiBytes) {
        int firstInt = moiBytes[0];
        int secondInt = moiBytes[1];

        firstInt = (firstInt + 256 ) % 256; //signed byte to 0-255
        secondInt = (secondInt + 256 ) % 256;

        boolean penetrating = secondInt % 2 == 1; //bits are read from the lowest, so the flags come out in reverse order
        secondInt = (secondInt >> 1);
        boolean ied = secondInt % 2 == 1;
        secondInt = (secondInt >> 1);
        boolean rpg = secondInt % 2 == 1;

        boolean mvc = firstInt % 2 == 1;
        firstInt = (firstInt >> 1);
        boolean landmine = firstInt % 2 == 1;
        firstInt = (firstInt >> 1);
        boolean gsw = firstInt % 2 == 1;
        firstInt = (firstInt >> 1);
        boolean grenade = firstInt % 2 == 1;
        firstInt = (firstInt >> 1);
        boolean fall = firstInt % 2 == 1;
        firstInt = (firstInt >> 1);
        boolean burn = firstInt % 2 == 1;
        firstInt = (firstInt >> 1);
        boolean blunt = firstInt % 2 == 1;
        firstInt = (firstInt >> 1);
        boolean artillery = firstInt % 2 == 1;

        // The other flag has no bit in the encoding, so it is always false here.
        return new Injury(artillery, blunt, burn, fall, grenade, gsw, landmine, mvc, rpg, ied, penetrating, false);
    }

    public List<Byte> transformTQIntoBytes(DD1380TourniquetInjury injury) throws UnsupportedEncodingException {
        //Start byte: Indicates whether the tourniquet should be added and the tourniquet type enumerator
        //dateTimeToBytes dateTime stored in tourniquet
        //If start byte is 3, the string part comes next, specialString takes the appended string and attaches the comma

        List<Byte> ret = new ArrayList<>();
        // True when the type is not in tqTypes; the type text is then written after the date so
        // the reader can recover it.
        boolean specialString;
        if (!injury.getSet()) {
            specialString = false;
            // An unset tourniquet is a single -1 byte with no date, which transformBytesIntoTQ
            // checks before reading anything else.
            ret.add((byte) -1);
        } else {
            if (tqTypes.contains(injury.getType())) {
                specialString = false;
                ret.add((byte) tqTypes.indexOf(injury.getType()));
            } else {
                specialString = true;
                ret.add((byte) 3);
            }
            if (injury.getTime() != null) {
                ret.addAll(QRMapperHelper.dateTimeToBytes(injury.getTime().getTime()));
            } else {
                // A set tourniquet without a time gets the current time, because the reader always
                // expects date bytes after the type byte.
                ret.addAll(QRMapperHelper.dateTimeToBytes(new Date().getTime()));
            }
            if (specialString) {
                // Commas are stripped because a comma ends the string; for example a type "Combat,
                // wide" is written as "Combat wide,".
                QRMapperHelper.addStringToByteList(injury.getType().replace(",","")+ ",", ret);
            }
        }

        return ret;
    }

    /**
     * Returns the index of the record's last byte together with the decoded tourniquet: the -1
     * marker itself when unset, the last date byte for a listed type, or the end index reported by
     * getStringStartingAtIndex for a free-text type. The location string is turned into a
     * TourniquetInjuryLocation.
     */
    public Pair<Integer, DD1380TourniquetInjury> transformBytesIntoTQ(byte[] byteArr, int startIndex, String location) throws ParseException, UnsupportedEncodingException {
        DD1380TourniquetInjury injury;
        if (byteArr[startIndex] == -1) { //tourniquet was not set, so an unset one is returned
            // Unset tourniquets carry no date or type on the wire, so the current date and the
            // type "Unknown" are filled in.
            injury = new DD1380TourniquetInjury(false, new Date(), TourniquetInjuryLocation.fromString(location), "Unknown", 1);
            return new Pair<>(startIndex, injury);
        }
        byte firstByte = byteArr[startIndex];
        boolean stringRead = firstByte == 3;
        // Date bytes always follow the type byte directly.
        Pair<Integer, Long> dateTimePair = QRMapperHelper.dateTimeFromBytes(byteArr, startIndex + 1);
        Date date = new Date(dateTimePair.item2);

        Pair<Integer, String> typePair;
        if (stringRead) {
            typePair = QRMapperHelper.getStringStartingAtIndex(byteArr, dateTimePair.item1);
        } else {
            // Subtracting one moves the index reported after the date back onto the date's last
            // byte, matching the last-byte convention of the other cases; firstByte is 0-2 here
            // and indexes tqTypes directly.
            typePair = new Pair<>(dateTimePair.item1 - 1, tqTypes.get(firstByte));
        }

        injury = new DD1380TourniquetInjury(true, date, TourniquetInjuryLocation.fromString(location), typePair.item2, 1);
        return new Pair<>((int) typePair.item1, injury);
    }

    /**
     * Changes the drawing itself: it pads whichever of shapes or colours is shorter so they pair
     * one to one, then writes the points and packed colour indexes. No shapes means no bytes at
     * all, even if colours exist.
     */
    public List<Byte> transformDrawingAndColorsToBytes(DD1380MechanismOfInjury dd1380MechanismOfInjury) {
        List<Byte> bytes = new ArrayList<>();

        if (dd1380MechanismOfInjury.getDrawing().getShapes().size() == 0) {
            //nothing drawn, nothing to write
            return bytes;
        }

        if (dd1380MechanismOfInjury.getDrawing().getShapes().size() < dd1380MechanismOfInjury.getDrawing().getColorList().size()) {
            List<SimplePoint> blankList = new ArrayList<>();
            // The same single-point list is added once for each missing shape.
            blankList.add(new SimplePoint(0,0, 254 ,254));

            while (dd1380MechanismOfInjury.getDrawing().getShapes().size() < dd1380MechanismOfInjury.getDrawing().getColorList().size()) {
                dd1380MechanismOfInjury.getDrawing().getShapes().add(blankList);
            }
        } else if (dd1380MechanismOfInjury.getDrawing().getColorList().size() < dd1380MechanismOfInjury.getDrawing().getShapes().size()) {
            while (dd1380MechanismOfInjury.getDrawing().getColorList().size() < dd1380MechanismOfInjury.getDrawing().getShapes().size()) {
                // Missing colours default to red, which is index 0.
                dd1380MechanismOfInjury.getDrawing().getColorList().add(Color.RED);
            }
        }

        //The bytes: each line's points are written as x,y byte pairs followed by a separator byte with the value of 255.
        //After the last line come the color indexes (0-13) of the lines, packed two per byte, four bits each.

        String colorList = "";
        for (int i = 0; i < dd1380MechanismOfInjury.getDrawing().getShapes().size(); i++) {
            for (SimplePoint pt : dd1380MechanismOfInjury.getDrawing().getShapes().get(i)) {
                // Each coordinate is scaled against 254 and cast to one byte; byte 255 serves as
                // the shape separator.
                bytes.add((byte) pt.getAdjustedX(254));
                bytes.add((byte) pt.getAdjustedY(254));
            }

            // Colours absent from COLORS map to index 0; each index is written as two decimal
            // digits, e.g. 7 becomes "07" and 12 stays "12".
            int colorIndex = getColorIndexFromValue(dd1380MechanismOfInjury.getDrawing().getColorList().get(i));
            String colorString = colorIndex + ""; //converts integer to string
            if (colorIndex < 10) {
                colorString = "0" + colorString;
            }
            colorList += colorString;

            bytes.add((byte) 255);
        }

        // Pads to whole pairs of indexes; an odd count gains a trailing "00", that is an extra
        // index 0.
        while (colorList.length() % 4 != 0) {
            colorList += "0";
        }

        int substrInt = 0;
        while (substrInt < colorList.length()) {
            // Each four-character group holds two indexes and becomes high*16+low; e.g. "0312"
            // gives 3*16+12 = 60. Since indexes are at most 13, a packed byte is at most 0xDD and
            // never 255, so it cannot be taken for a separator.
            bytes.add((byte) (Integer.parseInt(colorList.substring(substrInt, substrInt + 2)) * 16 + Integer.parseInt(colorList.substring(substrInt + 2, substrInt + 4))));
            substrInt += 4;
        }

        return bytes;
    }

    /**
     * Splits on byte 255: every part but the last is one shape's x,y byte pairs, and the last part
     * holds the packed colour indexes, two per byte. String.split keeps empty middle parts, so a
     * shape without points still decodes as an empty list.
     */
    public Pair<List<List<SimplePoint>>, List<Integer>> getShapesAndColorsFromBytes(byte[] byteArr) throws UnsupportedEncodingException {
        List<List<SimplePoint>> shapes = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();

        char ff = (char) 255;
        String byteString = new String(byteArr, "ISO-8859-1");

        String[] lineByteStrings = byteString.split(Character.toString(ff));
        byte[][] lineBytes = new byte[lineByteStrings.length][];
        for (int i = 0; i < lineBytes.length; i++) {
            lineBytes[i] = lineByteStrings[i].getBytes("ISO-8859-1");
        }

        for (int i = 0; i < lineBytes.length - 1; i++) {
            List<SimplePoint> pointList = new ArrayList<>();
            for (int j = 0; j < lineBytes[i].length; j += 2) {
                // Java bytes are signed, so +256 % 256 maps e.g. -2 back to 254.
                int byteX = (lineBytes[i][j] + 256) % 256;

                int byteY = 0;
                if (j + 1 <= lineBytes[i].length) {
                    byteY = (lineBytes[i][j + 1] + 256) % 256;
                }

                SimplePoint thisPoint = new SimplePoint(byteX, byteY, 254, 254);
                pointList.add(thisPoint);
            }

            shapes.add(pointList);
        }

        byte[] lastLine = lineBytes[lineBytes.length - 1];
        String colorListString = "";
        for (byte thisByte : lastLine) {
            // Masking with 15 after the shift discards sign extension, so a byte such as -35
            // (0xDD) splits into 13 and 13.
            int firstNumber = thisByte & 15;
            int secondNumber = (thisByte >> 4) & 15;

            // The high nibble is emitted first, matching the order the encoder packed the two
            // indexes.
            String addString1 = secondNumber + "";
            String addString2 = firstNumber + "";

            if (secondNumber < 10) {
                addString1 = "0" + addString1;
            }
            if (firstNumber < 10) {
                addString2 = "0" + addString2;
            }

            colorListString += addString1;
            colorListString += addString2;
        }

        int i = 0; //each color index takes two characters
        while (i < colorListString.length()) {
            // Indexes are rebuilt from the two-digit text; a padded trailing zero comes back as
            // index 0, red.
            colorList.add(getColorValueFromIndex(Integer.parseInt(colorListString.substring(i, i + 2))));
            i += 2;
        }

        return new Pair<>(shapes, colorList);
    }

    /**
     * Unknown values give indexOf -1, which max turns into 0, so they encode as red.
     */
    public static Integer getColorIndexFromValue(Integer value) {
        return Math.max(0, Arrays.asList(COLORS).indexOf(value));
    }

    /**
     * Clamps indexes above 13 to the last colour, since a four-bit nibble can also hold 14 or 15.
     */
    public static Integer getColorValueFromIndex(Integer index) {
        return COLORS[Math.min(index, COLORS.length - 1)];
    }
}
