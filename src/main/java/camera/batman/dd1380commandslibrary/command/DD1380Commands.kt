/*
 * Turns DD1380 edit commands to and from a compact string form, and reduces a command history to
 * its net effect. generateCommandString writes a prefix character, the type ordinal, the document
 * id bytes, a hash and packed time bytes, one Latin-1 character per byte, then appends the
 * command's data text. commandFromData works the other way: given a type, document id and date
 * that have already been split off, it picks the command class by type ordinal. minimizeCommands
 * replays a sorted history and keeps only the latest state of keyed entries plus the draw strokes
 * that survive. bytesToTime turns five packed time bytes into epoch milliseconds.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType
import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentService
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac
import zalrovia.batman.dd1380library.dd1380.valueobject.Gender
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.exportlibrary.qr.QRMapperHelper

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.UUID

/**
 * Converts time bytes (years since 2017, month, day, hour, minute) to epoch milliseconds
 */
fun bytesToTime(timebytes: ByteArray) : Long {
    // Calendar.getInstance starts at the current moment in the default time zone, and only the
    // five fields set below are overwritten.
    val c = Calendar.getInstance()

    // Byte plus Int widens to Int, so the first byte is an offset from 2017 and a byte of 0 gives
    // 2017. Bytes are signed, so a stored value above 127 would come through negative.
    c.set(Calendar.YEAR, timebytes[0] + 2017)
    // The byte goes to Calendar.MONTH unchanged, and Calendar counts months from 0, so the
    // encoder's month numbering has to match that.
    c.set(Calendar.MONTH, timebytes[1].toInt())
    c.set(Calendar.DAY_OF_MONTH, timebytes[2].toInt())
    c.set(Calendar.HOUR_OF_DAY, timebytes[3].toInt())
    c.set(Calendar.MINUTE, timebytes[4].toInt())

    return c.timeInMillis
}

/**
 * Command string: prefix, type, document id, hash, time stamp, command data
 */
fun generateCommandString(prefix: Char, command: DD1380EditCommand, hash: ByteArray) : String {
    // The type is sent as its enum ordinal in one byte, so it only round-trips while the ordinal
    // fits in a byte and the enum order is unchanged; commandFromData compares against the same
    // ordinals.
    val type = byteArrayOf(command.type.ordinal.toByte())
    val docId = UuidUtil.getBytesFromUUID(UUID.fromString(command.documentId.unique))
    val time = QRMapperHelper.dateTimeToBytes(command.date.time)
    // The time bytes are copied element by element into a plain ByteArray so they can be decoded
    // as a String below.
    val timeBytes = ByteArray(time.count())
    for (idx in 0 until time.count()) timeBytes[idx] = time[idx]

    // Latin-1 maps each byte value 0–255 to exactly one char, so every byte becomes one character
    // and the character counts equal the byte counts, which keeps each leading field at its byte
    // width.
    val typeString = String(type, Charset.forName("latin1"))
    val docIdString = String(docId, Charset.forName("latin1"))
    val hashString = String(hash, Charset.forName("latin1"))
    val timeString = String(timeBytes, Charset.forName("latin1"))

    // Only the trailing data text has no fixed width, so a reader must know the widths of the
    // earlier fields to find where the data begins.
    return "$prefix$typeString$docIdString$hashString$timeString${command.data}"
}

/**
 * Builds the concrete command for a type ordinal and its data text. numberToName is passed only to
 * the two med treatment parsers, and the allergy, tourniquet location and added tourniquet parsers
 * are given no date.
 */
