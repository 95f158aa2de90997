/*
 * Builds an XML casualty report string from a DD1380Document and an AhltaT record, using the JDK
 * DOM and transformer APIs. makeEtcccXml creates one Document and fills it with three blocks under
 * ROOT: a header of fixed values, a member block with identity fields and the last vitals row, and
 * a deployed-data block. The deployed-data block holds subjective, objective and plan remarks
 * built by string helpers, plus code lists chosen from the mechanism-of-injury flags. All members
 * are static and share no state. Each builder only creates nodes on the Document it is given, then
 * returns or appends them.
 */
package com.lanritor.zalrovia.domain.interactor;

import android.os.Build;
import android.util.Log;

import zalrovia.batman.dd1380library.dd1380.AhltaT;
import zalrovia.batman.dd1380library.dd1380.AhltaTKt;
import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.DD1380Info;
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury;
import zalrovia.batman.dd1380library.dd1380.DD1380Med;
import zalrovia.batman.dd1380library.dd1380.DD1380Treatments;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380TourniquetInjury;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac;
import zalrovia.batman.dd1380library.dd1380.valueobject.Gender;
import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint;
import zalrovia.batman.exportlibrary.valueobject.DD1380InjuryBoundingBox;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stateless holder of static builders. Every Element has to be created by the one Document passed
 * down through the calls, because DOM refuses to append a node that belongs to another Document.
 */
public class EtcccXmlFormat {

