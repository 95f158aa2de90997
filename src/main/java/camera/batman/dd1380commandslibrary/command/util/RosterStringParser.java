/*
 * Turns one roster CSV line into a DD1380Info and an AhltaT. Commas inside quotes are first
 * rewritten as '|' so the line can be split on plain commas. The allergy column is then expanded
 * into a fixed seven-slot array of three name/flag pairs plus free text. Columns missing from the
 * end of the line are read as empty strings.
 */
package camera.batman.dd1380commandslibrary.command.util;

import android.util.Pair;

import zalrovia.batman.dd1380library.dd1380.AhltaT;
import zalrovia.batman.dd1380library.dd1380.AhltaTKt;
import zalrovia.batman.dd1380library.dd1380.DD1380Info;
import zalrovia.batman.dd1380library.dd1380.valueobject.AllergySelection;
import zalrovia.batman.dd1380library.dd1380.valueobject.BattleRosterNumber;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType;
import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentService;
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac;
import zalrovia.batman.dd1380library.dd1380.valueobject.Gender;
import zalrovia.batman.dd1380library.dd1380.valueobject.InfoDocumentationTime;
import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity;

import java.util.Date;

public class RosterStringParser {

    public static Pair<DD1380Info, AhltaT> parseLine(String sp) {

        String text = new String();
        // The quote flag flips on each '"', and the quotes are kept in the text so getAllergies
        // can tell a quoted field. For example, a,"x,y",b becomes a,"x|y",b and splits into three
        // fields.
        boolean quote = false;

        // commas inside quoted fields become '|' so the split below keeps them together
        for(int j = 0; j < sp.length(); j++) {
            if(sp.charAt(j) == '"')
                quote = !quote;
            if(sp.charAt(j) == ',' && quote) {
                text = text + "|";
            } else {
                text = text + sp.charAt(j);
            }
        }
        // split drops trailing empty fields, so a line ending in blank columns gives a shorter
        // array, and replaceNull covers the missing indexes.
        String[] temp = text.split(",");
        String allergy = replaceNull(temp, 7);
        String[] allerg = getAllergies(allergy);

        Date dob;
        // A bad date or a missing column 11 (the index error is caught too) leaves dob null.
        try {
            dob = AhltaTKt.getDOB_DISPLAY_FORMAT().parse(temp[11]);
        } catch (Exception ex) {
            System.out.println();
            dob = null;
        }

        // The name is columns 0 and 1 joined by ", ". allerg always has seven entries, so indexes
        // 0 to 6 are always present.
        DD1380Info dd1380Info =  new DD1380Info(replaceNull(temp, 0) + ", " + replaceNull(temp, 1),
                new BattleRosterNumber(replaceNull(temp, 3)), new SocialSecurity(replaceNull(temp, 2)),
                BloodType.fromString(replaceNull(temp, 8)), new InfoDocumentationTime(),
                DocumentService.fromString(replaceNull(temp, 5)), replaceNull(temp, 6),
                replaceNull(allerg, 6), Evac.UNKNOWN, Gender.fromString(checkGender(replaceNull(temp, 4))),
                new AllergySelection(allerg[0], allerg[1].equals("t")),
                new AllergySelection(allerg[2], allerg[3].equals("t")),
                new AllergySelection(allerg[4], allerg[5].equals("t")));

        AhltaT ahltaT = new AhltaT(dob, replaceNull(temp, 12));

        return new Pair<>(dd1380Info, ahltaT);
    }


    /**
     * Any index past the end gives "", but a negative index is not checked.
     */
    public static String replaceNull(String[] temp, int index) {
        if(index > temp.length -1) {
            return "";
        } else {
            return temp[index];
        }
    }


    /**
     * Matching ignores case, and any other value, including "", becomes "Unknown".
     */
    static String checkGender(String gender) {
        if(gender.toUpperCase().equals("M") || gender.toUpperCase().equals("MALE")) {
            return "Male";
        }
        if(gender.toUpperCase().equals("F") || gender.toUpperCase().equals("FEMALE")) {
            return "Female";
        }
        return "Unknown";
    }


    /**
     * Output layout is [name1, flag1, name2, flag2, name3, flag3, other], where a flag is "t" when
     * its name is non-empty. An empty value gives all names blank and all flags "f".
     */
    static String[] getAllergies(String rawValue) {
        String[] allergyFromCSV;
        if (rawValue == null || rawValue.length() == 0) {
            allergyFromCSV = new String[] {"", "f", "", "f", "", "f", ""};
        }
        else if (rawValue.contains("\"")) {
            rawValue = rawValue.replace("\"", "");
            String[] temp = rawValue.split("\\|");

            // The first three pieces are allergies, and the rest are joined back with commas as
            // the other text, so "A|B|C|x|y" gives other "x,y".
            if (temp.length > 3) {
                // This case allows for commas in the other info text part of the set
                String a1 = "";
                String a2 = "";
                String a3 = "";
                String otherTxt = "";

                a1 = temp[0];
                a2 = temp[1];
                a3 = temp[2];
                for (int i = 3; i < temp.length; i++) {
                    otherTxt = otherTxt + temp[i] + ",";
                }
                // Removes the comma added after the last piece.
                otherTxt = otherTxt.substring(0, otherTxt.length() - 1);

                allergyFromCSV = new String[] {a1, a1.isEmpty() ? "f" : "t", a2, a2.isEmpty() ? "f" : "t",
                        a3, a3.isEmpty() ? "f" : "t", otherTxt};
            }
            else {
                // Up to three pieces fill the name slots in order, and other stays "". For
                // example, "A|" splits to ["A"] and gives A,t,"",f,"",f,"".
                allergyFromCSV = new String[] {"", "f", "", "f", "", "f", ""};

                for (int i = 0; i < temp.length; i++) {
                    allergyFromCSV[2 * i] = temp[i];
                    if (!temp[i].isEmpty()) {
                        allergyFromCSV[(2 * i) + 1] = "t";
                    }
                }
            }
        }
        else {
            // An unquoted value cannot hold a comma, so it is taken whole as the first allergy.
            allergyFromCSV = new String[] {rawValue, "t", "", "f", "", "f", ""};
        }

        return allergyFromCSV;
    }
}
