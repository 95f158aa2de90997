/*
 * Encodes a patient's vitals, treatments, mechanism of injury and medications into a fixed 50-byte
 * message, and decodes such a message back into a PatientModel and DD1380Document. The constructor
 * fills the buffer in sections: bytes 0-4 are the header (patient number, two device characters,
 * flag byte), 5-23 vitals, 24-29 treatment flags, 30-31 injury flags and 32-49 medication codes.
 * Each handle method writes one section, and handleVitals also clears flag bits. The static from
 * method reads the same sections back through getVitalsRow, getTreatments, getMois and getMeds, so
 * any change to a byte's position or encoding has to be made on both sides. Medications travel as
 * one-byte codes, so the sender's name-to-code map and the receiver's medication list must agree.
 */
package com.lanritor.zalrovia.infrastructure.network.taldera;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury;
import zalrovia.batman.dd1380library.dd1380.DD1380Med;
import zalrovia.batman.dd1380library.dd1380.DD1380Treatments;
import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;
import zalrovia.batman.dd1380library.dd1380.valueobject.Dressing;
import zalrovia.batman.dd1380library.dd1380.valueobject.EyeShield;
import zalrovia.batman.dd1380library.dd1380.valueobject.Incision;
import zalrovia.batman.dd1380library.dd1380.valueobject.Injury;
import zalrovia.batman.dd1380library.dd1380.valueobject.MedDescription;
import zalrovia.batman.dd1380library.dd1380.valueobject.Needle;
import zalrovia.batman.dd1380library.dd1380.valueobject.Splint;
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetTreatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.DD1380TreatmentId;
import zalrovia.batman.dd1380library.id.DD1380VitalsRowId;
import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientModel;
import zalrovia.batman.patientlibrary.PatientName;
import zalrovia.batman.patientlibrary.PatientVital;
import zalrovia.batman.patientlibrary.VitalWithRank;

import camera.batman.dd1380commandslibrary.command.util.UuidUtil;