    /**
     * A parser configuration failure propagates to the caller. A transformer failure prints its
     * stack trace and yields null, so callers have to handle both outcomes. The builders chain
     * getters on the info, moi, treatments, med and signs-and-symptoms parts without null checks,
     * so those parts must be populated.
     */
    public static String makeEtcccXml(DD1380Document dd1380Document, AhltaT ahlta) throws ParserConfigurationException {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = dbFactory.newDocumentBuilder();
        Document document = documentBuilder.newDocument();
        Element rootElement = document.createElement("ROOT");
        rootElement.appendChild(makeHeaderElement(document));
        rootElement.appendChild(makeSofMemberElement(document, dd1380Document, ahlta));
        rootElement.appendChild(makeDeployedFieldData(document, dd1380Document, ahlta));
        document.appendChild(rootElement);

        try {
            // No stylesheet is given, so this is an identity transform: the DOM tree is written
            // out as built, with indentation added.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The INDENT key alone does not set a width. This namespace-qualified property asks
            // for two spaces per level, and as a qualified name it is not rejected by transformers
            // that do not know it.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));

            // The buffer holds the whole serialized document, including the XML declaration, which
            // the xml output method writes unless it is told to omit it.
            String output = writer.getBuffer().toString();
            Log.v("A", 1 + "");
            return output;

        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
        // Reached only when serialization failed, after the stack trace has been printed.
        return null;
    }

    /**
     * Splits free-text naming into {first, last}. A comma means "last, first". Otherwise a space
     * means "first ... last" and middle words are dropped, so "John Q Smith" gives first "John"
     * and last "Smith". Only index errors are caught, and other exceptions propagate. A string of
     * spaces alone splits into an empty array, the first assignment throws, and the result stays
     * {"", ""}.
     */
    private static String[] getName(String naming) {
        String fname = "";
        String lname = "";
        // The array is pre-filled with empty strings so that a caught index error still returns
        // two usable values. fname and lname only supply these initial values.
        String naming1[] = {fname, lname};
        try {
            if (naming.contains(",")){
                String namesArray[] = naming.split(",", -1);
                // "Doe, John" gives first "John", last "Doe". Only the first name is trimmed, so
                // "Doe , John" keeps last "Doe ". "Doe," keeps its trailing empty element, so it
                // gives first "" and last "Doe".
                naming1[0] = namesArray[1].trim();
                naming1[1] = namesArray[0];
            }else if (naming.contains(" ")){
                // split drops trailing empty strings, so "John Smith " still yields last "Smith".
                // A leading space, as in " John", yields first "" and last "John".
                String namesArray[] = naming.split(" ");
                naming1[0] = namesArray[0];
                naming1[1] = namesArray[namesArray.length - 1];
            }else{
                // With no comma and no space, split returns the whole text as its single element,
                // so first and last are both that text. An empty input gives "" for both.
                String namesArray[] = naming.split(",");
                naming1[0] = namesArray[0];
                naming1[1] = namesArray[namesArray.length - 1];
            }
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }

        return naming1;
    }

    /**
     * Every value in the header is a constant except OS_VERSION, which prefixes the device's
     * release string from Build.VERSION.RELEASE. appendChild returns the node it appended, which
     * lets each line create a child and set its text in one expression.
     */
    private static Element makeHeaderElement(Document document) {
        Element root = document.createElement("HEADER");
        root.setAttribute("version", "1");

        root.appendChild(document.createElement("SOURCE")).setTextContent("MCC");
        root.appendChild(document.createElement("MESSAGE_VERSION")).setTextContent("1.0");
        root.appendChild(document.createElement("PLATFORM")).setTextContent("Android");
        root.appendChild(document.createElement("OS_VERSION")).setTextContent("Android " + Build.VERSION.RELEASE);
        root.appendChild(document.createElement("MESSAGE_TITLE")).setTextContent("FMCSSide1");

        return root;
    }

    /**
     * Builds the member block. Identity, gender, blood type, unit and service come from the
     * document info, while DOD_ID and DOB come from the ahlta argument. Children are appended in
     * the order the code runs, and that fixes their order in the output. Fields with no source are
     * still written as empty elements so every tag is present. The VITALS block is nested here,
     * between WEIGHT and NATIONALITY.
     */
    private static Element makeSofMemberElement(Document document, DD1380Document dd1380Document, AhltaT ahlta) {
        Element root = document.createElement("SOF_MEMBERS");
        DD1380Info info = dd1380Document.getInfo();

        // DOD_ID is always appended. It stays empty when getDodId() returns null.
        Element dod_id = document.createElement("DOD_ID");
        if (ahlta.getDodId() != null)
            dod_id.setTextContent(ahlta.getDodId());
        root.appendChild(dod_id);

        // The tag depends on the text length, whatever the getter's name suggests. A length of 9
        // or 0 writes a plain SSN element, which is empty for 0. Any other length n writes
        // SSN_LAST_n, so "1234" becomes SSN_LAST_4 with text 1234. A length of 10 would produce
        // SSN_LAST_10.
        String ss = dd1380Document.getInfo().getSs().getLastFour();
        if (ss.length() == 9 || ss.length() == 0) {
            Element SSN = document.createElement("SSN");
            SSN.setTextContent(ss);
            root.appendChild(SSN);
        } else if (ss.length() != 0) {
            Element SSN_LAST = document.createElement("SSN_LAST_" + ss.length());
            SSN_LAST.setTextContent(ss);
            root.appendChild(SSN_LAST);
        }

        // getName returns {first, last}, hence index 1 for LAST and index 0 for FIRST.
        String[] patient_name = getName(info.getName());

        Element LAST = document.createElement("LAST");
        LAST.setTextContent(patient_name[1]);
        root.appendChild(LAST);
        Element FIRST = document.createElement("FIRST");
        FIRST.setTextContent(patient_name[0]);
        root.appendChild(FIRST);
        root.appendChild(document.createElement("MIDDLE"));

        // equals is called on the constants, so a null gender does not throw. Any value other than
        // MALE or FEMALE leaves GENDER empty.
        String gender = "";
        if (Gender.MALE.equals(info.getGender()))
            gender = "M";
        if (Gender.FEMALE.equals(info.getGender()))
            gender = "F";
        Element child = document.createElement("GENDER");
        child.setTextContent(gender);
        root.appendChild(child);

        // A type text of exactly "Unknown" is written as an empty BLOOD_TYPE. Any other text
        // passes through unchanged.
        String bloodType = "";
        if (!"Unknown".equals(info.getBloodType().getType()))
            bloodType = info.getBloodType().getType();
        child = document.createElement("BLOOD_TYPE");
        child.setTextContent(bloodType);
        root.appendChild(child);

        root.appendChild(document.createElement("ETHNICITY"));

        // DOB stays empty when the ahlta date is null. Otherwise it is formatted with the shared
        // send format from AhltaTKt.
        child = document.createElement("DOB");
        if (ahlta.getDob() != null)
            child.setTextContent(AhltaTKt.getDOB_SEND_FORMAT().format(ahlta.getDob()));
        root.appendChild(child);
        child = document.createElement("FMP");
        child.setTextContent("20");
        root.appendChild(child);
        root.appendChild(document.createElement("SERVICE_GRADE"));
        root.appendChild(document.createElement("HEIGHT"));
        root.appendChild(document.createElement("WEIGHT"));
        // Vitals are nested inside the member block, not in the deployed-data block.
        root.appendChild(makeVitalsElement(document, dd1380Document));

        root.appendChild(document.createElement("NATIONALITY"));
        root.appendChild(document.createElement("RELIGION"));

        child = document.createElement("UNIT");
        child.setTextContent(info.getUnit());
        root.appendChild(child);
        child = document.createElement("FORCE");
        // FORCE takes the service value's type text.
        child.setTextContent(info.getService().getType());
        root.appendChild(child);

        root.appendChild(document.createElement("UIC"));
        root.appendChild(document.createElement("ENCT_KEY"));
        root.appendChild(document.createElement("ID"));
        // DEVICE_ID is a constant text and is not read from the device.
        child = document.createElement("DEVICE_ID");
        child.setTextContent("02:00:00:00:00:00");
        root.appendChild(child);

        return root;
    }

    /**
     * Uses only the last row of the signs-and-symptoms list. With no rows, VITALS is returned with
     * no children. Each VITAL entry carries the same DATE string. Numeric fields are turned into
     * text by concatenating with "", so a value of 0 is written as "0".
     */
    private static Element makeVitalsElement(Document document, DD1380Document dd1380Document) {
        Element root = document.createElement("VITALS");
        List<DD1380VitalsRow> vitalsRows = dd1380Document.getSignsAndSymptoms().getRows();
        if (vitalsRows.isEmpty()) {
            return root;
        }
        DD1380VitalsRow vitals = vitalsRows.get(vitalsRows.size() - 1);

        // The pattern uses a 12-hour clock with an AM/PM marker, so 14:05:09 prints as 02:05:09
        // PM. The default locale and time zone apply, so the marker text follows the device
        // settings.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        String date = simpleDateFormat.format(vitals.getTime());
        Element child = document.createElement("VITAL");
        child.setAttribute("VITALSTYPE", "2051");
        child.setAttribute("VALUE", vitals.getPulse() + "");
        child.setAttribute("DATE", date);
        root.appendChild(child);

        child = document.createElement("VITAL");
        child.setAttribute("VITALSTYPE", "2124");
        child.setAttribute("VALUE", vitals.getResp() + "");
        child.setAttribute("DATE", date);
        root.appendChild(child);

        child = document.createElement("VITAL");
        child.setAttribute("VITALSTYPE", "1985");
        // Systolic and diastolic come from the same bp object but are written as two separate
        // VITAL entries.
        child.setAttribute("VALUE", vitals.getBp().getSystolic() + "");
        child.setAttribute("DATE", date);
        root.appendChild(child);

        child = document.createElement("VITAL");
        child.setAttribute("VITALSTYPE", "1976");
        child.setAttribute("VALUE", vitals.getBp().getDiastolic() + "");
        child.setAttribute("DATE", date);
        root.appendChild(child);

        child = document.createElement("VITAL");
        child.setAttribute("VITALSTYPE", "LOC_VITALTYPE_HERE");
        // The AVPU level is written through getType(), not through the object's string form.
        child.setAttribute("VALUE", vitals.getAvpu().getType());
        child.setAttribute("DATE", date);
        root.appendChild(child);

        child = document.createElement("VITAL");
        child.setAttribute("VITALSTYPE", "PAIN_SCALE_VITALTYPE_HERE");
        child.setAttribute("VALUE", vitals.getPainScale() + "");
        child.setAttribute("DATE", date);
        root.appendChild(child);

        return root;
    }

    /**
     * Builds the subjective remark. Example: roster number 123, age 34, male, URGENT evac gives
     * "Battle Roster #: BR123; 34 y/o; Male Patient presents with BI; evacuates with Urgent".
     * getEvac() is dereferenced, so it must be non-null. An evac value other than the three
     * checked adds nothing.
     */
    private static String makeSubRemarks(DD1380Document dd1380Document, AhltaT ahlta) {
        String sub_remarks = "Battle Roster #: BR" + dd1380Document.getInfo().getBattleRosterNumber().getNumber();

        // get age
        if (ahlta.getDob() == null) {
            sub_remarks += "; age not specified;";
        } else {
            // getAge returns -1 for a birth date after now, which would print "-1 y/o".
            int age = getAge(ahlta.getDob());
            sub_remarks += "; " + age + " y/o;";
        }

        // A gender other than MALE or FEMALE adds no word, leaving "y/o;" or "specified;" at the
        // end.
        if (Gender.MALE.equals(dd1380Document.getInfo().getGender())) {
            sub_remarks += " Male";
        }
        if (Gender.FEMALE.equals(dd1380Document.getInfo().getGender())) {
            sub_remarks += " Female";
        }

        if (dd1380Document.getInfo().getEvac().equals(Evac.PRIORITY)) { //IF priority selected on the Battle Roster
            sub_remarks += " Patient presents with BI; evacuates with";
            sub_remarks += " Priority";
        }

        if (dd1380Document.getInfo().getEvac().equals(Evac.URGENT)) { //IF urgent selected on the Battle Roster
            sub_remarks += " Patient presents with BI; evacuates with";
            sub_remarks += " Urgent";
        }

        if (dd1380Document.getInfo().getEvac().equals(Evac.ROUTINE)) { //IF routine selected on the Battle Roster
            sub_remarks += " Patient presents with BI; evacuates with";
            sub_remarks += " Routine";
        }

        return sub_remarks;
    }

    /**
     * Counts whole years from the birth date to now in the default time zone. It takes the year
     * difference and subtracts one when this year's birthday has not yet come. Months are compared
     * first, and days only when the months match. Calendar months are zero-based, which does not
     * change the comparison. Example: born on the 15th, checked on the 10th of the same month 30
     * calendar years later gives 30 - 1 = 29; checked on the 15th it gives 30.
     */
    public static int getAge(Date _birthDate) {
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTime(_birthDate);
        // after compares full instants, time of day included. So a birth time later today than the
        // current moment also returns -1.
        if (birthDate.after(today)) {
            return -1;
        }
        int year = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int month2 = birthDate.get(Calendar.MONTH);
        if (month2 > month) {
            year -= 1;
        } else if (month == month2) {
            int day = today.get(Calendar.DAY_OF_MONTH);
            int day2 = birthDate.get(Calendar.DAY_OF_MONTH);
            if (day2 > day) {
                year -= 1;
            }
        }
        return year;
    }

    /**
     * Collects the limb tourniquets whose set flag is true, in the fixed order left arm, left leg,
     * right arm, right leg. That is the order they appear in the objective remark. The result is
     * an empty list when none is set, never null.
     */
    private static List<DD1380TourniquetInjury> getNonNullTourniquets(DD1380Document dd1380Document) {
        List<DD1380TourniquetInjury> tourniquetInjuries = new ArrayList<>();
        DD1380MechanismOfInjury moi = dd1380Document.getMoi();
        if (moi.getTouniquetBody().getTqLeftArm().getSet())
            tourniquetInjuries.add(moi.getTouniquetBody().getTqLeftArm());
        if (moi.getTouniquetBody().getTqLeftLeg().getSet())
            tourniquetInjuries.add(moi.getTouniquetBody().getTqLeftLeg());
        if (moi.getTouniquetBody().getTqRightArm().getSet())
            tourniquetInjuries.add(moi.getTouniquetBody().getTqRightArm());
        if (moi.getTouniquetBody().getTqRightLeg().getSet())
            tourniquetInjuries.add(moi.getTouniquetBody().getTqRightLeg());
        return tourniquetInjuries;
    }

    /**
     * Appends each set mechanism followed by ", ", then the injury details. With Burn and GSW set,
     * "MOI: Burn, GSW, " becomes "MOI: Burn, GSW. Injury details: ...". With none set, nothing is
     * trimmed and the text is "MOI: Injury details: ...".
     */
    public static String getMoiSection(DD1380Document dd1380Document) {
        String output = "MOI: ";

        DD1380MechanismOfInjury moi = dd1380Document.getMoi();

        //  MOIS
        if (moi.getInjury().getArtillery())
            output += "Artillery, ";
        if (moi.getInjury().getBurn())
            output += "Burn, ";
        if (moi.getInjury().getGrenade())
            output += "Grenade, ";
        if (moi.getInjury().getLandmine())
            output += "Landmine, ";
        if (moi.getInjury().getRpg())
            output += "RPG, ";
        if (moi.getInjury().getBlunt())
            output += "Blunt, ";
        if (moi.getInjury().getFall())
            output += "Fall, ";
        if (moi.getInjury().getGsw())
            output += "GSW, ";
        if (moi.getInjury().getMvc())
            output += "MVC, ";
        if (moi.getInjury().getIed())
            output += "IED, ";

        // 5 is the length of "MOI: ", so any longer text means at least one mechanism was added.
        if (output.length() > 5)
            output = output.substring(0, output.length() - 2) + ". "; // 2 is length of ", "

        output += "Injury details: ";
        output += getInjuryDetails(dd1380Document);

        return output;
    }

    /**
     * Returns "" when there are no rows. Otherwise it describes the last row and starts with "; ",
     * so it can follow the MOI section directly. Concatenating getAvpu() writes the AVPU object's
     * string form, not its getType() text as VITALS does. The time uses the 24-hour HH pattern,
     * unlike the 12-hour pattern in VITALS.
     */
    private static String getLatestVital(DD1380Document dd1380Document) {
        String vitalString = "";
        if (dd1380Document.getSignsAndSymptoms().getRows().size() > 0) {
            DD1380VitalsRow vital = dd1380Document.getSignsAndSymptoms().getRows().get(dd1380Document.getSignsAndSymptoms().getRows().size() - 1);
            vitalString = "; Latest Vital: P: " + vital.getPulse();
            vitalString += ", PL: N/A";
            vitalString += ", BP: " + vital.getBp().getSystolic() + "/" + vital.getBp().getDiastolic();
            vitalString += ", SPO: " + vital.getSpo2();
            vitalString += ", LOC: " + vital.getAvpu();
            vitalString += ", PN: " + vital.getPainScale();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm");
            String date = simpleDateFormat.format(vital.getTime());
            vitalString += " @ " + date + ";";
        }
        return vitalString;
    }

    /**
     * Label i is paired with shape i, so the shapes list needs at least as many entries as the
     * label list. For each point of a shape, every box from getAllBoxes that contains the point
     * adds "label to box text". Duplicates are skipped, so many points in one region give one
     * entry. Example: label "GSW" with points in boxes A and B gives "GSW to A, GSW to B". The
     * result is "" when nothing matches.
     */
    private static String getInjuryDetails(DD1380Document dd1380Document) {
        DD1380MechanismOfInjury moi = dd1380Document.getMoi();

        ArrayList<String> injuries = new ArrayList<>();
        ArrayList<DD1380InjuryBoundingBox> boxes = DD1380InjuryBoundingBox.getAllBoxes();
        for (int i = 0; i < moi.getDrawing().getLabelList().size(); i++) {
            // The cast through the raw List type is unchecked, so element types are not verified
            // here. A non-SimplePoint element fails with ClassCastException when the loop reads
            // it.
            List<SimplePoint> simplePoints = (List<SimplePoint>) (List) moi.getDrawing().getShapes().get(i);
            for (SimplePoint simplePoint : simplePoints) {
                for (DD1380InjuryBoundingBox ddbox : boxes) {
                    if (ddbox.contains(simplePoint)) {
                        String s = moi.getDrawing().getLabelList().get(i) + " to " + ddbox.getText();
                        // The contains check keeps each text once, in the order it was first
                        // found.
                        if (!injuries.contains(s))
                            injuries.add(s);
                    }
                }
            }
        }

        String output = "";
        for (String injury : injuries) {
            output += injury + ", ";
        }
        // Removes the final ", " when at least one injury was listed.
        if (output.length() > 0) {
            output = output.substring(0, output.length() - 2);
        }
        return output;
    }

    /**
     * Builds the objective remark. With two tourniquets set it starts "Tourniquet: TQ to <first
     * location>, TQ to <second location>". The "; " is appended even when no tourniquet is set, so
     * the text then begins "; MOI: ". getLatestVital supplies its own leading "; " before the
     * vitals.
     */
    private static String makeObjRemarks(DD1380Document dd1380Document) {
        String objective_remark = "";

        List<DD1380TourniquetInjury> tourniquets = getNonNullTourniquets(dd1380Document);

        if (tourniquets.size() != 0) {
            objective_remark += "Tourniquet: ";
            for (int i = 0; i < tourniquets.size(); i++) {
                // A comma goes before every item except the first, so no trailing separator needs
                // trimming.
                if (i != 0) {
                    objective_remark += ", ";
                }
                objective_remark += "TQ to " + tourniquets.get(i).getLocation();
            }
        }

        objective_remark += "; ";

        objective_remark += getMoiSection(dd1380Document);
        objective_remark += getLatestVital(dd1380Document);

        return objective_remark;
    }

    /**
     * Any count above zero adds its label, in a fixed order. The first label added brings the
     * "Circulatory Treatment: " heading, and later ones bring a ", " separator. Example:
     * junctional and pressure counts above zero give "Circulatory Treatment: Junctional-TQ,
     * Pressure-Dressing". The result is "" when no count is above zero.
     */
    private static String getCircTreatment(DD1380Document dd1380Document) {
        String output = "";

        DD1380Treatments treatments = dd1380Document.getTreatments();

        // This first check needs no emptiness test, because output is always empty at this point.
        if (treatments.getTourniquetTreatment().getExtremity() > 0) {
            output += "Circulatory Treatment: ";
            output += "Extremity-TQ";
        }
        if (treatments.getTourniquetTreatment().getJunctional() > 0) {
            if (output.isEmpty())
                output += "Circulatory Treatment: ";
            else
                output += ", ";
            output += "Junctional-TQ";
        }
        if (treatments.getTourniquetTreatment().getTruncal() > 0) {
            if (output.isEmpty())
                output += "Circulatory Treatment: ";
            else
                output += ", ";
            output += "Truncal-TQ";
        }

        if (treatments.getDressing().getHemostatic() > 0) {
            if (output.isEmpty())
                output += "Circulatory Treatment: ";
            else
                output += ", ";
            output += "Hemostatic-Dressing";
        }
        if (treatments.getDressing().getPressure() > 0) {
            if (output.isEmpty())
                output += "Circulatory Treatment: ";
            else
                output += ", ";
            output += "Pressure-Dressing";
        }
        if (treatments.getDressing().getOther() > 0) {
            if (output.isEmpty())
                output += "Circulatory Treatment: ";
            else
                output += ", ";
            output += "Other-Dressing";
        }
        return output;
    }

    /**
     * Uses the same heading-then-comma pattern as the circulatory text, but driven by boolean
     * flags. Only NPA and SGA set gives "Airway Treatment: NPA, SGA". No flag set gives "".
     */
    private static String getAirwayTreatment(DD1380Document dd1380Document) {
        String output = "";
        DD1380Treatments treatments = dd1380Document.getTreatments();

        if (treatments.getIncision().getIntact()) {
            output += "Airway Treatment: ";
            output += "Intact";
        }
        if (treatments.getIncision().getNpa()) {
            if (output.isEmpty())
                output += "Airway Treatment: ";
            else
                output += ", ";
            output += "NPA";
        }
        if (treatments.getIncision().getCric()) {
            if (output.isEmpty())
                output += "Airway Treatment: ";
            else
                output += ", ";
            output += "CRIC";
        }
        if (treatments.getIncision().getEttube()) {
            if (output.isEmpty())
                output += "Airway Treatment: ";
            else
                output += ", ";
            output += "ET-Tube";
        }
        if (treatments.getIncision().getSga()) {
            if (output.isEmpty())
                output += "Airway Treatment: ";
            else
                output += ", ";
            output += "SGA";
        }

        return output;
    }

    /**
     * O2 is a flag, while the other three are counts that must be above zero. O2 plus one chest
     * seal gives "Breathing Treatment: O2, Chest-Seal".
     */
    private static String getBreathingTreatment(DD1380Document dd1380Document) {
        String output = "";
        DD1380Treatments treatments = dd1380Document.getTreatments();
        if (treatments.getNeedle().getO2()) {
            output += "Breathing Treatment: ";
            output += "O2";
        }
        if (treatments.getNeedle().getNeedleD() > 0) {
            if (output.isEmpty())
                output += "Breathing Treatment: ";
            else
                output += ", ";
            output += "Needle-D";
        }
        if (treatments.getNeedle().getChestTube() > 0) {
            if (output.isEmpty())
                output += "Breathing Treatment: ";
            else
                output += ", ";
            output += "Chest-Tube";
        }
        if (treatments.getNeedle().getChestSeal() > 0) {
            if (output.isEmpty())
                output += "Breathing Treatment: ";
            else
                output += ", ";
            output += "Chest-Seal";
        }
        return output;
    }

    /**
     * Reads from the med part, not from treatments. The left eye shield and splint flags alone
     * give "Other Treatment: Left Eye Shield, Splint".
     */
    private static String getOtherTreatment(DD1380Document dd1380Document) {
        String output = "";

        DD1380Med meds = dd1380Document.getMed();

        if (meds.getDescription().getCombatPillPack()) {
            output += "Other Treatment: ";
            output += "Combat Pill Pack";
        }
        if (meds.getDescription().getEyeShield().getLeftEyeShield()) {
            if (output.isEmpty())
                output += "Other Treatment: ";
            else
                output += ", ";
            output += "Left Eye Shield";
        }
        if (meds.getDescription().getEyeShield().getRightEyeShield()) {
            if (output.isEmpty())
                output += "Other Treatment: ";
            else
                output += ", ";
            output += "Right Eye Shield";
        }
        if (meds.getDescription().getSplint().getSplint()) {
            if (output.isEmpty())
                output += "Other Treatment: ";
            else
                output += ", ";
            output += "Splint";
        }
        if (meds.getDescription().getHypothermia()) {
            if (output.isEmpty())
                output += "Other Treatment: ";
            else
                output += ", ";
            output += "Hypothermia Prevention";
        }
        return output;
    }


    /**
     * Lists blood products, then fluids. Each entry is "route name volumeunit @ HH:mm", with
     * volume and unit joined without a space and the date part dropped. Entries are separated by
     * ", ", and the entry that indexOf places last is followed by "; ". Two fluids give "Fluids:
     * <first>, <second>; ". The result is "" when both lists are empty.
     */
    private static String getTreatments(DD1380Document dd1380Document) {
        String output = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        DD1380Treatments treatments = dd1380Document.getTreatments();

        //  BLOOD PRODUCTS
        if (treatments.getBloodProducts().size() > 0) {
            output += "Blood Products: ";
            for (DD1380Treatment bloodProd : treatments.getBloodProducts()) {
                output += bloodProd.getRoute() + " " + bloodProd.getName() + " " + bloodProd.getVolume() + bloodProd.getUnit() + " @ " + simpleDateFormat.format(bloodProd.getTime().getDate());
                // indexOf locates the entry with equals, scanning the list again for every item.
                if (treatments.getBloodProducts().indexOf(bloodProd) != treatments.getBloodProducts().size() - 1) {
                    output += ", ";
                } else {
                    output += "; ";
                }
            }
        }
        if (treatments.getFluids().size() > 0) {
            output += "Fluids: ";
            for (DD1380Treatment fluid : treatments.getFluids()) {
                output += fluid.getRoute() + " " + fluid.getName() + " " + fluid.getVolume() + fluid.getUnit() + " @ " + simpleDateFormat.format(fluid.getTime().getDate());
                if (treatments.getFluids().indexOf(fluid) != treatments.getFluids().size() - 1) {
                    output += ", ";
                } else {
                    output += "; ";
                }
            }
        }

        return output;
    }

    /**
     * Uses the same entry format and separators as getTreatments, for analgesics, antibiotics and
     * other drugs in that order. The headings are "Analgesics: ", "Antibiotics: " and "Other: ",
     * and a list with no entries adds nothing.
     */
    private static String getMeds(DD1380Document dd1380Document) {
        String output = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        DD1380Med med = dd1380Document.getMed();

        //  MEDS
        if (med.getAnalgesicTreatments().size() > 0) {
            output += "Analgesics: ";
            for (DD1380Treatment drug : med.getAnalgesicTreatments()) {
                output += drug.getRoute() + " " + drug.getName() + " " + drug.getVolume() + drug.getUnit() + " @ " + simpleDateFormat.format(drug.getTime().getDate());
                if (med.getAnalgesicTreatments().indexOf(drug) != med.getAnalgesicTreatments().size() - 1) {
                    output += ", ";
                } else {
                    output += "; ";
                }
            }
        }

        if (med.getAntibioticTreatments().size() > 0) {
            output += "Antibiotics: ";
            for (DD1380Treatment drug : med.getAntibioticTreatments()) {
                output += drug.getRoute() + " " + drug.getName() + " " + drug.getVolume() + drug.getUnit() + " @ " + simpleDateFormat.format(drug.getTime().getDate());
                if (med.getAntibioticTreatments().indexOf(drug) != med.getAntibioticTreatments().size() - 1) {
                    output += ", ";
                } else {
                    output += "; ";
                }
            }
        }

        if (med.getOtherTreatments().size() > 0) {
            output += "Other: ";
            for (DD1380Treatment drug : med.getOtherTreatments()) {
                output += drug.getRoute() + " " + drug.getName() + " " + drug.getVolume() + drug.getUnit() + " @ " + simpleDateFormat.format(drug.getTime().getDate());
                if (med.getOtherTreatments().indexOf(drug) != med.getOtherTreatments().size() - 1) {
                    output += ", ";
                } else {
                    output += "; ";
                }
            }
        }


        return output;
    }


    /**
     * Joins the six plan texts in the order circulatory, airway, breathing, other, blood and
     * fluids, then meds. Each "; " test looks at all the text gathered so far, not at the section
     * just added. Before any section has text, no separator is written. Once one has text, every
     * later step adds "; ", whether or not its own section is empty.
     */
    private static String makePlnRemarks(DD1380Document dd1380Document) {
        String output = "";
        output += getCircTreatment(dd1380Document);
        if (!output.isEmpty())
            output += "; ";
        output += getAirwayTreatment(dd1380Document);
        if (!output.isEmpty())
            output += "; ";
        output += getBreathingTreatment(dd1380Document);
        if (!output.isEmpty())
            output += "; ";
        output += getOtherTreatment(dd1380Document);
        if (!output.isEmpty())
            output += "; ";
        output += getTreatments(dd1380Document);
        if (!output.isEmpty())
            output += "; ";
        output += getMeds(dd1380Document);

        return output;
    }

    /**
     * Writes one CODE element for each set mechanism flag. Each has MEDCIN_ID and MEDCIN_NOTE
     * attributes and the mechanism name as text. The order is artillery, burn, grenade, landmine,
     * MVC, RPG, IED, blunt, fall, GSW, which differs from the order in the MOI text. With no flag
     * set the element has no children, and the caller still appends it.
     */
    private static Element makeListToolRecords(Document document, DD1380Document dd1380Document) {

        DD1380MechanismOfInjury moi = dd1380Document.getMoi();

        Element listToolRecords = document.createElement("LISTTOOLRECORDS");

        // MOI
        if (moi.getInjury().getArtillery()) {
            Element code = document.createElement("CODE");
            code.setAttribute("MEDCIN_ID", "313881");
            code.setAttribute("MEDCIN_NOTE", "ARTILLERY (as mechanism of injury)");
            code.setTextContent("ARTILLERY");
            listToolRecords.appendChild(code);
        }
        if (moi.getInjury().getBurn()) {
            Element code = document.createElement("CODE");
            code.setAttribute("MEDCIN_ID", "128585");
            code.setAttribute("MEDCIN_NOTE", "BURN (as mechanism of injury)");
            code.setTextContent("BURN");
            listToolRecords.appendChild(code);
        }
        if (moi.getInjury().getGrenade()) {
            Element code = document.createElement("CODE");
            code.setAttribute("MEDCIN_ID", "313881");
            code.setAttribute("MEDCIN_NOTE", "GRENADE (as mechanism of injury)");
            code.setTextContent("GRENADE");
            listToolRecords.appendChild(code);
        }
        if (moi.getInjury().getLandmine()) {
            Element code = document.createElement("CODE");
            code.setAttribute("MEDCIN_ID", "313881");
            code.setAttribute("MEDCIN_NOTE", "LANDMINE (as mechanism of injury)");
            code.setTextContent("LANDMINE");
            listToolRecords.appendChild(code);
        }
        if (moi.getInjury().getMvc()) {
            Element code = document.createElement("CODE");
            code.setAttribute("MEDCIN_ID", "128582");
            code.setAttribute("MEDCIN_NOTE", "MVC (as mechanism of injury)");
            code.setTextContent("MVC");
            listToolRecords.appendChild(code);
        }
        if (moi.getInjury().getRpg()) {
            Element code = document.createElement("CODE");
            code.setAttribute("MEDCIN_ID", "313881");
            code.setAttribute("MEDCIN_NOTE", "RPG (as mechanism of injury)");
            code.setTextContent("RPG");
            listToolRecords.appendChild(code);
        }
        if (moi.getInjury().getIed()) {
            Element code = document.createElement("CODE");
            code.setAttribute("MEDCIN_ID", "313881");
            code.setAttribute("MEDCIN_NOTE", "IED");
            code.setTextContent("IED");
            listToolRecords.appendChild(code);
        }

        if (moi.getInjury().getBlunt()) {
            Element code = document.createElement("CODE");
            code.setAttribute("MEDCIN_ID", "313903");
            code.setAttribute("MEDCIN_NOTE", "BLUNT");
            code.setTextContent("BLUNT");
            listToolRecords.appendChild(code);
        }
        if (moi.getInjury().getFall()) {
            Element code = document.createElement("CODE");
            code.setAttribute("MEDCIN_ID", "4363");
            code.setAttribute("MEDCIN_NOTE", "FALL");
            code.setTextContent("FALL");
            listToolRecords.appendChild(code);
        }
        if (moi.getInjury().getGsw()) {
            Element code = document.createElement("CODE");
            code.setAttribute("MEDCIN_ID", "212648");
            code.setAttribute("MEDCIN_NOTE", "GSW");
            code.setTextContent("GSW");
            listToolRecords.appendChild(code);
        }

        return listToolRecords;
    }

    /**
     * Writes at most four CODE entries, each carrying an ICD-10 code, its description and a
     * MEDCIN_CODE. The explosion entry is written once however many of its five flags are set. IED
     * also matches that condition, so an IED case yields both its own entry and the explosion
     * entry. Blunt, fall and GSW add nothing to this list.
     */
    private static Element makeMedicineCodeList(Document document, DD1380Document dd1380Document) {
        DD1380MechanismOfInjury moi = dd1380Document.getMoi();
        Element medicine_code_list = document.createElement("MEDICINE_CODE_LIST");

        // MOI
        if (moi.getInjury().getIed()) {
            Element code = document.createElement("CODE");
            code.setAttribute("ICD10CODE", "Y36.230A");
            code.setAttribute("ICD10DESC", "War operations involving explosion of improvised explosive device [IED], military personnel, initial encounter");
            code.setAttribute("MEDCIN_CODE", "313883");
            medicine_code_list.appendChild(code);
        }
        if (moi.getInjury().getArtillery() || moi.getInjury().getLandmine() || moi.getInjury().getRpg() ||
                moi.getInjury().getGrenade() || moi.getInjury().getIed()) {
            Element code = document.createElement("CODE");
            code.setAttribute("ICD10CODE", "Y36.290A");
            code.setAttribute("ICD10DESC", "War operations involving other explosions and fragments, military personnel, initial encounter");
            code.setAttribute("MEDCIN_CODE", "313881");
            medicine_code_list.appendChild(code);
        }

        if (moi.getInjury().getMvc()) {
            Element code = document.createElement("CODE");
            code.setAttribute("ICD10CODE", "V89.2XXA");
            code.setAttribute("ICD10DESC", "Person injured in unspecified motor-vehicle accident, traffic, initial encounter");
            code.setAttribute("MEDCIN_CODE", "128582");
            medicine_code_list.appendChild(code);
        }
        if (moi.getInjury().getBurn()) {
            Element code = document.createElement("CODE");
            code.setAttribute("ICD10CODE", "X08.8XXA");
            code.setAttribute("ICD10DESC", "Exposure to other specified smoke, fire and flames, initial encounter");
            code.setAttribute("MEDCIN_CODE", "128585");
            medicine_code_list.appendChild(code);
        }
        return medicine_code_list;
    }

    /**
     * Unlike the other two lists, this one returns null when burn, MVC and IED are all unset, and
     * the caller then writes nothing. Child tags here are "Code", not "CODE", and XML names are
     * case-sensitive. Modifier, prefix, unit and value are written as empty attributes, so they
     * appear with "" values.
     */
    private static Element makeDiffDiagMedcinCodeList(Document document, DD1380MechanismOfInjury moi) {
        if (!(moi.getInjury().getBurn() || moi.getInjury().getMvc() || moi.getInjury().getIed())) {
            return null;
        }

        Element diff_diag_medcin_code_list = document.createElement("DIFF_DIAG_MEDCIN_CODE_LIST");

        if (moi.getInjury().getBurn()) {
            Element code = document.createElement("Code");
            code.setAttribute("DNBI_CAT", "INJ-ILL_CAT");
            code.setAttribute("ICD10CODE", "X08.8XXA");
            code.setAttribute("MEDCIN_ID", "128585");
            code.setAttribute("MEDCIN_MODIFIER", "");
            code.setAttribute("MEDCIN_NOTE", "BURN");
            code.setAttribute("MEDCIN_PREFIX", "");
            code.setAttribute("MEDCIN_RESULT", "A");
            code.setAttribute("MEDCIN_UNIT", "");
            code.setAttribute("MEDCIN_VALUE", "");
            diff_diag_medcin_code_list.appendChild(code);

        }
        if (moi.getInjury().getMvc()) {
            Element code = document.createElement("Code");
            code.setAttribute("DNBI_CAT", "INJ-ILL_CAT");
            code.setAttribute("ICD10CODE", "V89.2XXA");
            code.setAttribute("MEDCIN_ID", "128582");
            code.setAttribute("MEDCIN_MODIFIER", "");
            code.setAttribute("MEDCIN_NOTE", "MVC");
            code.setAttribute("MEDCIN_PREFIX", "");
            code.setAttribute("MEDCIN_RESULT", "A");
            code.setAttribute("MEDCIN_UNIT", "");
            code.setAttribute("MEDCIN_VALUE", "");
            diff_diag_medcin_code_list.appendChild(code);

        }
        if (moi.getInjury().getIed()) {
            Element code = document.createElement("Code");
            code.setAttribute("DNBI_CAT", "INJ-ILL_CAT");
            code.setAttribute("ICD10CODE", "Y36.230A");
            code.setAttribute("MEDCIN_ID", "313883");
            code.setAttribute("MEDCIN_MODIFIER", "");
            code.setAttribute("MEDCIN_NOTE", "IED");
            code.setAttribute("MEDCIN_PREFIX", "");
            code.setAttribute("MEDCIN_RESULT", "A");
            code.setAttribute("MEDCIN_UNIT", "");
            code.setAttribute("MEDCIN_VALUE", "");
            diff_diag_medcin_code_list.appendChild(code);

        }
        return diff_diag_medcin_code_list;
    }

    /**
     * Appends to the parent it is given instead of returning an element. LISTTOOLRECORDS and
     * MEDICINE_CODE_LIST are always appended, even with no children. The differential list is
     * appended only when it is non-null.
     */
    private static void makeCodesSection(Document document, Element rootElement, DD1380Document dd1380Document) {

        Element listToolRecords = makeListToolRecords(document, dd1380Document);
        rootElement.appendChild(listToolRecords);

        Element medicineCodeList = makeMedicineCodeList(document, dd1380Document);
        rootElement.appendChild(medicineCodeList);

        Element diffDiagList = makeDiffDiagMedcinCodeList(document, dd1380Document.getMoi());
        if (diffDiagList != null)
            rootElement.appendChild(diffDiagList);
    }

    /**
     * Fills the deployed-data block in this order: type and date fields, the remarks (with
     * ASS_REMARKS always empty), CREATE_DATETIME, the code lists, then the final constants. One
     * text, the date and time joined by a space, fills ENCOUNTER_SIGNED_DATE, ENCOUNTER_DATE and
     * CREATE_DATETIME.
     */
    private static Element makeDeployedFieldData(Document document, DD1380Document dd1380Document, AhltaT ahlta) {
        Element root = document.createElement("DEPLOYED_FIELD_DATA_NEW");

        // Every hyphen is removed from the date text, so DATE_OF_ONSET holds the date parts run
        // together. The other date fields keep the hyphens.
        String onset = dd1380Document.getInfo().getTimeInfo().getDate().replace("-", "");
        String date = dd1380Document.getInfo().getTimeInfo().getDate() + " " + dd1380Document.getInfo().getTimeInfo().getTime();

        // Information
        Element child = document.createElement("TYPE");
        // Two sibling TYPE elements are written, "BI" first and then the encounter type.
        child.setTextContent("BI");
        root.appendChild(child);
        child = document.createElement("TYPE");
        child.setTextContent("EnctFMCSide1");
        root.appendChild(child);
        child = document.createElement("ENCOUNTER_SIGNED_DATE");
        child.setTextContent(date);
        root.appendChild(child);
        child = document.createElement("ENCOUNTER_DATE");
        child.setTextContent(date);
        root.appendChild(child);
        child = document.createElement("DATE_OF_ONSET");
        child.setTextContent(onset);
        root.appendChild(child);

        // CARDS
        // S- Subjective
        child = document.createElement("SUB_REMARKS");
        child.setTextContent(makeSubRemarks(dd1380Document, ahlta));
        root.appendChild(child);
        // O- Objective
        child = document.createElement("OBJ_REMARKS");
        child.setTextContent(makeObjRemarks(dd1380Document));
        root.appendChild(child);
        // A- Assessment
        root.appendChild(document.createElement("ASS_REMARKS"));
        // P- Plan
        child = document.createElement("PLN_TREATMENT_REMARKS");
        child.setTextContent(makePlnRemarks(dd1380Document));
        root.appendChild(child);

        // END CARDS

        // CREATE Date/time
        child = document.createElement("CREATE_DATETIME");
        child.setTextContent(date);
        root.appendChild(child);

        //Medcin Codes
        makeCodesSection(document, root, dd1380Document);
        //final notes
        makeFinalSection(document, root, dd1380Document);

        return root;
    }

    /**
     * Appends constant texts only, and nothing is read from the dd1380Document argument. The three
     * exposure fields are always "Unknown". The preparer name, provider names, provider SSN and
     * both version fields are fixed strings.
     */
    private static void makeFinalSection(Document document, Element root, DD1380Document dd1380Document) {
        Element child;
        child = document.createElement("POTENTIAL_ENVIRO_EXP");
        child.setTextContent("Unknown");
        root.appendChild(child);
        child = document.createElement("POTENTIAL_NBC_EXP");
        child.setTextContent("Unknown");
        root.appendChild(child);
        child = document.createElement("POTENTIAL_WORK_EXP");
        child.setTextContent("Unknown");
        root.appendChild(child);

        // Individual Preparing Report Name
        child = document.createElement("INDIVIDUAL_PREP_RPT_NAME");
        child.setTextContent("Joe Medic");
        root.appendChild(child);

        // Provider Name
        child = document.createElement("PROVIDER_FNAME");
        child.setTextContent("Joe");
        root.appendChild(child);
        child = document.createElement("PROVIDER_LNAME");
        child.setTextContent("Medic");
        root.appendChild(child);
        // Provider SSN
        child = document.createElement("PROVIDER_SSN");
        child.setTextContent("000009999");
        root.appendChild(child);

        // Produced by
        child = document.createElement("CREATED_BY");
        child.setTextContent("ZALROVIA 2.6.4.1");
        root.appendChild(child);
        // AHltaMobile version
        child = document.createElement("AHLTA-MOBILE_VERSION");
        child.setTextContent("ZALROVIA 2.6.4.1");
        root.appendChild(child);
    }

}
