/*
 * Builds a DD1380Document from one row of a document cursor, plus the rows that other tables hold
 * for that document. transform reads the id, date, patient and revision from the current row, then
 * passes the same cursor to one private reader per section, and each reader takes its own columns
 * from that row. Vitals, treatments and events come from separate queries run on dbOpenHelper's
 * writable database; each of those cursors is walked to its end and closed in the method that
 * opened it. Treatment rows are split by TreatmentType between the med section and the treatments
 * section. transformVitals and transformTreatmentList are public for callers that already hold a
 * cursor over those tables.
 */
package com.lanritor.zalrovia.domain.datastore.mapper

import android.database.Cursor
import android.util.Log

import zalrovia.batman.dd1380library.dd1380.AhltaT
import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.dd1380.DD1380Events
import zalrovia.batman.dd1380library.dd1380.DD1380Info
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury
import zalrovia.batman.dd1380library.dd1380.DD1380Med
import zalrovia.batman.dd1380library.dd1380.DD1380SignsAndSymptoms
import zalrovia.batman.dd1380library.dd1380.DD1380Treatments
import zalrovia.batman.dd1380library.dd1380.valueobject.AllergySelection
import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu
import zalrovia.batman.dd1380library.dd1380.valueobject.BattleRosterNumber
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380MechanismOfInjuryModel
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380TourniquetInjury
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow
import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentService
import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentationDrawing
import zalrovia.batman.dd1380library.dd1380.valueobject.Dressing
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac
import zalrovia.batman.dd1380library.dd1380.valueobject.EyeShield
import zalrovia.batman.dd1380library.dd1380.valueobject.Gender
import zalrovia.batman.dd1380library.dd1380.valueobject.Incision
import zalrovia.batman.dd1380library.dd1380.valueobject.InfoDocumentationTime
import zalrovia.batman.dd1380library.dd1380.valueobject.Injury
import zalrovia.batman.dd1380library.dd1380.valueobject.MedDescription
import zalrovia.batman.dd1380library.dd1380.valueobject.Needle
import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint
import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity
import zalrovia.batman.dd1380library.dd1380.valueobject.Splint
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetBody
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetInjuryLocation
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetTreatment
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType
import zalrovia.batman.dd1380library.id.DD1380DocumentEventId
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.DD1380TreatmentId
import zalrovia.batman.dd1380library.id.DD1380VitalsRowId
import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper
import com.lanritor.zalrovia.domain.datastore.db.DBHelper.getBoolean
import com.lanritor.zalrovia.domain.datastore.db.DBHelper.getBytes
import com.lanritor.zalrovia.domain.datastore.db.DBHelper.getDate
import com.lanritor.zalrovia.domain.datastore.db.DBHelper.getFloat
import com.lanritor.zalrovia.domain.datastore.db.DBHelper.getInt
import com.lanritor.zalrovia.domain.datastore.db.DBHelper.getLong
import com.lanritor.zalrovia.domain.datastore.db.DBHelper.getShort
import com.lanritor.zalrovia.domain.datastore.db.DBHelper.getString
import com.lanritor.zalrovia.domain.datastore.db.documentation.DD1380EventQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380VitalsRowQuery

import java.io.ByteArrayInputStream
import java.io.ObjectInputStream

/**
 * The mapper owns none of the cursors passed in. Closing them is the caller's job, while cursors
 * it opens itself through dbOpenHelper are closed before each method returns.
 */
class DD1380DocumentDBMapper(private val dbOpenHelper: ZalroviaDBOpenHelper) {

    /**
     * Column-name prefixes, one per section. Each is put in front of every column name its section
     * reader takes from the document row, so changing one renames all of that reader's lookups at
     * once.
     */
    private val doc = ""
    private val info = ""
    private val moi = ""
    private val signs = ""
    private val med = ""
    private val treatments = ""
    private val events = ""
    private val ahltaT = ""

