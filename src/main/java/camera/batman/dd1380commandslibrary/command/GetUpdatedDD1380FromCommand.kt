/*
 * Applies one edit command to a DD1380 casualty document and reports which event, if any, the edit
 * logged. getDD1380 switches on the command's type, casts the command to the matching class, and
 * changes the document in place. The changes cover patient info, the mechanism-of-injury drawing
 * and tourniquets, vitals rows, treatment counters and lists, medication descriptions and the
 * event log. Many branches then call the private addEvent, which appends a DD1380Event built from
 * the command's eventString and date to doc.events.events and returns it as the second half of the
 * result. The returned document is the same instance that was passed in, so any caller holding a
 * reference to it already sees the changes.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.dd1380.valueobject.AllergySelection
import zalrovia.batman.dd1380library.dd1380.valueobject.BattleRosterNumber
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380MechanismOfInjuryModel
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380TourniquetInjury
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac
import zalrovia.batman.dd1380library.dd1380.valueobject.EyeShield
import zalrovia.batman.dd1380library.dd1380.valueobject.InfoDocumentationTime
import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity
import zalrovia.batman.dd1380library.dd1380.valueobject.Splint
import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetInjuryLocation
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType
import zalrovia.batman.dd1380library.id.DD1380DocumentEventId
import zalrovia.batman.dd1380library.id.DD1380VitalsRowId
import zalrovia.batman.exportlibrary.IdService
import camera.batman.dd1380commandslibrary.command.util.RosterStringParser
import java.util.Date

/**
 * Has no fields, so each call works only on the command and document it is given, and one instance
 * can serve any number of documents.
 */