fun commandFromData(data: String, type: Int, docId: DD1380DocumentId,
                            date: Date, numberToName: List<String>?) : DD1380EditCommand {
    var type = type
    var data = data
    // An unknown type means the type byte is still the first character of the data
    if (type == DD1380EditCommandType.UNKNOWN.ordinal) {
        // Takes the first UTF-8 byte as the type, which matches the character only when that
        // character is single-byte; an empty data string throws here.
        type = data.toByteArray(Charsets.UTF_8)[0].toInt()
        // The type character is dropped so that what remains is the command's own data.
        data = data.substring(1)
    }

    when {
        // Branches are checked top to bottom and the first matching ordinal returns; each one
        // passes the data to that command's constructor or fromData parser.
        type == DD1380EditCommandType.CHANGE_NAME_COMMAND.ordinal -> return ChangeNameCommand(data, docId, date)
        type == DD1380EditCommandType.CHANGE_BATTLE_ROSTER_COMMAND.ordinal -> return ChangeBattleRosterNumberCommand(data, docId, date)
        type == DD1380EditCommandType.CHANGE_LAST_FOUR_COMMAND.ordinal -> return ChangeLastFourCommand(data, docId, date)
        type == DD1380EditCommandType.CHANGE_ALLERGY_OTHER_COMMAND.ordinal -> return ChangeOtherAllergyCommand(data, docId, date)
        type == DD1380EditCommandType.CHANGE_DATE_COMMAND.ordinal -> return ChangeDateCommand(data, docId, date)
        type == DD1380EditCommandType.CHANGE_TIME_COMMAND.ordinal -> return ChangeTimeCommand(data, docId, date)
        // The data is a decimal index into DocumentService.values(), so "2" picks the third
        // constant. Non-numeric text throws NumberFormatException, and an index out of range
        // throws ArrayIndexOutOfBoundsException.
        type == DD1380EditCommandType.CHANGE_SERVICE_COMMAND.ordinal -> return ChangeServiceCommand(DocumentService.values()[data.toInt()], docId, date)
        type == DD1380EditCommandType.CHANGE_EVAC_COMMAND.ordinal -> return ChangeEvacCommand(Evac.fromString(data), docId, date)
        type == DD1380EditCommandType.CHANGE_BLOOD_TYPE_COMMAND.ordinal -> return ChangeBloodTypeCommand(BloodType.fromString(data), docId, date)
        type == DD1380EditCommandType.CHANGE_GENDER_COMMAND.ordinal -> return ChangeGenderCommand(Gender.fromString(data), docId, date)
        type == DD1380EditCommandType.CHANGE_ALLERGY_COMMAND.ordinal -> return ChangeAllergyCommand.fromData(data, docId)
        type == DD1380EditCommandType.CHANGE_UNIT_COMMAND.ordinal -> return ChangeUnitCommand(data, docId, date)
        type == DD1380EditCommandType.ROSTER_UPDATE_EVENT.ordinal -> return UpdateInfoFromRosterCommand(data, docId, date)
        type == DD1380EditCommandType.CHANGE_AHLTAT_DOB_COMMAND.ordinal -> return ChangeAhltaTDOBCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.CHANGE_AHLTAT_DODID_COMMAND.ordinal -> return ChangeAhltaTDODIDCommand(data, docId, date)
        // Flag commands treat exactly "1" as true; any other text, including an empty string or
        // "true", gives false.
        type == DD1380EditCommandType.CHANGE_ARTY_MOI.ordinal -> return ChangeArtyMoiCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_BURN_MOI.ordinal -> return ChangeBurnMoiCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_GRENADE_MOI.ordinal -> return ChangeGrenadeMoiCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_LANDMINE_MOI.ordinal -> return ChangeLandmineMoiCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_RPG_MOI.ordinal -> return ChangeRpgMoiCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_BLUNT_MOI.ordinal -> return ChangeBluntMoiCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_FALL_MOI.ordinal -> return ChangeFallMoiCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_GSW_MOI.ordinal -> return ChangeGswMoiCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_MVC_MOI.ordinal -> return ChangeMvcMoiCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_IED_MOI.ordinal -> return ChangeIedMoiCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_OTHER_MOI.ordinal -> return ChangeOtherMoiCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_PENETRATING_MOI.ordinal -> return ChangePenetratingCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_TQ_LOCATION.ordinal -> return ChangeTqLocationCommand.fromData(data, docId)
        type == DD1380EditCommandType.ADD_OTHER_TQ.ordinal -> return AddOtherTqCommand.fromData(data, docId)
        type == DD1380EditCommandType.CHANGE_DRAW_VIEW.ordinal -> return ChangeDrawViewCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.CLEAR_DRAW_VIEW.ordinal -> return ClearDrawViewCommand(docId, date)
        type == DD1380EditCommandType.UNDO_DRAW_VIEW.ordinal -> return UndoDrawViewCommand(docId, date)
        // The data is the decimal index of the stroke to remove; non-numeric text throws
        // NumberFormatException.
        type == DD1380EditCommandType.REMOVE_DRAW_POINT.ordinal -> return RemoveDrawPointCommand(docId, data.toInt(), date)
        type == DD1380EditCommandType.SET_K9_BODY_TYPE.ordinal -> return ChangedK9BodyType(data == "1", docId, date)
        type == DD1380EditCommandType.LOG_VITALS.ordinal -> return LogVitalsCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.UPDATE_VITALS.ordinal -> return UpdateVitalsCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.LONG_LOG_VITALS.ordinal -> return LongLogVitalsCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.LONG_UPDATE_VITALS.ordinal -> return LongUpdateVitalsCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.REMOVE_VITALS.ordinal -> return RemoveVitalsCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.INCREMENT_VITAL_COUNT.ordinal -> return IncrementVitalCommand(docId, date)
        type == DD1380EditCommandType.CHANGE_EXTREMITY.ordinal -> return ChangeExtremityCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_JUNCTIONAL.ordinal -> return ChangeJunctionalCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_TRUNCAL.ordinal -> return ChangeTruncalCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_HEMOSTATIC.ordinal -> return ChangeHemostaticCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_PRESSURE.ordinal -> return ChangePressureCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_OTHER_DRESSING.ordinal -> return ChangeOtherDressingCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_INTACT.ordinal -> return ChangeIntactCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_NPA.ordinal -> return ChangeNPACommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_CRIC.ordinal -> return ChangeCRICCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_ET_TUBE.ordinal -> return ChangeETTubeCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_SGA.ordinal -> return ChangeSGACommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_O2.ordinal -> return ChangeO2Command(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_NEEDLE_D.ordinal -> return ChangeNeedleDCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_FINGER_THOR.ordinal -> return ChangeFingerThor(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_CHEST_TUBE.ordinal -> return ChangeChestTubeCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_CHEST_SEAL.ordinal -> return ChangeChestSealCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_OTHER_TQ.ordinal -> return ChangeOtherTqCommand(data, docId, date)
        type == DD1380EditCommandType.CHANGE_OTHER_DRESSING_TEXT.ordinal -> return ChangeOtherDressingTextCommand(data, docId, date)
        type == DD1380EditCommandType.CHANGE_OTHER_AIRWAY.ordinal -> return ChangeOtherAirwayCommand(data, docId, date)
        type == DD1380EditCommandType.CHANGE_OTHER_BREATHING.ordinal -> return ChangeOtherBreathingCommand(data, docId, date)
        type == DD1380EditCommandType.LOG_MED_TREATMENT.ordinal -> return LogMedTreatmentCommand.fromData(data, docId, date, numberToName)
        type == DD1380EditCommandType.UPDATE_MED_TREATMENT.ordinal -> return UpdateMedTreatmentCommand.fromData(data, docId, date, numberToName)
        type == DD1380EditCommandType.LOG_CUSTOM_MED_TREATMENT.ordinal -> return LogCustomMedTreatmentCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.UPDATE_CUSTOM_MED_TREATMENT.ordinal -> return UpdateCustomMedTreatmentCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.REMOVE_MED_TREATMENT.ordinal -> return RemoveMedTreatmentCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.CHANGE_COMBAT_PILL_PACK.ordinal -> return ChangeCombatPillPackCommand(data == "1", docId, date)
        type == DD1380EditCommandType.CHANGE_HYPOTHERMIA.ordinal -> return ChangeHypothermiaCommand(data == "1", docId, date)
        // Two flags are packed as two characters: "10" gives true for the first argument and false
        // for the one after docId. Data shorter than two characters throws.
        type == DD1380EditCommandType.CHANGE_EYE_SHIELD.ordinal -> return ChangeEyeShieldCommand(data[0] == '1', docId, data[1] == '1', date)
        // The second character has three values: '2' means null, '1' true and anything else false,
        // so "12" gives true and null.
        type == DD1380EditCommandType.CHANGE_SPLINT.ordinal -> return ChangeSplintCommand(data[0] == '1', docId, data[1].let { if (it == '2') null else if (it == '1') true else false }, date)
        type == DD1380EditCommandType.CHANGE_NOTES.ordinal -> return ChangeNotesCommand(data, docId, date)
        type == DD1380EditCommandType.ADD_CUSTOM_EVENT.ordinal -> return AddCustomEventCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.EDIT_CUSTOM_EVENT.ordinal -> return EditCustomEventCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.REMOVE_CUSTOM_EVENT.ordinal -> return RemoveCustomEventCommand.fromData(data, docId, date)
        type == DD1380EditCommandType.CHANGE_HANDOFF.ordinal -> return ChangeHandoffCommand(data, docId, date)
        else -> {
            // For an unmatched type, the type byte is put back in front of the data so that the
            // UnknownEditCommand carries both. String(ByteArray) decodes with the platform default
            // charset.
            val resultString = String(ByteBuffer.allocate(1).apply {
                put(type.toByte())
            }.array()) + data
            return UnknownEditCommand(resultString, docId, date)
        }
    }
}

/**
 * Takes a set of commands and minimizes them down to the fewest possible number, by
 * removing duplicates.
 */
fun List<DD1380EditCommand>.minimizeCommands() : MutableList<DD1380EditCommand> {
    val commands = this
    // Collects commands of every type not handled in the when below, kept as they are in sorted
    // order; they come first in the result.
    val minimizedCommands = ArrayList<DD1380EditCommand>()
    // Latest state of vitals, med treatments and custom events, keyed by their ids
    val keyedCommands = HashMap<String, DD1380EditCommand>()
    // Holds the draw strokes still visible after replaying adds, clears, undos and removals in
    // order.
    val drawPoints = ArrayList<DD1380EditCommand>()

    // Collections.sort reorders the caller's list in place, in the order given by
    // DD1380EditCommand's compareTo; the replay below relies on that order so that later commands
    // overwrite earlier ones.
    Collections.sort(commands)
    for (command in commands) {
        when (command.type) {
            DD1380EditCommandType.LOG_VITALS -> {
                // Vital keys join the document id with the vital number, giving each vital of each
                // document one slot; the empty string adds nothing to the key.
                keyedCommands[command.documentId.unique + "" + (command as LogVitalsCommand).vitalNum] = command
            }
            DD1380EditCommandType.UPDATE_VITALS -> {
                // An update is rewritten as a log command built from the update's data, so the
                // output holds one log per vital with its latest values. For example, LOG_VITALS 3
                // then UPDATE_VITALS 3 leaves a single LogVitalsCommand parsed from the update.
                keyedCommands[command.documentId.unique + "" +
                        (command as UpdateVitalsCommand).vitalNum] =
                        LogVitalsCommand.fromData(command.data, command.documentId, command.date)
            }
            DD1380EditCommandType.LONG_LOG_VITALS -> {
                keyedCommands[command.documentId.unique + "" + (command as LongLogVitalsCommand).vitalNum] = command
            }
            DD1380EditCommandType.LONG_UPDATE_VITALS -> {
                keyedCommands[command.documentId.unique + "" +
                        (command as LongUpdateVitalsCommand).vitalNum] =
                        LongLogVitalsCommand.fromData(command.data, command.documentId, command.date)
            }
            DD1380EditCommandType.REMOVE_VITALS -> {
                // A removed vital is not dropped from the map. Its slot instead holds an
                // IncrementVitalCommand, and that is what reaches the output for the vital.
                keyedCommands[command.documentId.unique + "" +
                        (command as RemoveVitalsCommand).vitalNum] =
                        IncrementVitalCommand(command.documentId, command.date)
            }
            DD1380EditCommandType.LOG_MED_TREATMENT -> {
                keyedCommands[(command as LogMedTreatmentCommand).treatment.id.unique] = command
            }
            DD1380EditCommandType.UPDATE_MED_TREATMENT -> {
                // Updates become log commands parsed from the update's data; no number-to-name
                // list is passed here.
                keyedCommands[(command as UpdateMedTreatmentCommand).treatment.id.unique] =
                        LogMedTreatmentCommand.fromData(command.data, command.documentId, command.date, null)
            }
            DD1380EditCommandType.LOG_CUSTOM_MED_TREATMENT -> {
                keyedCommands[(command as LogCustomMedTreatmentCommand).treatment.id.unique] = command
            }
            DD1380EditCommandType.UPDATE_CUSTOM_MED_TREATMENT -> {
                keyedCommands[(command as UpdateCustomMedTreatmentCommand).treatment.id.unique] =
                        LogCustomMedTreatmentCommand.fromData(command.data, command.documentId, command.date)
            }
            DD1380EditCommandType.REMOVE_MED_TREATMENT -> {
                // Removal drops the treatment's key, so a treatment logged and then removed leaves
                // nothing in the output, while a later log under the same id starts a new entry.
                keyedCommands.remove((command as RemoveMedTreatmentCommand).treatmentId.unique)
            }
            DD1380EditCommandType.CHANGE_DRAW_VIEW -> {
                drawPoints.add(command)
            }
            DD1380EditCommandType.CLEAR_DRAW_VIEW -> {
                // A clear discards every earlier stroke, so only strokes added after it can
                // survive.
                drawPoints.clear()
            }
            DD1380EditCommandType.UNDO_DRAW_VIEW -> {
                // Undo removes the last stroke and does nothing when the list is empty.
                if (drawPoints.size - 1 >= 0) {
                    drawPoints.removeAt(drawPoints.size - 1)
                }
            }
            DD1380EditCommandType.REMOVE_DRAW_POINT -> {
                val removeComm = command as RemoveDrawPointCommand
                // Out-of-range indices are ignored. The index refers to the current list, so
                // strokes a, b, c, then remove 1, then undo leave only a.
                if (removeComm.index >= 0 && removeComm.index < drawPoints.size) {
                    drawPoints.removeAt(removeComm.index)
                }
            }
            DD1380EditCommandType.ADD_CUSTOM_EVENT -> {
                keyedCommands[(command as AddCustomEventCommand).eventId] = command
            }
            DD1380EditCommandType.EDIT_CUSTOM_EVENT -> {
                // Edits become add commands parsed from the edit's data, kept under the same event
                // id so the latest edit wins.
                keyedCommands[(command as EditCustomEventCommand).eventId] =
                        AddCustomEventCommand.fromData(command.data, command.documentId, command.date)
            }
            DD1380EditCommandType.REMOVE_CUSTOM_EVENT -> {
                keyedCommands.remove((command as RemoveCustomEventCommand).eventId)
            }
            else -> minimizedCommands.add(command)
        }
    }

    // HashMap iteration order is unspecified, so keyed commands follow the pass-through ones in no
    // guaranteed order and are not sorted again.
    for (keyedCommand in keyedCommands.values) {
        minimizedCommands.add(keyedCommand)
    }

    // Surviving strokes come last, in the order they were drawn.
    minimizedCommands.addAll(drawPoints)

    return minimizedCommands
}