    /**
     * Moves the cursor to its next row and builds the full document from it,
     * loading vitals, treatments and events for that document from their own tables.
     */
    fun transform(cursor: Cursor): DD1380Document {
        // The result of moveToNext is not checked. The caller must pass a cursor whose next row is
        // the document; reading then goes ahead whether or not that row exists.
        cursor.moveToNext()

        // documentId is read first because transformSigns, transformEvents and transformAhltaT
        // take it as an argument to look up or build the rows tied to this document.
        val documentId = getString(cursor, "${doc}id")
        val date = getDate(cursor, "${doc}date")
        val patientId = getString(cursor, "${doc}patient_id")
        val revisionNumber = getInt(cursor, "${doc}revision")

        // Every section reader below reads from the same current row, so none of them may move
        // this cursor. They query other tables through their own cursors instead.
        val docInfo = transformInfo(cursor)
        val moi = transformMoi(cursor)
        val signs = transformSigns(cursor, documentId)
        val med = transformMed(cursor)
        val treatments = transformTreatments(cursor)
        val events = transformEvents(cursor, documentId)
        val ahltaT = transformAhltaT(cursor, documentId)

        // The id combines the document id with its date and revision number, so two revisions of
        // one document give distinct DD1380DocumentId values.
        return DD1380Document(
                id = DD1380DocumentId(documentId, date, revisionNumber),
                patientId = PatientId(patientId),
                info = docInfo,
                moi = moi,
                signsAndSymptoms = signs,
                treatments = treatments,
                med = med,
                events = events,
                ahltaT = ahltaT
        )
    }


    /**
     * Reads the patient and casualty details from the document row. Plain text columns are passed
     * through as they are, and the coded ones are wrapped in value objects.
     */
    private fun transformInfo(cursor: Cursor): DD1380Info {
        val name = getString(cursor, "${info}name")
        val battleRosterNumber = getString(cursor, "${info}battle_roster_number")
        val lastFour = getString(cursor, "${info}last_four")
        val genderStr = getString(cursor, "${info}gender")
        val bloodTypeStr = getString(cursor, "${info}blood_type")
        val infoDate = getString(cursor, "${info}date")
        val infoTime = getString(cursor, "${info}time")
        val serviceStr = getString(cursor, "${info}service")
        val unit = getString(cursor, "${info}unit")
        val otherAllergy = getString(cursor, "${info}other_allergy")
        val evacStr = getString(cursor, "${info}is_urgent_evac")
        val allergyOneName = getString(cursor, "${info}allergy_one_name")
        val allergyOneSelected = getBoolean(cursor, "${info}is_allergy_one")
        val allergyTwoName = getString(cursor, "${info}allergy_two_name")
        val allergyTwoSelected = getBoolean(cursor, "${info}is_allergy_two")
        val allergyThreeName = getString(cursor, "${info}allergy_three_name")
        val allergyThreeSelected = getBoolean(cursor, "${info}is_allergy_three")

        val battleRosterObj = BattleRosterNumber(battleRosterNumber)
        val lastFourObj = SocialSecurity(lastFour)
        // The stored text for gender, blood type, service and evac is converted with valueOf.
        // Nothing is caught in this method, so a value that cannot be converted throws out of
        // transform and no document is returned.
        val genderObj = Gender.valueOf(genderStr)
        val bloodTypeObj = BloodType.valueOf(bloodTypeStr)
        val infoDateTime = InfoDocumentationTime(infoDate, infoTime)
        val serviceObj = DocumentService.valueOf(serviceStr)
        val evacObj = Evac.valueOf(evacStr)

        // Each allergy slot pairs its stored name with its own selected flag. The three slots are
        // kept separate, so a name can be present while its flag is false.
        val allergyOne = AllergySelection(allergyOneName, allergyOneSelected)
        val allergyTwo = AllergySelection(allergyTwoName, allergyTwoSelected)
        val allergyThree = AllergySelection(allergyThreeName, allergyThreeSelected)

        return DD1380Info(
                name = name,
                battleRosterNumber = battleRosterObj,
                ss = lastFourObj,
                bloodType = bloodTypeObj,
                timeInfo = infoDateTime,
                service = serviceObj,
                unit = unit,
                otherAllergy = otherAllergy,
                evac = evacObj,
                gender = genderObj,
                allergyOne = allergyOne,
                allergyTwo = allergyTwo,
                allergyThree = allergyThree
        )
    }