import com.lanritor.zalrovia.domain.entity.Patient;
import com.lanritor.zalrovia.domain.entity.PatientKt;
import zalrovia.batman.exportlibrary.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MinimalPatientSnapshot
{
    /**
     * Wire buffer. After the constructor returns, every one of its 50 bytes has been written, and
     * getPatientMessageBytes returns this array itself.
     */
    byte[] patientMessageBytes = new byte[50];

    /**
     * Expects the patient name to hold a number after its first underscore. The document must
     * carry vitals rows, treatments, med and injury data, because the handlers dereference these
     * without null checks and a missing part throws.
     */
    public MinimalPatientSnapshot(final Patient patient,
                                  final DD1380Document dd1380, List<DD1380Treatment> medTrtmnts,
                                  Map<String, Short> medMap, String deviceId)
    {
        // Only the low 16 bits are sent, low byte first: the name "abc_513" gives 513 = 0x0201, so
        // byte 0 is 0x01 and byte 1 is 0x02. A name without an underscore throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        int patientId = Integer.parseInt(patient.getName().getName().split("_")[1]);

        patientMessageBytes[0] = (byte) (patientId & 0xff);
        patientMessageBytes[1] = (byte) ((patientId >> 8) & 0xff);

        // Two spaces are prefixed so a short id still yields two characters: "7" becomes " 7",
        // while "devAB" keeps its last two, "AB". getBytes uses the platform default charset, and
        // only the first two bytes are used.
        String lastSixChar = "  " + deviceId;
        lastSixChar = lastSixChar.substring(lastSixChar.length() - 2);
        byte[] deviceIdentifier = lastSixChar.getBytes();

        patientMessageBytes[2] = deviceIdentifier[0];
        patientMessageBytes[3] = deviceIdentifier[1];
        // The flag byte starts as 7, with bits 0x01, 0x02 and 0x04 set. handleVitals clears 0x02
        // and 0x04 with &=, so this byte must be written before it runs; bit 0x01 stays set.
        patientMessageBytes[4] = 7;

        // Each handler writes its own byte range, so their relative order does not matter, but all
        // of them must follow the header writes above.
        handleVitals(patient, dd1380);
        handleTreatments(dd1380);
        handleMois(dd1380);
        handleMeds(medTrtmnts, medMap);
    }
    public byte[] getPatientMessageBytes()
    {
        return patientMessageBytes;
    }

    /**
     * Decodes a message in the constructor's layout and ignores any bytes past the first 50. The
     * medications list is indexed by the one-byte codes in bytes 34-49.
     */
    public static Pair<PatientModel, DD1380Document> from(final byte[] pt, List<String> medications)
    {
        if (pt == null || pt.length < 50)
        {
            throw new IllegalArgumentException("Patient message must contain at least 50 bytes");
        }

        // Bytes 0-3 are placed in reverse order into the last four positions of an otherwise zero
        // 16-byte array, which is the UUID source.
        byte[] uuidBytes = new byte[16];
        uuidBytes[15] = pt[0];
        uuidBytes[14] = pt[1];
        uuidBytes[13] = pt[2];
        uuidBytes[12] = pt[3];
        String uuid = UuidUtil.getUUIDFromBytes(uuidBytes).toString();

        byte[] patientIdBytes = new byte[]{pt[2], pt[3]};
        // Rebuilds the name as the device characters, then "_", then the little-endian number:
        // bytes 0x01, 0x02, 'A', 'B' give "AB_513".
        String patientId = new String(patientIdBytes) + "_" + ((pt[0] & 0xff) | ((pt[1] & 0xff) << 8));
        // The ids and the document are stamped with the decoding time, not the time the message
        // was built.
        PatientId podId = new PatientId(uuid, new Date(), 0);
        DD1380DocumentId dd1380DocumentId = new DD1380DocumentId(uuid, new Date(), 0);
        DD1380Document dd1380 = new DD1380Document(dd1380DocumentId, podId);
        // getTreatments replaces the document's med object, so getMeds must run after it;
        // otherwise its medication list would be set on an object that is then replaced.
        DD1380VitalsRow row = getVitalsRow(pt, dd1380);
        getTreatments(pt, dd1380);
        getMois(pt, dd1380);
        getMeds(pt, dd1380, medications);

        // The row is attached only when flag bit 0x04 is clear. vitalCount is set to 1 either way,
        // and the PatientVital below always uses the row's values.
        if ((pt[4]&4) == 0)
        {
            dd1380.getSignsAndSymptoms().getRows().add(row);
        }
        dd1380.getSignsAndSymptoms().setVitalCount((short) 1);

        // The last PatientVital argument is flag bit 0x02, which the sender leaves set only when
        // at least one of the six manual vitals had a value.
        PatientModel model = new PatientModel(podId, new PatientName(patientId, patientId), PatientKt.getNETWORK_PATIENT(),
                        new PatientVital(
                                new VitalWithRank<>(row.getPulse()),
                                new VitalWithRank<>(row.getSpo2()),
                                new VitalWithRank<>(row.getResp()),
                                new VitalWithRank<>(row.getBp().getSystolic()),
                                new VitalWithRank<>(row.getBp().getDiastolic()),
                                new VitalWithRank<>(row.getEtco2().floatValue()),
                                null,
                                (pt[4] & 2) != 0));
        return new Pair<>(model, dd1380);
    }

    /**
     * Fills bytes 5-23 and adjusts flag byte 4. Each of the six core vitals takes the patient's
     * manual value when present, otherwise the latest row's value, otherwise -1 (0 for etCO2).
     * Invasive pressure, pain scale and AVPU come only from the row.
     */
    private void handleVitals(final Patient patient, DD1380Document dd1380)
    {
        PatientVital pv = patient.getVitals();
        List<DD1380VitalsRow> signsAndSymptoms = dd1380.getSignsAndSymptoms().getRows();
        // The last row in the list is taken as the latest. An empty list leaves it null and every
        // row-derived value at its default.
        DD1380VitalsRow latestRow = signsAndSymptoms.isEmpty() ? null : signsAndSymptoms.get(signsAndSymptoms.size() - 1);

        if ((pv.getHr() == null || pv.getHr().getValue() == null)
                && (pv.getSpo2() == null || pv.getSpo2().getValue() == null)
                && (pv.getResp() == null || pv.getResp().getValue() == null)
                && (pv.getBpd() == null || pv.getBpd().getValue() == null)
                && (pv.getBps() == null || pv.getBps().getValue() == null)
                && (pv.getEtco2() == null || pv.getEtco2().getValue() == null))
        {
            patientMessageBytes[4] &= ~0x02; // No manual vitals present
        }

        if (latestRow != null)
        {
            // Bit 0x04 is cleared when the document has at least one vitals row; the receiver
            // attaches the decoded row only when this bit is clear.
            patientMessageBytes[4] &= ~0x04;
        }

        // These defaults are the wire's missing markers: -1 for numeric vitals, 21 for AVPU and 11
        // for pain scale, which the decoder turns back into -1 or an empty Avpu. tempC is never
        // changed, so bytes 16-17 always carry 0.
        int hr = -1;
        int spo2 = -1;
        int resp = -1;
        int systolic = -1;
        int diastolic = -1;
        float etCO2 = 0.0f;
        int ibpSystolic = -1;
        int ibpDiastolic = -1;
        byte avpuValue = 21;
        byte painScale = 11;
        float tempC = 0.0f;

        // Get the most recent value, manual vitals first
        if (pv.getHr() != null && pv.getHr().getValue() != null)
        {
            hr = pv.getHr().getValue();
        } else if (latestRow != null && latestRow.getPulse() != null)
        {
            hr = latestRow.getPulse();
        }

        if (pv.getSpo2() != null && pv.getSpo2().getValue() != null)
        {
            spo2 = pv.getSpo2().getValue();
        } else if (latestRow != null && latestRow.getSpo2() != null)
        {
            spo2 = latestRow.getSpo2();
        }

        if (pv.getResp() != null && pv.getResp().getValue() != null)
        {
            resp = pv.getResp().getValue();
        } else if (latestRow != null && latestRow.getResp() != null)
        {
            resp = latestRow.getResp();
        }

        if (pv.getEtco2() != null && pv.getEtco2().getValue() != null)
        {
            etCO2 = pv.getEtco2().getValue();
        } else if (latestRow != null && latestRow.getEtco2() != null)
        {
            // A row value is truncated here with intValue, while a manual value keeps its fraction
            // until the byte cast below.
            etCO2 = latestRow.getEtco2().intValue();
        }

        if (pv.getBps() != null && pv.getBps().getValue() != null)
        {
            systolic = pv.getBps().getValue();
        } else if (latestRow != null && latestRow.getBp().getSystolic() != null)
        {
            systolic = latestRow.getBp().getSystolic();
        }

        if (pv.getBpd() != null && pv.getBpd().getValue() != null)
        {
            diastolic = pv.getBpd().getValue();
        } else if (latestRow != null && latestRow.getBp().getDiastolic() != null)
        {
            diastolic = latestRow.getBp().getDiastolic();
        }

        // Get latest non-manual values
        if (latestRow != null)
        {
            ibpSystolic = latestRow.getIbp().getSystolic() != null ? latestRow.getIbp().getSystolic() : -1;
            ibpDiastolic = latestRow.getIbp().getDiastolic() != null ? latestRow.getIbp().getDiastolic() : -1;
            // byteValue keeps only the low 8 bits of the pain score.
            painScale = latestRow.getPainScale() != null ? latestRow.getPainScale().byteValue() : 11;
            avpuValue = latestRow.getAvpu() != null ? getAvpuByte(latestRow.getAvpu().getType()) : 21;
        }

        // Bytes 5 and 6 are always sent as zero.
        patientMessageBytes[5] = 0;
        patientMessageBytes[6] = 0;
        // Two-byte values go high byte first. A pulse of 300 (0x012C) gives 0x01, 0x2C, and the -1
        // marker gives 0xFF, 0xFF, which getVitalsRow turns back into -1.
        patientMessageBytes[7] = (byte) ((hr & 0xFF00) >> 8);
        patientMessageBytes[8] = (byte) (hr & 0x00FF);
        // SpO2 and respiration each take one signed byte, so -1 is sent as 0xFF.
        patientMessageBytes[9] = (byte) spo2;
        patientMessageBytes[10] = (byte) resp;
        // The float is narrowed to a whole number and then to a byte, so 35.7 is sent as 35.
        patientMessageBytes[11] = (byte) etCO2;
        patientMessageBytes[12] = (byte) ((systolic & 0xFF00) >> 8);
        patientMessageBytes[13] = (byte) (systolic & 0x00FF);
        patientMessageBytes[14] = (byte) ((diastolic & 0xFF00) >> 8);
        patientMessageBytes[15] = (byte) (diastolic & 0x00FF);
        patientMessageBytes[16] = (byte) tempC;
        patientMessageBytes[17] = (byte) tempC;
        patientMessageBytes[18] = (byte) ((ibpSystolic & 0xFF00) >> 8);
        patientMessageBytes[19] = (byte) (ibpSystolic & 0x00FF);
        patientMessageBytes[20] = (byte) ((ibpDiastolic & 0xFF00) >> 8);
        patientMessageBytes[21] = (byte) (ibpDiastolic & 0x00FF);
        patientMessageBytes[22] = avpuValue;
        patientMessageBytes[23] = painScale;
    }

    /**
     * Fills bytes 24-29. Bytes 24-26 are zero, and 27-29 hold treatment flags packed by
     * packBooleans with the first argument in bit 0. getTreatments reads them back from the same
     * bit positions.
     */
    private void handleTreatments(DD1380Document dd1380)
    {

        DD1380Treatments dd1380Treatments = dd1380.getTreatments();
        DD1380Med dd1380Med = dd1380.getMed();

        patientMessageBytes[24] = 0;
        patientMessageBytes[25] = 0;
        patientMessageBytes[26] = 0;

        // Counts become single bits, so any count above zero is decoded as 1: three extremity
        // tourniquets arrive as one.
        boolean ttEx = dd1380Treatments.getTourniquetTreatment().getExtremity() > 0;
        boolean ttJn = dd1380Treatments.getTourniquetTreatment().getJunctional() > 0;
        boolean ttTr = dd1380Treatments.getTourniquetTreatment().getTruncal() > 0;

        boolean dHst = dd1380Treatments.getDressing().getHemostatic() > 0;
        boolean dPr = dd1380Treatments.getDressing().getPressure() > 0;
        boolean dOth = dd1380Treatments.getDressing().getOther() > 0;

        boolean iIcs = dd1380Treatments.getIncision().getIntact();
        boolean iNpa = dd1380Treatments.getIncision().getNpa();
        boolean iCricAirway = dd1380Treatments.getIncision().getCric();
        boolean iETAirway = dd1380Treatments.getIncision().getEttube();
        boolean iSGATube = dd1380Treatments.getIncision().getSga();

        boolean nO2 = dd1380Treatments.getNeedle().getO2();
        boolean nNeedleD = dd1380Treatments.getNeedle().getNeedleD() > 0;
        boolean nFingerThoracostomy = dd1380Treatments.getNeedle().getFingerThor() > 0;
        boolean nChestTube = dd1380Treatments.getNeedle().getChestTube() > 0;
        boolean nHyfinChestSeal = dd1380Treatments.getNeedle().getChestSeal() > 0;

        boolean cmbPillPack = dd1380Med.getDescription().getCombatPillPack();

        // Left and right eye shields share one bit, so the receiver cannot tell which eye was
        // shielded.
        boolean mdEyeShield = dd1380Med.getDescription().getEyeShield().getLeftEyeShield() ||
                dd1380Med.getDescription().getEyeShield().getRightEyeShield();
        boolean mdSplint = dd1380Med.getDescription().getSplint().getSplint();

        boolean mdHypothermia = dd1380Med.getDescription().getHypothermia();

        patientMessageBytes[27] = packBooleans(
                ttEx, ttJn, ttTr, dHst, dPr, dOth, iIcs, iNpa);

        patientMessageBytes[28] = packBooleans(
                iCricAirway,
                iETAirway,
                iSGATube,
                nO2,
                nNeedleD,
                nFingerThoracostomy,
                nChestTube,
                nHyfinChestSeal);

        // Bits 4-7 of byte 29 are always zero.
        patientMessageBytes[29] = packBooleans(
                cmbPillPack,
                mdEyeShield,
                mdSplint,
                mdHypothermia,
                false, false, false, false);
    }

    /**
     * Fills bytes 30-31 with injury flags in the order the Injury getters are called here. Byte 30
     * bits 0-7 are blunt, burn, gsw, penetrating, artillery, fall, grenade and landmine. Byte 31
     * bits 0-2 are mvc, rpg and ied, and the rest are zero.
     */
    private void handleMois(DD1380Document dd1380)
    {

        Injury moi = dd1380.getMoi().getInjury();

        boolean mArtilleryBlast = moi.getBlunt();
        boolean mBlast = moi.getBurn();
        boolean mGSW = moi.getGsw();
        boolean mPenetratingTrauma = moi.getPenetrating();
        boolean mArtillery = moi.getArtillery();
        boolean mFall = moi.getFall();
        boolean mGrenade = moi.getGrenade();
        boolean mLandmine = moi.getLandmine();
        boolean mMVC = moi.getMvc();
        boolean mRokcetGrenade = moi.getRpg();
        boolean mIED = moi.getIed();

        patientMessageBytes[30] = packBooleans(
                mArtilleryBlast,
                mBlast,
                mGSW,
                mPenetratingTrauma,
                mArtillery,
                mFall,
                mGrenade,
                mLandmine);
        patientMessageBytes[31] = packBooleans(
                mMVC,
                mRokcetGrenade,
                mIED,
                false, false, false, false, false);
    }

    /**
     * Fills bytes 32-49. Bytes 32-33 are zero, and each of bytes 34-49 holds the medMap code for
     * one treatment name, in list order. Treatments past the sixteenth are not sent.
     */
    private void handleMeds(List<DD1380Treatment> medTrtmnts, Map<String, Short> medMap)
    {
        patientMessageBytes[32] = 0;
        patientMessageBytes[33] = 0;

        for (int i = 0; i < Math.min(medTrtmnts.size(), 16); i++)
        {
            Short aByte = medMap.get(medTrtmnts.get(i).getName());
            if (aByte != null)
            {
                // Only the low 8 bits of the Short are kept, so a code of 257 is sent as 1.
                patientMessageBytes[34 + i] = aByte.byteValue();
            }
            else
            {
                // A name missing from medMap is sent as 0xFF, the same filler used for empty
                // slots.
                patientMessageBytes[34 + i] = (byte) 0xff;
            }
        }

        // The remaining slots are filled with 0xFF; with three treatments, bytes 37-49 get it.
        for (int i = Math.min(medTrtmnts.size(), 16); i < 16; i++)
        {
            patientMessageBytes[34 + i] = (byte) 0xff;
        }
    }

    /**
     * Maps the AVPU text to its wire code. The four named levels give 17-20, and null or empty
     * gives 21. Any other text is read as a number after removing "G" and keeping the part before
     * the first line break, so "G15" gives 15. Text that does not parse as a byte throws
     * NumberFormatException.
     */
    private byte getAvpuByte(String avpu)
    {
        byte avpuValue;
        ArrayList<String> tempArrayForNonLinkae = new ArrayList<String>();
        if (avpu != null && avpu.length() > 0)
        {
            String[] avpuParts = avpu.replace("G", "").split("\n");

            switch (avpu)
            {
                case "Alert":
                    avpuValue = 17;
                    break;

                case "Voice":
                    avpuValue = 18;
                    break;

                case "Pain":
                    avpuValue = 19;
                    break;

                case "Unres":
                    avpuValue = 20;
                    break;

                default:
                    avpuValue = Byte.parseByte(avpuParts[0]);
                    break;
            }
        }
        else
        {
            avpuValue = 21;
        }

        return avpuValue;
    }

    /**
     * Decodes bytes 7-23 into a vitals row whose id is built from the document's unique id.
     * Two-byte fields are high byte first, and the row is not attached to the document here.
     */
    public static DD1380VitalsRow getVitalsRow(byte[] pt, DD1380Document dd1380)
    {
        byte vitalFlags = pt[5];
        byte unusedFlags = pt[6];
        // Low bytes are unsigned; the signed high byte keeps -1 intact
        int pulse = (pt[7] << 8) + (pt[8] & 0xff);
        byte spo2 = pt[9];
        byte resp = pt[10];
        byte etco2 = pt[11];
        int systolic = (pt[12] << 8) + (pt[13] & 0xff);
        int diastolic = (pt[14] << 8) + (pt[15] & 0xff);
        // Temperature is whole degrees plus hundredths, so bytes 37 and 5 give 37.05. The encoder
        // sends zeros, which gives 0.0.
        float temp = (float) pt[16] + ((float) pt[17]) / 100;
        int ibp_systolic = (pt[18] << 8) + (pt[19] & 0xff);
        int ibp_diastolic = (pt[20] << 8) + (pt[21] & 0xff);
        byte avpuByteValue = pt[22];
        byte painScaleByteValue = pt[23];

        // Any decoded value below -1 is clamped to the -1 marker. For example, high byte 0xFE with
        // low byte 0x00 gives -512, which becomes -1.
        pulse = pulse < -1 ? -1 : pulse;
        systolic = systolic < -1 ? -1 : systolic;
        diastolic = diastolic < -1 ? -1 : diastolic;
        ibp_systolic = ibp_systolic < -1 ? -1 : ibp_systolic;
        ibp_diastolic = ibp_diastolic < -1 ? -1 : ibp_diastolic;
        // The encoder's pain marker 11 becomes -1; other values pass through unchanged.
        painScaleByteValue = painScaleByteValue == 11 ? (byte) -1 : painScaleByteValue;

        return new DD1380VitalsRow(
                new DD1380VitalsRowId(dd1380.getId().getUnique(), new Date(), 0),
                (short) 0,
                dd1380.getId(),
                new Date(),
                getAvpuFromByte(avpuByteValue),
                pulse,
                (int) spo2,
                (int) resp,
                new BloodPressure(systolic, diastolic),
                (int) painScaleByteValue,
                (int) etco2,
                temp,
                new BloodPressure(ibp_systolic, ibp_diastolic));
    }

    /**
     * Reverses handleTreatments. Each count field gets 1 when its bit is set and 0 otherwise, and
     * the boolean fields take their bits directly.
     */
    private static void getTreatments(byte[] pt, DD1380Document dd1380)
    {
        DD1380Treatments treatments = dd1380.getTreatments();
        boolean[] treatBits1 = unpackBooleans(pt[27]);
        boolean[] treatBits2 = unpackBooleans(pt[28]);
        boolean[] treatBits3 = unpackBooleans(pt[29]);

        TourniquetTreatment tt = new TourniquetTreatment(
                treatBits1[0] ? 1 : 0,
                treatBits1[1] ? 1 : 0,
                treatBits1[2] ? 1 : 0);

        Dressing doT = new Dressing(
                treatBits1[3] ? 1 : 0,
                treatBits1[4] ? 1 : 0,
                treatBits1[5] ? 1 : 0);

        Incision iT = new Incision(
                treatBits1[6],
                treatBits1[7],
                treatBits2[0],
                treatBits2[1],
                treatBits2[2]);

        Needle nT = new Needle(
                treatBits2[3],
                treatBits2[4] ? 1 : 0,
                treatBits2[5] ? 1 : 0,
                treatBits2[6] ? 1 : 0,
                treatBits2[7] ? 1 : 0);

        MedDescription mD = new MedDescription(
                treatBits3[0],
                new EyeShield(treatBits3[1]),
                new Splint(treatBits3[2]),
                treatBits3[3]);

        // Both objects are replaced outright, discarding what the document held in them; getMeds
        // then adds its list to this new med.
        dd1380.setTreatments(new DD1380Treatments(tt, doT, iT, nT));
        dd1380.setMed(new DD1380Med(mD));
    }

    private static void getMois(byte[] pt, DD1380Document dd1380)
    {
        Injury injury = dd1380.getMoi().getInjury();
        boolean[] treatBits1 = unpackBooleans(pt[30]);
        boolean[] treatBits2 = unpackBooleans(pt[31]);

        // The bits are passed in the Injury constructor's argument order, not bit order. This
        // mapping must stay in step with the getter order packed in handleMois.
        injury = new Injury(
                treatBits1[4],
                treatBits1[0],
                treatBits1[1],
                treatBits1[5],
                treatBits1[6],
                treatBits1[2],
                treatBits1[7],
                treatBits2[0],
                treatBits2[1],
                treatBits2[2],
                treatBits1[3]);

        dd1380.setMoi(new DD1380MechanismOfInjury(injury));
    }

    private static void getMeds(byte[] pt, DD1380Document dd1380, List<String> meds)
    {
        List<DD1380Treatment> medTrtmnt = new ArrayList<>();
        for (int i = 0; i < 16; i++)
        {
            // Adding 0x100 and taking the remainder reads the signed byte as 0-255: 0xFF (-1)
            // becomes 255, and 0x05 stays 5.
            int medCode = ((int) pt[34 + i] + 0x100) % 0x100;

            // Codes are the med list's zero-based numbers, as handleMeds sends them. Codes not
            // below meds.size(), including the 0xFF filler when the list is short, are dropped.
            if (medCode < meds.size())
            {
                String medName = meds.get(medCode);
                // The id is the slot number as two digits followed by the document's unique id
                // from its third character on; slot 3 gives "03" plus that remainder.
                medTrtmnt.add(new DD1380Treatment(
                        new DD1380TreatmentId(String.format("%02d", i) + dd1380.getId().getUnique().substring(2), new Date(), 0),
                        dd1380.getId(),
                        medName,
                        TreatmentType.OTHER));
            }
        }

        // The list is set on the med object that getTreatments installed.
        DD1380Med med = dd1380.getMed();
        med.setOtherTreatments(medTrtmnt);
        dd1380.setMed(med);
    }

    /**
     * Bit i of the byte becomes bools[i], matching packBooleans, where the first argument is bit
     * 0. The arithmetic shift copies the sign bit down, but only bit 0 is read at each step, so
     * 0x80 sets only bools[7].
     */
    private static boolean[] unpackBooleans(byte pt)
    {
        boolean[] bools = new boolean[8];
        for (int i = 0; i < 8; i++)
        {
            bools[i] = ((byte) (pt & 1) == 1);
            pt >>= 1;
        }

        return bools;
    }

    /**
     * Inverse of getAvpuByte. 21 gives an empty Avpu, and 17-20 give the four named levels. Any
     * other value gives "G" plus its signed number, so 15 gives "G15" and 0xFF gives "G-1".
     */
    private static Avpu getAvpuFromByte(byte pt)
    {
        Avpu avpu;
        if (pt == 21)
        {
            avpu = new Avpu();
        }
        else
        {
            switch (pt)
            {
                case 17:
                    avpu = new Avpu("Alert");
                    break;

                case 18:
                    avpu = new Avpu("Voice");
                    break;

                case 19:
                    avpu = new Avpu("Pain");
                    break;

                case 20:
                    avpu = new Avpu("Unres");
                    break;

                default:
                    avpu = new Avpu("G" + pt);
                    break;
            }
        }

        return avpu;
    }

    /**
     * h is added first and shifted seven times, ending in bit 7, while a ends in bit 0. So (true,
     * true, false, ...) gives 3, and a set h makes the byte negative.
     */
    private byte packBooleans(boolean a, boolean b, boolean c, boolean d,
                              boolean e, boolean f, boolean g, boolean h)
    {
        byte result = 0;
        result += h ? 1 : 0;
        result <<= 1;
        result += g ? 1 : 0;
        result <<= 1;
        result += f ? 1 : 0;
        result <<= 1;
        result += e ? 1 : 0;
        result <<= 1;
        result += d ? 1 : 0;
        result <<= 1;
        result += c ? 1 : 0;
        result <<= 1;
        result += b ? 1 : 0;
        result <<= 1;
        result += a ? 1 : 0;
        return result;
    }
}