class GetUpdatedDD1380FromCommand {
    /**
     * The branch is chosen by command.type, and the command is then cast to one concrete class, so
     * a command whose type does not match its class fails with ClassCastException. Types not
     * listed fall into the empty else and leave the document unchanged. The event half of the pair
     * stays null unless the chosen branch assigned newEvent through addEvent. Name edits and
     * vitals updates, for example, return null there.
     */
    fun getDD1380(command: DD1380EditCommand, doc: DD1380Document): Pair<DD1380Document, DD1380Event?> {
        // Stays null for plain info edits, drawing edits, updates, removals and count bumps; only
        // branches that call addEvent set it.
        var newEvent: DD1380Event? = null
        when (command.type) {
            DD1380EditCommandType.CHANGE_NAME_COMMAND -> {
                val newName = (command as ChangeNameCommand).text
                doc.info.name = newName
            }

            DD1380EditCommandType.CHANGE_BATTLE_ROSTER_COMMAND -> {
                val battleRoster = (command as ChangeBattleRosterNumberCommand).text
                // The command text is wrapped in BattleRosterNumber as given; this branch does no
                // format check.
                doc.info.battleRosterNumber = BattleRosterNumber(battleRoster)
            }

            DD1380EditCommandType.CHANGE_UNIT_COMMAND -> {
                doc.info.unit = (command as ChangeUnitCommand).text
            }

            DD1380EditCommandType.CHANGE_SERVICE_COMMAND -> {
                doc.info.service = (command as ChangeServiceCommand).service
            }

            DD1380EditCommandType.CHANGE_LAST_FOUR_COMMAND -> {
                val lastFour = (command as ChangeLastFourCommand).text
                // The text is stored in SocialSecurity as given, with no length check in this
                // branch.
                doc.info.ss = SocialSecurity(lastFour)
            }

            DD1380EditCommandType.CHANGE_EVAC_COMMAND -> {
                val currentEvac = doc.info.evac
                val changeEvacCommand = command as ChangeEvacCommand
                val newEvac = changeEvacCommand.evac
                // Evac works as a toggle. Sending the value that is already set clears it back to
                // UNKNOWN, and EXPECTANT is never stored by this branch because it also becomes
                // UNKNOWN. Example: with evac set to A, a command carrying A gives UNKNOWN, while
                // a command carrying B gives B.
                if (currentEvac == newEvac || newEvac == Evac.EXPECTANT) {
                    doc.info.evac = Evac.UNKNOWN
                } else {
                    doc.info.evac = newEvac
                }
            }

            DD1380EditCommandType.CHANGE_BLOOD_TYPE_COMMAND -> {
                doc.info.bloodType = (command as ChangeBloodTypeCommand).bloodType
            }

            DD1380EditCommandType.CHANGE_GENDER_COMMAND -> {
                doc.info.gender = (command as ChangeGenderCommand).gender
            }

            DD1380EditCommandType.CHANGE_ALLERGY_COMMAND -> {
                val changeAllergyCommand = (command as ChangeAllergyCommand)
                // Only indexes 1, 2 and 3 map to an allergy slot. Any other index matches no
                // branch, and the command is dropped without error. The chosen slot gets a new
                // AllergySelection holding the command's name and selected flag.
                when (changeAllergyCommand.index) {
                    1 -> doc.info.allergyOne = AllergySelection(changeAllergyCommand.name, changeAllergyCommand.selected)
                    2 -> doc.info.allergyTwo = AllergySelection(changeAllergyCommand.name, changeAllergyCommand.selected)
                    3 -> doc.info.allergyThree = AllergySelection(changeAllergyCommand.name, changeAllergyCommand.selected)
                }
            }

            DD1380EditCommandType.CHANGE_ALLERGY_OTHER_COMMAND -> {
                val otherAllergy = (command as ChangeOtherAllergyCommand).text
                doc.info.otherAllergy = otherAllergy
            }

            DD1380EditCommandType.CHANGE_DATE_COMMAND -> {
                // InfoDocumentationTime is rebuilt rather than mutated. This branch passes the
                // existing time through, and the time branch below passes the existing date
                // through, so editing one half never clears the other.
                doc.info.timeInfo = InfoDocumentationTime((command as ChangeDateCommand).text, doc.info.timeInfo.time)
            }

            DD1380EditCommandType.CHANGE_TIME_COMMAND -> {
                doc.info.timeInfo = InfoDocumentationTime(doc.info.timeInfo.date, (command as ChangeTimeCommand).text)
            }

            DD1380EditCommandType.ROSTER_UPDATE_EVENT -> {
                // The parser returns a pair. The first value replaces doc.info, and the second
                // replaces doc.ahltaT.
                val pair = RosterStringParser.parseLine((command as UpdateInfoFromRosterCommand).rosterString)
                // timeInfo and evac are copied from the current info onto the parsed info before
                // the swap. A roster update therefore keeps the documented time and the evac
                // choice. Once doc.info is reassigned, the old values can no longer be reached
                // through doc, so these two copies must come first.
                pair.first.timeInfo = doc.info.timeInfo
                pair.first.evac = doc.info.evac
                doc.info = pair.first
                doc.ahltaT = pair.second
            }

            DD1380EditCommandType.CHANGE_AHLTAT_DOB_COMMAND -> {
                doc.ahltaT.dob = (command as ChangeAhltaTDOBCommand).dob
            }

            DD1380EditCommandType.CHANGE_AHLTAT_DODID_COMMAND -> {
                doc.ahltaT.dodId = (command as ChangeAhltaTDODIDCommand).text
            }

            // Four independent if checks compare the command's location with each
            // TourniquetInjuryLocation's location value. A location that matches none of them
            // changes no limb, but the event below is still logged.
            DD1380EditCommandType.CHANGE_TQ_LOCATION -> {
                val changeTqLocationCommand = (command as ChangeTqLocationCommand)
                if (changeTqLocationCommand.location == TourniquetInjuryLocation.RIGHT_ARM.location) {
                    // The limb entry is replaced as a whole. Its time is the command timestamp
                    // only when the stored count is 0; otherwise the earlier time is kept.
                    // Example: a first tourniquet on the right arm, with a stored count of 0,
                    // takes Date(timestamp). A later command while the stored count is 2 keeps the
                    // original time and only updates checked, type and count. The test reads the
                    // count already in the document, not the command's new count.
                    doc.moi.touniquetBody.tqRightArm = DD1380TourniquetInjury(
                        changeTqLocationCommand.checked,
                        if (doc.moi.touniquetBody.tqRightArm.count == 0) Date(changeTqLocationCommand.timestamp) else doc.moi.touniquetBody.tqRightArm.time,
                        TourniquetInjuryLocation.RIGHT_ARM,
                        changeTqLocationCommand.tqType,
                        changeTqLocationCommand.count
                    )
                }
                // Same rule as the right arm: the command timestamp is used only while the stored
                // left-arm count is 0.
                if (changeTqLocationCommand.location == TourniquetInjuryLocation.LEFT_ARM.location) {
                    doc.moi.touniquetBody.tqLeftArm = DD1380TourniquetInjury(
                        changeTqLocationCommand.checked,
                        if (doc.moi.touniquetBody.tqLeftArm.count == 0) Date(changeTqLocationCommand.timestamp) else doc.moi.touniquetBody.tqLeftArm.time,
                        TourniquetInjuryLocation.LEFT_ARM,
                        changeTqLocationCommand.tqType,
                        changeTqLocationCommand.count
                    )
                }
                // Same rule applied to the right leg entry.
                if (changeTqLocationCommand.location == TourniquetInjuryLocation.RIGHT_LEG.location) {
                    doc.moi.touniquetBody.tqRightLeg = DD1380TourniquetInjury(
                        changeTqLocationCommand.checked,
                        if (doc.moi.touniquetBody.tqRightLeg.count == 0) Date(changeTqLocationCommand.timestamp) else doc.moi.touniquetBody.tqRightLeg.time,
                        TourniquetInjuryLocation.RIGHT_LEG,
                        changeTqLocationCommand.tqType,
                        changeTqLocationCommand.count
                    )
                }
                // Same rule applied to the left leg entry.
                if (changeTqLocationCommand.location == TourniquetInjuryLocation.LEFT_LEG.location) {
                    doc.moi.touniquetBody.tqLeftLeg = DD1380TourniquetInjury(
                        changeTqLocationCommand.checked,
                        if (doc.moi.touniquetBody.tqLeftLeg.count == 0) Date(changeTqLocationCommand.timestamp) else doc.moi.touniquetBody.tqLeftLeg.time,
                        TourniquetInjuryLocation.LEFT_LEG,
                        changeTqLocationCommand.tqType,
                        changeTqLocationCommand.count
                    )
                }
                // Logged after the limb update whichever limb changed, if any. The event text
                // comes from the command's eventString, not from the tourniquet data.
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            // Changes no document field; this command only appends an event built from its
            // eventString and date.
            DD1380EditCommandType.ADD_OTHER_TQ -> {
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            // Each mechanism-of-injury branch from artillery through penetrating copies the
            // command's checked value into one boolean and logs an event. Unchecking is therefore
            // logged just like checking.
            DD1380EditCommandType.CHANGE_ARTY_MOI -> {
                val changeArtyMoiCommand = command as ChangeArtyMoiCommand
                doc.moi.injury.artillery = changeArtyMoiCommand.checked
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            DD1380EditCommandType.CHANGE_BURN_MOI -> {
                val changeBurnMoiCommand = command as ChangeBurnMoiCommand
                doc.moi.injury.burn = changeBurnMoiCommand.checked
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            DD1380EditCommandType.CHANGE_GRENADE_MOI -> {
                val changeGrenadeMoiCommand = command as ChangeGrenadeMoiCommand
                doc.moi.injury.grenade = changeGrenadeMoiCommand.checked
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            DD1380EditCommandType.CHANGE_LANDMINE_MOI -> {
                val changeLandmineMoiCommand = command as ChangeLandmineMoiCommand
                doc.moi.injury.landmine = changeLandmineMoiCommand.checked
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            DD1380EditCommandType.CHANGE_RPG_MOI -> {
                val changeRpgMoiCommand = command as ChangeRpgMoiCommand
                doc.moi.injury.rpg = changeRpgMoiCommand.checked
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            DD1380EditCommandType.CHANGE_BLUNT_MOI -> {
                val changeBluntMoiCommand = command as ChangeBluntMoiCommand
                doc.moi.injury.blunt = changeBluntMoiCommand.checked
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            DD1380EditCommandType.CHANGE_FALL_MOI -> {
                val changeFallMoiCommand = command as ChangeFallMoiCommand
                doc.moi.injury.fall = changeFallMoiCommand.checked
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            DD1380EditCommandType.CHANGE_GSW_MOI -> {
                val changeGswMoiCommand = command as ChangeGswMoiCommand
                doc.moi.injury.gsw = changeGswMoiCommand.checked
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            DD1380EditCommandType.CHANGE_MVC_MOI -> {
                val changeMvcMoiCommand = command as ChangeMvcMoiCommand
                doc.moi.injury.mvc = changeMvcMoiCommand.checked
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            DD1380EditCommandType.CHANGE_IED_MOI -> {
                val changeIedMoiCommand = command as ChangeIedMoiCommand
                doc.moi.injury.ied = changeIedMoiCommand.checked
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            DD1380EditCommandType.CHANGE_OTHER_MOI -> {
                val changeOtherMoiCommand = command as ChangeOtherMoiCommand
                doc.moi.injury.other = changeOtherMoiCommand.checked
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            DD1380EditCommandType.CHANGE_PENETRATING_MOI -> {
                val changePenetrating = command as ChangePenetratingCommand
                doc.moi.injury.penetrating = changePenetrating.checked
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }

            DD1380EditCommandType.CHANGE_DRAW_VIEW -> {
                // The drawing keeps three parallel lists: shapes, colorList and labelList. Index i
                // in each list describes the same stroke, so every branch that adds or removes a
                // stroke changes all three together. shapes is typed as a read-only List and is
                // cast to MutableList here, which assumes the list behind it is mutable at
                // runtime.
                val changeDrawViewCommand = command as ChangeDrawViewCommand
                (doc.moi.drawing.shapes as MutableList<List<SimplePoint>>).add(changeDrawViewCommand.pointList)
                doc.moi.drawing.colorList.add(changeDrawViewCommand.color)
                // The label defaults to the color's toString. It is replaced by the text of the
                // first item from DD1380MechanismOfInjuryModel.getItems() whose color equals the
                // stroke's color. The break stops at the first match, so when two items share a
                // color, the earlier one's text wins.
                var text = changeDrawViewCommand.color.toString()
                for (tempItem in DD1380MechanismOfInjuryModel.getItems()) {
                    if (tempItem.color == changeDrawViewCommand.color) {
                        text = tempItem.text
                        break
                    }
                }
                doc.moi.drawing.labelList.add(text)
            }

            DD1380EditCommandType.UNDO_DRAW_VIEW -> {
                // Undo removes the last stroke from all three lists. The guard checks only shapes
                // and relies on the three lists having the same length. On an empty drawing
                // nothing happens.
                if (doc.moi.drawing.shapes.isNotEmpty()) {
                    (doc.moi.drawing.shapes as MutableList).removeAt(doc.moi.drawing.shapes.size - 1)
                    doc.moi.drawing.labelList.removeAt(doc.moi.drawing.labelList.size - 1)
                    doc.moi.drawing.colorList.removeAt(doc.moi.drawing.colorList.size - 1)
                }
            }

            // All three lists are cleared together, so their lengths stay equal at zero.
            DD1380EditCommandType.CLEAR_DRAW_VIEW -> {
                (doc.moi.drawing.shapes as MutableList).clear()
                doc.moi.drawing.labelList.clear()
                doc.moi.drawing.colorList.clear()
            }

            DD1380EditCommandType.REMOVE_DRAW_POINT -> {
                val removeDrawPoint = command as RemoveDrawPointCommand
                // An index equal to or above the number of strokes leaves the drawing unchanged. A
                // smaller index removes that stroke from each of the three lists and shifts later
                // strokes down by one. Example: with 3 strokes, index 1 removes the middle one,
                // and the stroke that was at index 2 becomes index 1.
                if (removeDrawPoint.index < doc.moi.drawing.shapes.size) {
                    (doc.moi.drawing.shapes as MutableList).removeAt(removeDrawPoint.index)
                    doc.moi.drawing.labelList.removeAt(removeDrawPoint.index)
                    doc.moi.drawing.colorList.removeAt(removeDrawPoint.index)
                }
            }
            DD1380EditCommandType.SET_K9_BODY_TYPE -> {
                // drawing is replaced with a copy that differs only in k9body. Shapes, colors and
                // labels carry over unchanged.
                doc.moi.drawing = doc.moi.drawing.copy(k9body = (command as ChangedK9BodyType).checked)
            }
            DD1380EditCommandType.LONG_LOG_VITALS -> {
                // bpMethod must be non-null for the BloodPressure to be built.
                val logVitalsCommand = command as LongLogVitalsCommand
                // The new row gets a fresh id from IdService, and its vitalNum comes from the
                // command. The update and remove branches below find rows by that vitalNum, not by
                // id.
                doc.signsAndSymptoms.rows.add(
                    DD1380VitalsRow(
                        DD1380VitalsRowId(IdService.generateId()),
                        logVitalsCommand.vitalNum,
                        command.documentId,
                        Date(logVitalsCommand.timestamp),
                        logVitalsCommand.avpu,
                        logVitalsCommand.heartRate,
                        logVitalsCommand.spo2,
                        logVitalsCommand.resp,
                        BloodPressure(logVitalsCommand.systolicBp, logVitalsCommand.diastolicBp, logVitalsCommand.bpMethod!!),
                        logVitalsCommand.pain,
                        logVitalsCommand.etco2,
                        logVitalsCommand.temp,
                        logVitalsCommand.ibp
                    )
                )
                // vitalCount is a Short; adding 1 yields an Int, so toShort converts it back, and
                // past 32767 it wraps to -32768. This branch bumps the count itself.
                // INCREMENT_VITAL_COUNT below does the same bump without adding a row.
                doc.signsAndSymptoms.vitalCount = (doc.signsAndSymptoms.vitalCount + 1).toShort()
                // Log the vitals command to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            // An update keeps the row's id and rebuilds every other field from the command. The
            // old row is removed and the new one appended, so an edited row moves to the end of
            // rows, and this code does not keep rows in vitalNum order.
            DD1380EditCommandType.LONG_UPDATE_VITALS -> {
                val updateCommand = command as LongUpdateVitalsCommand
                var currentRow: DD1380VitalsRow? = null
                // The forEach with the null guard picks the first row whose vitalNum matches.
                // Later rows with the same number are ignored.
                doc.signsAndSymptoms.rows.forEach { if (currentRow == null && it.vitalNum == updateCommand.vitalNum) currentRow = it }
                doc.signsAndSymptoms.rows.remove(currentRow)
                // If no row has the given vitalNum, currentRow is still null here. The remove call
                // above then finds nothing, and the !! on currentRow throws NullPointerException.
                doc.signsAndSymptoms.rows.add(
                    DD1380VitalsRow(
                        currentRow!!.id,
                        updateCommand.vitalNum,
                        command.documentId,
                        Date(updateCommand.timestamp),
                        updateCommand.avpu,
                        updateCommand.heartRate,
                        updateCommand.spo2,
                        updateCommand.resp,
                        BloodPressure(updateCommand.systolicBp, updateCommand.diastolicBp, updateCommand.bpMethod!!),
                        updateCommand.pain,
                        updateCommand.etco2,
                        updateCommand.temp,
                        updateCommand.ibp
                    )
                )
            }
            DD1380EditCommandType.REMOVE_VITALS -> {
                val removeCommand = command as RemoveVitalsCommand
                var currentRow: DD1380VitalsRow? = null
                // Uses the same first-match lookup by vitalNum as the update branch.
                doc.signsAndSymptoms.rows.forEach { if (currentRow == null && it.vitalNum == removeCommand.vitalNum) currentRow = it }
                // With no match, rows is left as it was. vitalCount is not changed by a removal in
                // either case.
                if (currentRow != null) {
                    doc.signsAndSymptoms.rows.remove(currentRow)
                }
            }
            // Bumps vitalCount without touching rows, using the same Short round-trip as logging
            // vitals.
            DD1380EditCommandType.INCREMENT_VITAL_COUNT -> {
                doc.signsAndSymptoms.vitalCount = (doc.signsAndSymptoms.vitalCount + 1).toShort()
            }
            DD1380EditCommandType.CHANGE_EXTREMITY -> {
                val changeCommand = command as ChangeExtremityCommand
                // The tourniquet, dressing and needle counters move by one per command: checked
                // adds 1 and unchecked subtracts 1. Example: two checks and then one uncheck take
                // extremity from 0 to 1. The value is not clamped, so an uncheck while the count
                // is 0 gives -1.
                doc.treatments.tourniquetTreatment.extremity = doc.treatments.tourniquetTreatment.extremity + if (changeCommand.checked) 1 else -1
                // Log the change in tourniquet treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_JUNCTIONAL -> {
                val changeCommand = command as ChangeJunctionalCommand
                doc.treatments.tourniquetTreatment.junctional = doc.treatments.tourniquetTreatment.junctional + if (changeCommand.checked) 1 else -1
                // Log the change in tourniquet treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_TRUNCAL -> {
                val changeCommand = command as ChangeTruncalCommand
                doc.treatments.tourniquetTreatment.truncal = doc.treatments.tourniquetTreatment.truncal + if (changeCommand.checked) 1 else -1
                // Log the change in tourniquet treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            // Free-text fields like this one are overwritten with the command text and, like the
            // counters, still logged as an event.
            DD1380EditCommandType.CHANGE_OTHER_TQ -> {
                val changeCommand = command as ChangeOtherTqCommand
                doc.treatments.tourniquetTreatment.toruniquetType = changeCommand.text
                // Log the change in tourniquet treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            // The dressing counters hemostatic, pressure and other follow the same
            // plus-or-minus-one rule as the tourniquet counters.
            DD1380EditCommandType.CHANGE_HEMOSTATIC -> {
                val changeCommand = command as ChangeHemostaticCommand
                doc.treatments.dressing.hemostatic = doc.treatments.dressing.hemostatic + if (changeCommand.checked) 1 else -1
                // Log the change in dressing treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_PRESSURE -> {
                val changeCommand = command as ChangePressureCommand
                doc.treatments.dressing.pressure = doc.treatments.dressing.pressure + if (changeCommand.checked) 1 else -1
                // Log the change in dressing treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_OTHER_DRESSING -> {
                val changeCommand = command as ChangeOtherDressingCommand
                doc.treatments.dressing.other = doc.treatments.dressing.other + if (changeCommand.checked) 1 else -1
                // Log the change in dressing treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_OTHER_DRESSING_TEXT -> {
                val changeCommand = command as ChangeOtherDressingTextCommand
                doc.treatments.dressing.type = changeCommand.text
                // Log the change in dressing treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            // The airway fields intact, npa, cric, ettube and sga are plain booleans set from
            // checked, unlike the counting fields above.
            DD1380EditCommandType.CHANGE_INTACT -> {
                val changeCommand = command as ChangeIntactCommand
                doc.treatments.incision.intact = changeCommand.checked
                // Log the change in incision treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_NPA -> {
                val changeCommand = command as ChangeNPACommand
                doc.treatments.incision.npa = changeCommand.checked
                // Log the change in incision treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_CRIC -> {
                val changeCommand = command as ChangeCRICCommand
                doc.treatments.incision.cric = changeCommand.checked
                // Log the change in incision treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_ET_TUBE -> {
                val changeCommand = command as ChangeETTubeCommand
                doc.treatments.incision.ettube = changeCommand.checked
                // Log the change in incision treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_SGA -> {
                val changeCommand = command as ChangeSGACommand
                doc.treatments.incision.sga = changeCommand.checked
                // Log the change in incision treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_OTHER_AIRWAY -> {
                val changeCommand = command as ChangeOtherAirwayCommand
                doc.treatments.incision.type = changeCommand.text
                // Log the change in incision treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            // o2 is a boolean set from checked. needleD, fingerThor, chestTube and chestSeal below
            // are counters adjusted by plus or minus one.
            DD1380EditCommandType.CHANGE_O2 -> {
                val changeCommand = command as ChangeO2Command
                doc.treatments.needle.o2 = changeCommand.checked
                // Log the change in needle treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_NEEDLE_D -> {
                val changeCommand = command as ChangeNeedleDCommand
                doc.treatments.needle.needleD = doc.treatments.needle.needleD + if (changeCommand.checked) 1 else -1
                // Log the change in needle treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_FINGER_THOR -> {
                val changeCommand = command as ChangeFingerThor
                doc.treatments.needle.fingerThor = doc.treatments.needle.fingerThor + if (changeCommand.checked) 1 else -1
                // Log the change in needle treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_CHEST_TUBE -> {
                val changeCommand = command as ChangeChestTubeCommand
                doc.treatments.needle.chestTube = doc.treatments.needle.chestTube + if (changeCommand.checked) 1 else -1
                // Log the change in needle treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_CHEST_SEAL -> {
                val changeCommand = command as ChangeChestSealCommand
                doc.treatments.needle.chestSeal = doc.treatments.needle.chestSeal + if (changeCommand.checked) 1 else -1
                // Log the change in needle treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_OTHER_BREATHING -> {
                val changeCommand = command as ChangeOtherBreathingCommand
                doc.treatments.needle.type = changeCommand.text
                // Log the change in needle treatment to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            // The treatment's type decides which list it joins. Fluids and blood products live
            // under doc.treatments, while antibiotic, analgesic and other live under doc.med. Any
            // other type adds nothing and logs no event.
            DD1380EditCommandType.LOG_MED_TREATMENT -> {
                val logMedTreatmentCommand = command as LogMedTreatmentCommand
                val newTreatment = logMedTreatmentCommand.treatment
                // The doc.med lists are cast to MutableList before adding, which assumes the lists
                // behind them are mutable at runtime.
                when (newTreatment.type) {
                    TreatmentType.FLUIDS -> {
                        doc.treatments.fluids.add(newTreatment)
                        newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
                    }
                    TreatmentType.BLOOD_PRODUCT -> {
                        doc.treatments.bloodProducts.add(newTreatment)
                        newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
                    }
                    TreatmentType.ANTIBIOTIC -> {
                        (doc.med.antibioticTreatments as MutableList<DD1380Treatment>).add(newTreatment)
                        // Log the new treatment to events
                        newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
                    }
                    TreatmentType.ANALGESIC -> {
                        (doc.med.analgesicTreatments as MutableList<DD1380Treatment>).add(newTreatment)
                        // Log the new treatment to events
                        newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
                    }
                    TreatmentType.OTHER -> {
                        (doc.med.otherTreatments as MutableList<DD1380Treatment>).add(newTreatment)
                        // Log the new treatment to events
                        newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
                    }
                    else -> {
                    }
                }
            }
            // An update replaces the stored treatment that has the same id.unique in the list
            // chosen by the treatment's type, then appends the new one. If nothing matches, the
            // update simply adds the treatment. No event is logged. The trailing comma after the
            // enum constant leaves a one-entry condition list.
            DD1380EditCommandType.UPDATE_MED_TREATMENT,
            -> {
                // pick the list for this treatment type so the old item is removed
                val updateMedTreatmentCommand = command as UpdateMedTreatmentCommand

                // Types outside these five give null, and the !! below then throws
                // NullPointerException, so this command must carry one of the five types.
                val list = when (updateMedTreatmentCommand.treatment.type) {
                    TreatmentType.ANALGESIC -> doc.med.analgesicTreatments
                    TreatmentType.ANTIBIOTIC -> doc.med.antibioticTreatments
                    TreatmentType.BLOOD_PRODUCT -> doc.treatments.bloodProducts
                    TreatmentType.FLUIDS -> doc.treatments.fluids
                    TreatmentType.OTHER -> doc.med.otherTreatments
                    else -> null
                }

                // The first match by id.unique wins, using the same guarded forEach as the vitals
                // lookups.
                var currentTreatment: DD1380Treatment? = null
                list?.forEach {
                    if (currentTreatment == null && it.id.unique == updateMedTreatmentCommand.treatment.id.unique) {
                        currentTreatment = it
                    }
                }

                val treatments = list!! as MutableList<DD1380Treatment>
                if (currentTreatment != null) {
                    treatments.remove(currentTreatment)
                }
                // The new treatment is appended whether or not an old entry was found, so an
                // updated treatment moves to the end of its list.
                treatments.add(updateMedTreatmentCommand.treatment)
            }

            // Same routing as LOG_MED_TREATMENT, but for the LogCustomMedTreatmentCommand class.
            // Every matched type logs an event, and any other type adds nothing.
            DD1380EditCommandType.LOG_CUSTOM_MED_TREATMENT -> {
                val newTreatment = (command as LogCustomMedTreatmentCommand).treatment
                when (newTreatment.type) {
                    TreatmentType.FLUIDS -> {
                        doc.treatments.fluids.add(newTreatment)
                        newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
                    }
                    TreatmentType.BLOOD_PRODUCT -> {
                        doc.treatments.bloodProducts.add(newTreatment)
                        newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
                    }
                    TreatmentType.ANTIBIOTIC -> {
                        (doc.med.antibioticTreatments as MutableList<DD1380Treatment>).add(newTreatment)
                        // Log the new treatment to events
                        newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
                    }
                    TreatmentType.ANALGESIC -> {
                        (doc.med.analgesicTreatments as MutableList<DD1380Treatment>).add(newTreatment)
                        // Log the new treatment to events
                        newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
                    }
                    TreatmentType.OTHER -> {
                        (doc.med.otherTreatments as MutableList<DD1380Treatment>).add(newTreatment)
                        // Log the new treatment to events
                        newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
                    }
                    else -> {
                    }
                }
            }

            // Same replace-by-id steps as UPDATE_MED_TREATMENT, but for
            // UpdateCustomMedTreatmentCommand; again no event is logged.
            DD1380EditCommandType.UPDATE_CUSTOM_MED_TREATMENT -> {
                // pick the list for this treatment type so the old item is removed
                val updateMedTreatmentCommand = command as UpdateCustomMedTreatmentCommand

                // As in the other update branch, a type outside these five gives null, and the !!
                // below throws.
                val list = when (updateMedTreatmentCommand.treatment.type) {
                    TreatmentType.ANALGESIC -> doc.med.analgesicTreatments
                    TreatmentType.ANTIBIOTIC -> doc.med.antibioticTreatments
                    TreatmentType.BLOOD_PRODUCT -> doc.treatments.bloodProducts
                    TreatmentType.FLUIDS -> doc.treatments.fluids
                    TreatmentType.OTHER -> doc.med.otherTreatments
                    else -> null
                }

                var currentTreatment: DD1380Treatment? = null
                list?.forEach {
                    if (currentTreatment == null && it.id.unique == updateMedTreatmentCommand.treatment.id.unique) {
                        currentTreatment = it
                    }
                }

                val treatments = list!! as MutableList<DD1380Treatment>
                if (currentTreatment != null) {
                    treatments.remove(currentTreatment)
                }
                treatments.add(updateMedTreatmentCommand.treatment)
            }

            // Removal knows only the id, not the type, so five lists are searched in a fixed
            // order: bloodProducts, fluids, analgesic, antibiotic, other. Each later search runs
            // only while nothing has been found, so list ends up pointing at the list that holds
            // the match. Example: an analgesic id is not found in bloodProducts or fluids but is
            // found in analgesicTreatments, and the antibiotic and other searches are skipped. If
            // no list holds the id, nothing is removed.
            DD1380EditCommandType.REMOVE_MED_TREATMENT -> {

                val removeCommand = command as RemoveMedTreatmentCommand
                // Declared as a reassignable List so it can point at each candidate list in turn;
                // the removal below casts it to MutableList.
                var list: List<DD1380Treatment> = doc.treatments.bloodProducts
                var currentTreatment: DD1380Treatment? = null

                list.forEach {
                    if (currentTreatment == null && it.id.unique == removeCommand.treatmentId.unique) {
                        currentTreatment = it
                    }
                }

                if (currentTreatment == null) {
                    list = doc.treatments.fluids
                    list.forEach {
                        if (currentTreatment == null && it.id.unique == removeCommand.treatmentId.unique) {
                            currentTreatment = it
                        }
                    }
                }

                if (currentTreatment == null) {
                    list = doc.med.analgesicTreatments
                    list.forEach {
                        if (currentTreatment == null && it.id.unique == removeCommand.treatmentId.unique) {
                            currentTreatment = it
                        }
                    }
                }

                if (currentTreatment == null) {
                    list = doc.med.antibioticTreatments
                    list.forEach {
                        if (currentTreatment == null && it.id.unique == removeCommand.treatmentId.unique) {
                            currentTreatment = it
                        }
                    }
                }

                if (currentTreatment == null) {
                    list = doc.med.otherTreatments
                    list.forEach {
                        if (currentTreatment == null && it.id.unique == removeCommand.treatmentId.unique) {
                            currentTreatment = it
                        }
                    }
                }

                // remove from the list the treatment was found in
                if (currentTreatment != null) {
                    (list as MutableList<DD1380Treatment>).remove(currentTreatment)
                }
            }
            // Medication description fields such as combatPillPack are set from the command, and
            // each change is logged.
            DD1380EditCommandType.CHANGE_COMBAT_PILL_PACK -> {
                val changeCommand = command as ChangeCombatPillPackCommand
                doc.med.description.combatPillPack = changeCommand.checked
                // Log the change in med description to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_EYE_SHIELD -> {
                val changeCommand = command as ChangeEyeShieldCommand
                // Both sides are rebuilt from one command. The first argument is true only when
                // rightSide is false and checked is true; the second only when rightSide and
                // checked are both true. Example: rightSide true with checked true gives
                // EyeShield(false, true); rightSide false with checked true gives (true, false);
                // checked false gives (false, false). Setting one side therefore clears the other.
                doc.med.description.eyeShield = EyeShield(
                    !changeCommand.rightSide && changeCommand.checked,
                    changeCommand.rightSide && changeCommand.checked
                )
                // Log the change in med description to events
                if (changeCommand.rightSide) {
                    newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
                } else {
                    newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
                }

            }
            DD1380EditCommandType.CHANGE_SPLINT -> {
                val changeCommand = command as ChangeSplintCommand
                // The splint entry is replaced, taking the command's checked and pulsePresent
                // values together.
                doc.med.description.splint = Splint(changeCommand.checked, changeCommand.pulsePresent)
                // Log the change in med description to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_HYPOTHERMIA -> {
                val changeCommand = command as ChangeHypothermiaCommand
                doc.med.description.hypothermia = changeCommand.checked
                // Log the change in med description to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            DD1380EditCommandType.CHANGE_NOTES -> {
                val changeCommand = command as ChangeNotesCommand
                doc.med.description.notes = changeCommand.text
                // Log the change in med description to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            // Custom events take their eventId and timestamp from the command. The timestamp fills
            // both the id's date and the event's own time. The event goes straight into
            // doc.events.events rather than through addEvent.
            DD1380EditCommandType.ADD_CUSTOM_EVENT -> {
                val addCommand = command as AddCustomEventCommand
                val newEvent = DD1380Event(
                    DD1380DocumentEventId(addCommand.eventId, Date(addCommand.timestamp), 0),
                    addCommand.documentId,
                    addCommand.text,
                    Date(addCommand.timestamp),
                    true
                )
                doc.events.events.add(newEvent)
            }
            // The edited event is rebuilt from the command and matched to the stored event by
            // id.unique. The stored event is removed and the new one appended, so an edited event
            // moves to the end of the list. With no match, the edit simply adds the event.
            DD1380EditCommandType.EDIT_CUSTOM_EVENT -> {
                val updateCommand = command as EditCustomEventCommand
                val updatedEvent = DD1380Event(
                    DD1380DocumentEventId(updateCommand.eventId, Date(updateCommand.timestamp), 0),
                    updateCommand.documentId,
                    updateCommand.text,
                    Date(updateCommand.timestamp),
                    true
                )
                var eventToUpdate: DD1380Event? = null
                doc.events.events.forEach {
                    if (eventToUpdate == null && it.id.unique == updatedEvent.id.unique) {
                        eventToUpdate = it
                    }
                }
                if (eventToUpdate != null) {
                    doc.events.events.remove(eventToUpdate)
                }
                doc.events.events.add(updatedEvent)
            }
            DD1380EditCommandType.REMOVE_CUSTOM_EVENT -> {
                val removeCommand = command as RemoveCustomEventCommand
                var eventToRemove : DD1380Event? = null
                doc.events.events.forEach {
                    // Here id.unique is compared directly with the command's eventId, without
                    // building a DD1380DocumentEventId as the edit branch does. Only the first
                    // match is removed.
                    if (eventToRemove == null && it.id.unique == removeCommand.eventId) {
                        eventToRemove = it
                    }
                }
                if (eventToRemove != null) {
                    doc.events.events.remove(eventToRemove)
                }
            }
            // Records the handoff only as an event; no document field is changed.
            DD1380EditCommandType.CHANGE_HANDOFF -> {
                val changeCommand = command as ChangeHandoffCommand
                // Log the handoff to events
                newEvent = addEvent(LogDocumentEventCommand(command.documentId, command.eventString, command.date), doc)
            }
            else -> {
            }
        }
        // doc is the same object that was passed in, now changed. The pair bundles it with the
        // logged event, if there was one.
        return Pair(doc, newEvent)
    }

    /**
     * Builds an event with a fresh IdService id, appends it to the document's event list and
     * returns that same object. The id's date is the current clock time from Date(), while the
     * event's own time is the command's timestamp, so the two differ whenever the command's date
     * is not the present moment.
     */
    private fun addEvent(command: LogDocumentEventCommand, doc: DD1380Document): DD1380Event {
        val newEvent = DD1380Event(
            DD1380DocumentEventId(IdService.generateId(), Date(), 0),
            command.documentId,
            command.message,
            command.timestamp,
            true
        )
        // Appending here is what makes the event part of the document; callers receive the same
        // object that was appended.
        doc.events.events.add(newEvent)
        return newEvent
    }
}