    /**
     * Reads the mechanism-of-injury section: injury flags, four tourniquet limb records, and a
     * drawing rebuilt from two serialized blobs plus the body-type flag.
     */
    private fun transformMoi(cursor: Cursor): DD1380MechanismOfInjury {
        // Both blobs may be null. Null is handled below by using an empty list rather than by
        // attempting to deserialize.
        val drawingData: ByteArray? = getBytes(cursor, "${moi}drawing")
        val colorData: ByteArray? = getBytes(cursor, "${moi}drawing_colors")

        // The k9_body flag is not used for the injury or tourniquet data. It is passed only into
        // DocumentationDrawing.
        val isK9 = getBoolean(cursor, "${moi}k9_body")

        //INJURY
        val artyInjury = getBoolean(cursor, "${moi}artillery")
        val bluntInjury = getBoolean(cursor, "${moi}blunt")
        val burnInjury = getBoolean(cursor, "${moi}burn")
        val fallInjury = getBoolean(cursor, "${moi}fall")
        val grenadeInjury = getBoolean(cursor, "${moi}grenade")
        val gswInjury = getBoolean(cursor, "${moi}gsw")
        val landMineInjury = getBoolean(cursor, "${moi}landmine")
        val mvcInjury = getBoolean(cursor, "${moi}mvc")
        val rpgInjury = getBoolean(cursor, "${moi}rpg")
        val iedInjury = getBoolean(cursor, "${moi}ied")
        val penetratingInjury = getBoolean(cursor, "${moi}penetrating")
        val otherInjury = getBoolean(cursor, "${moi}other_injury")


        //TQ
        val rightArmCreated = getDate(cursor, "${moi}tq_right_arm_injury_created")
        // Each limb has the same four columns: created time, set flag, type and count. The limb's
        // TourniquetInjuryLocation is fixed by the code below rather than read from the row.
        val rightArmTQSet = getBoolean(cursor, "${moi}tq_right_arm_injury_set")
        val rightArmType = getString(cursor, "${moi}tq_right_arm_injury_type")
        val rightArmCount = getInt(cursor, "${moi}tq_right_arm_injury_count")


        val leftArmCreated = getDate(cursor, "${moi}tq_left_arm_injury_created")
        val leftArmTQSet = getBoolean(cursor, "${moi}tq_left_arm_injury_set")
        val leftArmType = getString(cursor, "${moi}tq_left_arm_injury_type")
        val leftArmCount = getInt(cursor, "${moi}tq_left_arm_injury_count")


        val rightLegCreated = getDate(cursor, "${moi}tq_right_leg_injury_created")
        val rightLegTQSet = getBoolean(cursor, "${moi}tq_right_leg_injury_set")
        val rightLegType = getString(cursor, "${moi}tq_right_leg_injury_type")
        val rightLegCount = getInt(cursor, "${moi}tq_right_leg_injury_count")


        val leftLegCreated = getDate(cursor, "${moi}tq_left_leg_injury_created")
        val leftLegTQSet = getBoolean(cursor, "${moi}tq_left_leg_injury_set")
        val leftLegType = getString(cursor, "${moi}tq_left_leg_injury_type")
        val leftLegCount = getInt(cursor, "${moi}tq_left_leg_injury_count")

        // The points blob is deserialized with Java object serialization. The cast checks only
        // that the result is a list; the element types are not checked at runtime, so a mismatch
        // would surface later, when the points are used.
        val points: List<List<SimplePoint>> = try {
            when (drawingData) {
                null -> mutableListOf()
                else -> ObjectInputStream(ByteArrayInputStream(drawingData)).readObject() as MutableList<List<SimplePoint>>
            }
        } catch (e: Exception) {
            // Any failure, such as corrupt bytes or an object of another class, is logged and
            // replaced by an empty list. The document still loads, with no drawing strokes.
            Log.e("DB ERROR", e.message)
            mutableListOf()
        }

        // Colors are restored the same way as points and fall back the same way. The points and
        // colors blobs are read independently, so one can be empty while the other is not.
        val colors: MutableList<Int> = try {
            when (colorData) {
                null -> mutableListOf()
                else -> ObjectInputStream(ByteArrayInputStream(colorData)).readObject() as MutableList<Int>
            }
        } catch (e: Exception) {
            Log.e("DB ERROR", e.message)
            mutableListOf()
        }

        // Each stored color int is matched against every spinner item from
        // DD1380MechanismOfInjuryModel.getItems(), and the matching items' texts are collected in
        // color order. For example, with three stored colors where one matches no item, the result
        // holds two texts, so this list need not be the same length as colors.
        val listOfColorSpinnerItems = colors.map { color ->
            DD1380MechanismOfInjuryModel.getItems().filter { colorSpinnerItem ->
                colorSpinnerItem.color == color
            }
        }.flatten().map { it.text }.toList()

        // Builds the section from the values read above. Only the tourniquet locations are fixed
        // constants; every other field comes from the row or the decoded blobs.
        return DD1380MechanismOfInjury(
                injury = Injury(
                        artillery = artyInjury,
                        blunt = bluntInjury,
                        burn = burnInjury,
                        fall = fallInjury,
                        grenade = grenadeInjury,
                        gsw = gswInjury,
                        landmine = landMineInjury,
                        mvc = mvcInjury,
                        rpg = rpgInjury,
                        ied = iedInjury,
                        penetrating = penetratingInjury,
                        other = otherInjury
                ),
                touniquetBody = TourniquetBody(
                        tqRightArm = DD1380TourniquetInjury(
                                set = rightArmTQSet,
                                time = rightArmCreated,
                                location = TourniquetInjuryLocation.RIGHT_ARM,
                                type = rightArmType,
                                count = rightArmCount
                        ),
                        tqLeftArm = DD1380TourniquetInjury(
                                set = leftArmTQSet,
                                time = leftArmCreated,
                                location = TourniquetInjuryLocation.LEFT_ARM,
                                type = leftArmType,
                                count = leftArmCount
                        ),
                        tqRightLeg = DD1380TourniquetInjury(
                                set = rightLegTQSet,
                                time = rightLegCreated,
                                location = TourniquetInjuryLocation.RIGHT_LEG,
                                type = rightLegType,
                                count = rightLegCount
                        ),
                        tqLeftLeg = DD1380TourniquetInjury(
                                set = leftLegTQSet,
                                time = leftLegCreated,
                                location = TourniquetInjuryLocation.LEFT_LEG,
                                type = leftLegType,
                                count = leftLegCount
                        )
                ),
                drawing = DocumentationDrawing(points, colors, listOfColorSpinnerItems.toMutableList(), isK9)
        )
    }

