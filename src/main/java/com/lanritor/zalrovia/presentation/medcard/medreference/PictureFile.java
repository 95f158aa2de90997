/*
 * Holds a picture's display name and path, and orders pictures by name in natural order, so
 * numbered names sort by their value. compareTo passes both names to compare. compare splits each
 * string into alternating runs of digits and non-digits, then compares the matching runs pair by
 * pair. When every shared run is equal, string length decides.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

public class PictureFile implements Comparable<PictureFile>
{
    private String name;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    private String path;
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }

    public PictureFile(String _name, String _path) {
        name = _name;
        path = _path;

    }

    // Natural-order comparison: digit runs are compared numerically, other runs as text.
    public int compare(Object objectI, Object objectII) {

        String s1 = objectI.toString();

        String s2 = objectII.toString();

        if (s2 == null || s1 == null) {
            return 0;
        }

        int thisMarker = 0;
        int thatMarker = 0;
        int s1Length = s1.length();
        int s2Length = s2.length();

        // Each pass takes one run from each string, starting at its marker, and the loop stops as
        // soon as either string is used up.
        while (thisMarker < s1Length && thatMarker < s2Length) {
            char ch1 = s1.charAt(thisMarker);
            char ch2 = s2.charAt(thatMarker);

            // Each buffer is as long as its whole string, which is the most one run can hold.
            char[] thisChunk = new char[s1Length];

            char[] thatChunk = new char[s2Length];

            int thisChunkLength = 0;
            do {
                thisChunk[thisChunkLength++] = ch1;
                thisMarker++;
                if (thisMarker >= s1Length)
                    break;
                ch1 = s1.charAt(thisMarker);
            } while (Character.isDigit(ch1) == Character.isDigit(thisChunk[0]));
            int thatChunkLength = 0;
            do {
                thatChunk[thatChunkLength++] = ch2;
                thatMarker++;
                if (thatMarker >= s2Length)
                    break;
                ch2 = s2.charAt(thatMarker);
            } while (Character.isDigit(ch2) == Character.isDigit(thatChunk[0]));
            String thisChunkString = new String(thisChunk, 0, thisChunkLength);
            String thatChunkString = new String(thatChunk, 0, thatChunkLength);
            int result = 0;
            // Runs are compared as numbers only when both are digit runs. A digit run against a
            // text run, or two text runs, go through String.compareTo, so a digit run sorts before
            // a letter run because '0' to '9' have lower character codes than letters.
            if (Character.isDigit(thisChunk[0]) && Character.isDigit(thatChunk[0])) {
                // The strings hold only the run's characters, without padding. A digit run beyond
                // int range throws NumberFormatException.
                Integer thisChunkValue = new Integer(Integer
                        .parseInt(thisChunkString.trim()));

                Integer thatChunkValue = new Integer(Integer
                        .parseInt(thatChunkString.trim()));
                // Example: "img2" against "img10" gives the runs "img" and "img", which are equal,
                // then 2 against 10, which is negative. So img2 sorts first, where a plain string
                // comparison would put img10 first.
                result = thisChunkValue.compareTo(thatChunkValue);
            } else {
                result = thisChunkString.compareTo(thatChunkString);
            }
            if (result != 0) {
                return result;
            }
        }

        // Example: "a1" against "a01": "a" equals "a", then 1 equals 1, so the result is 2 - 3 =
        // -1 and the shorter string comes first.
        return s1Length - s2Length;
    }

    @Override
    public int compareTo(PictureFile another) {
        // Only names take part and path is ignored, so two pictures with the same name compare as
        // 0.
        return compare(this.name, another.getName());
    }
}