    /**
     * Combines the vital_count value from the document row with the vitals rows loaded from their
     * own table using docId.
     */
    private fun transformSigns(cursor: Cursor, docId: String): DD1380SignsAndSymptoms {
        // vitalCount is taken from the stored column, not from the number of rows loaded below, so
        // the two values can differ.
        val signsAndSymptomsVitalCount = getShort(cursor, "${signs}vital_count")

        // The query string is built from docId by DD1380VitalsRowQuery, and rawQuery receives an
        // empty argument array.
        val queryString = DD1380VitalsRowQuery.SELECT_ALL_BY_OWNER_ID(docId)
        val vitalFilterCursor = dbOpenHelper.getWritableZalroviaDB().rawQuery(queryString, arrayOf())

        val vitalRows = transformVitals(vitalFilterCursor)

        // The vitals cursor is closed right after transformVitals has read all of its rows.
        // transformVitals itself never closes the cursor it is given.
        vitalFilterCursor.close()

        return DD1380SignsAndSymptoms(
                rows = vitalRows.toMutableList(),
                vitalCount = signsAndSymptomsVitalCount)
    }

    /**
     * Reads every row from the cursor's current position to its end, in the cursor's order. An
     * empty cursor gives an empty list, and the cursor is left past its last row.
     */
    fun transformVitals(vitalFilterCursor: Cursor): List<DD1380VitalsRow> {
        val rows = mutableListOf<DD1380VitalsRow>()
        // moveToNext is called before each read, so the cursor must start before the first row to
        // be read.
        while (vitalFilterCursor.moveToNext()) {

            val id = getString(vitalFilterCursor, "dd1380_vitals_row_id")
            val vitalNum = getShort(vitalFilterCursor, "vital_num")
            val ownerId = getString(vitalFilterCursor, "owner_id")
            val timeInfo = getDate(vitalFilterCursor, "timeInfo")
            val avpuString = getString(vitalFilterCursor, "avpu")
            val hr = getInt(vitalFilterCursor, "heartRate")
            val spo2 = getInt(vitalFilterCursor, "spo2")
            val resp = getInt(vitalFilterCursor, "respiration")
            val bpd = getInt(vitalFilterCursor, "diastolic_blood_pressure")
            val bps = getInt(vitalFilterCursor, "systolic_blood_pressure")
            val pain = getInt(vitalFilterCursor, "pain_scale")
            val co2 = getInt(vitalFilterCursor, "etco2")
            val temp = getFloat(vitalFilterCursor, "temp")
            val ibps = getInt(vitalFilterCursor, "ibps")
            val ibpd = getInt(vitalFilterCursor, "ibpd")
            val fluidIn = getInt(vitalFilterCursor, "input")
            val fluidOut = getInt(vitalFilterCursor, "output")
            val bpMethod = getString(vitalFilterCursor, "bp_method")

            // The systolic value is passed before the diastolic one, for the cuff pressure (with
            // its method) and for the ibps/ibpd pair alike.
            rows.add(
                    DD1380VitalsRow(DD1380VitalsRowId(id), vitalNum,
                            DD1380DocumentId(ownerId), timeInfo, Avpu(avpuString), hr, spo2, resp,
                            BloodPressure(bps, bpd, bpMethod), pain, co2, temp,
                            BloodPressure(ibps, ibpd))
            )
        }
        return rows
    }


    /**
     * Builds the med section: descriptive flags from the document row, plus the analgesic,
     * antibiotic and other treatments loaded from the treatment table.
     */
    private fun transformMed(cursor: Cursor): DD1380Med {
        // The owner id for the treatment query is read from the id column under the treatments
        // prefix.
        val dd1380DocumentId = getString(cursor, "${treatments}id")
        val combatPillPack = getBoolean(cursor, "${med}combat_pill_pack")
        val leftEyeShield = getBoolean(cursor, "${med}left_eye_shield")
        val rightEyeShield = getBoolean(cursor, "${med}right_eye_shield")
        val hasSplint = getBoolean(cursor, "${med}splint")
        val splintPulse = getBoolean(cursor, "${med}splint_pulse")
        val hypothermia = getBoolean(cursor, "${med}hypothermia")
        val notes = getString(cursor, "${med}notes")

        // Treatment List
        val analgesics = mutableListOf<DD1380Treatment>()
        val abs = mutableListOf<DD1380Treatment>()
        val others = mutableListOf<DD1380Treatment>()
        // This cursor is read here in full and closed after the loop.
        val treatmentFilterCursor = dbOpenHelper.getWritableZalroviaDB().rawQuery(DD1380TreatmentQuery.SELECT_ALL_BY_OWNER_ID(dd1380DocumentId), arrayOf())
        while (treatmentFilterCursor.moveToNext()) {
            val id = getString(treatmentFilterCursor, "id")
            val ownerId = getString(treatmentFilterCursor, "owner_id")
            val name = getString(treatmentFilterCursor, "name")
            val type = getString(treatmentFilterCursor, "type")
            val abbreviation = getString(treatmentFilterCursor, "abbreviation")
            val volume = getFloat(treatmentFilterCursor, "volume")
            val unit = getString(treatmentFilterCursor, "unit")
            val route = getString(treatmentFilterCursor, "route")
            val timeInfo = getDate(treatmentFilterCursor, "timeInfo")
            val serialNumber = getString(treatmentFilterCursor, "serial_number")
            // The type column is converted once, and the result is used both for the treatment
            // itself and for choosing its list below.
            val treatmentType = TreatmentType.fromString(type)

            val treatment = DD1380Treatment(
                    id = DD1380TreatmentId(id = id),
                    name = name,
                    type = treatmentType,
                    volume = volume,
                    unit = unit,
                    route = route,
                    time = timeInfo,
                    serialNumber = serialNumber
            )
            // Only the three types named here are kept. Rows of any other type are skipped; fluids
            // and blood products are collected by transformTreatments from the same kind of query.
            when (treatmentType) {
                TreatmentType.ANALGESIC -> analgesics.add(treatment)
                TreatmentType.ANTIBIOTIC -> abs.add(treatment)
                TreatmentType.OTHER -> others.add(treatment)
                else -> {}
            }
        }
        // The cursor is closed only after the loop ends. An exception inside the loop leaves it
        // unclosed.
        treatmentFilterCursor.close()

        // The eye-shield and splint flags are grouped into their value objects and then combined
        // with the pill-pack, hypothermia and notes fields.
        val eyeShields = EyeShield(leftEyeShield, rightEyeShield)

        val splintObj = Splint(hasSplint, splintPulse)

        val medDescription = MedDescription(combatPillPack, eyeShields, splintObj, hypothermia, notes)

        return DD1380Med(
                description = medDescription,
                analgesicTreatments = analgesics,
                antibioticTreatments = abs,
                otherTreatments = others)
    }


    /**
     * Builds the treatments section. Procedure flags come from the document row, and fluids and
     * blood products come from the treatment table.
     */
    fun transformTreatments(cursor: Cursor): DD1380Treatments {
        // The owner id here comes from the document_id column, while transformMed uses the id
        // column. When both hold the same value, each treatment row is read by both methods and
        // kept by at most one of them, according to its type.
        val docId = getString(cursor, "${treatments}document_id")
        // Some flags are read as Int and others as Boolean. Each must keep the type that the
        // matching TourniquetTreatment, Dressing, Incision or Needle constructor parameter takes.
        val junctional = getInt(cursor, "${treatments}is_junctional")
        val truncal = getInt(cursor, "${treatments}is_truncal")
        val tqType = getString(cursor, "${treatments}tq_type")
        val hemostatic = getInt(cursor, "${treatments}is_hemostatic")
        val pressure = getInt(cursor, "${treatments}is_pressure")
        val dressingOther = getInt(cursor, "${treatments}is_dressing_other")
        val dressingType = getString(cursor, "${treatments}dressing_type")
        val intact = getBoolean(cursor, "${treatments}is_intact")
        val npa = getBoolean(cursor, "${treatments}is_npa")
        val cric = getBoolean(cursor, "${treatments}is_cric")
        val etTube = getBoolean(cursor, "${treatments}is_et_tube")
        val sga = getBoolean(cursor, "${treatments}is_sga")
        // is_a_type is read as text, not as a flag, and goes into Incision as its last argument.
        val fourPack = getString(cursor, "${treatments}is_a_type")
        val ow = getBoolean(cursor, "${treatments}is_ow")
        val needleD = getInt(cursor, "${treatments}is_needle_D")
        val fingerThor = getInt(cursor, "${treatments}is_finger_thor")
        val chestTube = getInt(cursor, "${treatments}is_chest_tube")
        val chestSeal = getInt(cursor, "${treatments}is_chest_seal")
        val bType = getString(cursor, "${treatments}b_type")
        val isTq = getBoolean(cursor, "${treatments}is_tq")
        val extremity = getInt(cursor, "${treatments}is_extremity")
        // Fluids and blood products
        val fluids = mutableListOf<DD1380Treatment>()
        val bloodProducts = mutableListOf<DD1380Treatment>()
        // Same query builder as in transformMed, but with the owner id from document_id. The
        // cursor is closed after the loop.
        val treatmentFilterCursor = dbOpenHelper.getWritableZalroviaDB().rawQuery(DD1380TreatmentQuery.SELECT_ALL_BY_OWNER_ID(docId), arrayOf())
        while (treatmentFilterCursor.moveToNext()) {
            val id = getString(treatmentFilterCursor, "id")
            val ownerId = getString(treatmentFilterCursor, "owner_id")
            val name = getString(treatmentFilterCursor, "name")
            val type = getString(treatmentFilterCursor, "type")
            val abbreviation = getString(treatmentFilterCursor, "abbreviation")
            val volume = getFloat(treatmentFilterCursor, "volume")
            val unit = getString(treatmentFilterCursor, "unit")
            val route = getString(treatmentFilterCursor, "route")
            val timeInfo = getDate(treatmentFilterCursor, "timeInfo")
            val serialNumber = getString(treatmentFilterCursor, "serial_number")
            val treatmentType = TreatmentType.fromString(type)

            val treatment = DD1380Treatment(
                    id = DD1380TreatmentId(id = id),
                    name = name,
                    type = treatmentType,
                    volume = volume,
                    unit = unit,
                    route = route,
                    time = timeInfo,
                    serialNumber = serialNumber
            )
            // Only FLUIDS and BLOOD_PRODUCT rows are kept. For example, an ANALGESIC row is
            // dropped here and picked up by transformMed instead.
            when (treatmentType) {
                TreatmentType.FLUIDS -> fluids.add(treatment)
                TreatmentType.BLOOD_PRODUCT -> bloodProducts.add(treatment)
                else -> {}
            }
        }
        treatmentFilterCursor.close()

        // Constructor arguments are positional: intact, npa, cric, etTube, sga and then the
        // is_a_type text. The order must match Incision's parameters.
        val incision = Incision(intact, npa, cric, etTube, sga, fourPack)

        // is_tq is not part of TourniquetTreatment. It is passed separately as the tourniquet flag
        // of DD1380Treatments.
        val tqObject = TourniquetTreatment(junctional, truncal, extremity, tqType)

        val dressingObject = Dressing(hemostatic, pressure, dressingOther, dressingType)

        val needle = Needle(ow, needleD, fingerThor, chestTube, chestSeal, bType)

        return DD1380Treatments(
                tourniquet = isTq,
                tourniquetTreatment = tqObject,
                dressing = dressingObject,
                incision = incision,
                needle = needle,
                fluids = fluids,
                bloodProducts = bloodProducts)
    }

    /**
     * Turns every remaining row of a treatment cursor into a DD1380Treatment of any type. Unlike
     * the section readers, it also sets docId and reminderTime. The cursor must start before the
     * first row, and the caller must close it.
     */
    fun transformTreatmentList(cursor: Cursor): List<DD1380Treatment> {
        val list = mutableListOf<DD1380Treatment>()
        while (cursor.moveToNext()) {
            val id = getString(cursor, "id")
            // A null owner_id is replaced before the DD1380DocumentId is built, so every treatment
            // in the list gets a docId.
            val ownerId = getString(cursor, "owner_id") ?: ""
            val name = getString(cursor, "name")
            val type = getString(cursor, "type")
            val abbreviation = getString(cursor, "abbreviation")
            val volume = getFloat(cursor, "volume")
            val unit = getString(cursor, "unit")
            val route = getString(cursor, "route")
            val timeInfo = getDate(cursor, "timeInfo")
            val serialNumber = getString(cursor, "serial_number")
            // reminder_time is read only in this method. Treatments loaded through transform are
            // built without a reminder time.
            val reminderTime = getLong(cursor, "reminder_time")
            val treatmentType = TreatmentType.fromString(type)

            // The list keeps the cursor's row order. Nothing is filtered, so rows of every
            // TreatmentType are included.
            val treatment = DD1380Treatment(
                    id = DD1380TreatmentId(id = id),
                    docId = DD1380DocumentId(ownerId),
                    name = name,
                    type = treatmentType,
                    volume = volume,
                    unit = unit,
                    route = route,
                    time = timeInfo,
                    serialNumber = serialNumber,
                    reminderTime = reminderTime
            )

            list.add(treatment)
        }
        return list
    }

    /**
     * Loads every event row owned by documentId into one DD1380Events, in the query's order. The
     * document cursor argument is not read.
     */
    private fun transformEvents(cursor: Cursor, documentId: String): DD1380Events {
        // The events cursor is read to its end and closed before returning.
        val eventsCursor = dbOpenHelper.getWritableZalroviaDB().rawQuery(DD1380EventQuery.SELECT_ALL_BY_OWNER_ID(documentId), arrayOf())
        val events = mutableListOf<DD1380Event>()

        while (eventsCursor.moveToNext()) {
            val id = getString(eventsCursor, "id")
            val ownerId = getString(eventsCursor, "document_id")
            val message = getString(eventsCursor, "message")
            val timestamp = getDate(eventsCursor, "timestamp")
            val showtime = getBoolean(eventsCursor, "showtime")

            // Each event's owner is built from the documentId argument, so every event in the
            // result points at the document being loaded.
            events.add(
                    DD1380Event(DD1380DocumentEventId(id), DD1380DocumentId(documentId), message, timestamp, showtime)
            )
        }

        eventsCursor.close()

        return DD1380Events(events)
    }

    /**
     * Reads the date of birth and the dod_id text from the document row under the ahltaT prefix.
     * No other table is queried.
     */
    private fun transformAhltaT(cursor: Cursor, id: String): AhltaT {
        val dob = getDate(cursor, "${ahltaT}dob")
        val dod = getString(cursor, "${ahltaT}dod_id")

        return AhltaT(dob, dod)
    }


}
