/*
 * Turns a scanned QR payload back into a patient and that patient's DD1380 edit commands.
 * getCommandsFromBytes strips the frame, then decrypts and unzips the body. It reads a 16-byte
 * patient UUID and two comma-ended names, then passes the rest to parseMultiCommandString. That
 * method walks fixed-header records and builds each command through commandFromData, using the
 * medication names from medList. ISO-8859-1 (latin1) is used throughout so that each char maps to
 * exactly one byte.
 */
package camera.batman.dd1380commandslibrary.command

import android.util.Log
import android.util.Pair

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.encryptionlibrary.EncryptionTool
import zalrovia.batman.exportlibrary.IdService
import zalrovia.batman.exportlibrary.qr.QRMapperHelper
import zalrovia.batman.patientlibrary.PatientModel
import zalrovia.batman.patientlibrary.PatientName

import camera.batman.dd1380commandslibrary.command.util.MedList
import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Date

class QrCommandMapper(val encryptionTool: EncryptionTool,
                      val medList: MedList) {

    @Throws(IOException::class)
    fun getCommandsFromBytes(bytes: ByteArray): Pair<PatientModel?, List<DD1380EditCommand>?> {
        val string = String(bytes)
        Log.e("BYTES", string)
        // Input under three chars cannot hold the trailing three-char frame, so both halves of the
        // pair come back null.
        if (string.length < 3) {
            return Pair(null, null)
        }
        // The ciphertext sits after the first "***" and before the last three chars; if no "***"
        // is found, indexOf gives -1 and the cut starts at index 2.
        val encryptedString = string.substring(string.indexOf("***") + 3, string.length - 3)
        val decryptedBytes = encryptionTool.decryptWithIV("REPLACE_WITH_KEY", encryptedString.toByteArray(Charset.forName("ISO-8859-1")))
        val decryptedString = String(decryptedBytes, Charset.forName("ISO-8859-1"))
        val decompressedString = QRMapperHelper.unzipString(decryptedString)
        // The first 16 decompressed chars are the raw bytes of the patient UUID.
        val patientUuid = UuidUtil.getUUIDFromBytes(decompressedString.substring(0, 16).toByteArray(Charset.forName("ISO-8859-1"))).toString()
        val id = PatientId(patientUuid)
        val decompressedString2 = decompressedString.substring(16)
        // The first name and then the last name each run up to the next comma; everything after
        // the second comma is the command stream.
        val patientFirstName = decompressedString2.substring(0, decompressedString2.indexOf(","))
        val decompressedString3 = decompressedString2.substring(decompressedString2.indexOf(",") + 1)
        val patientLastName = decompressedString3.substring(0, decompressedString3.indexOf(","))
        val decompressedString4 = decompressedString3.substring(decompressedString3.indexOf(",") + 1)
        // All parsed commands share one newly generated document id, not an id read from the
        // payload.
        val commands = parseMultiCommandString(decompressedString4, DD1380DocumentId(IdService.generateId()))
        val patientName = PatientName(patientFirstName, patientLastName)
        val patient = PatientModel(id, patientName)

        return Pair(patient, commands)
    }

    /**
     * Each record holds one char whose code is the command type, one char whose code is a length,
     * a five-char date, and then data; the length covers date plus data, so a record spans length
     * + 2 chars. Example: length 9 at i=0 gives date chars 2..6, data chars 7..10, and the next
     * record at i=11.
     */
    fun parseMultiCommandString(multiCommandString: String, docId: DD1380DocumentId): List<DD1380EditCommand> {
        val arrayList = ArrayList<DD1380EditCommand>()
        var i = 0
        while (i < multiCommandString.length) {
            val commandType = try {
                multiCommandString[i].toInt()
            } catch (e: ArrayIndexOutOfBoundsException) {
                DD1380EditCommandType.UNKNOWN.ordinal
            }
            // A final type char with no length char after it ends the parse.
            if (i + 1 >= multiCommandString.length) {
                break
            }
            val commandLength = multiCommandString[i + 1].toInt()
            try {
                val dateString = multiCommandString.substring(i + 2, i + 7)
                // The five date chars are turned back into latin1 bytes and decoded from offset 0.
                val date = Date(QRMapperHelper.dateTimeFromBytes(dateString.toByteArray(Charset.forName("latin1")), 0).item2!!)
                val commandData = multiCommandString.substring(i + 7, i + 2 + commandLength)
                arrayList.add(commandFromData(commandData, commandType, docId, date, medList.nameList))
            } catch (e: Exception) {
                println()
            }
            // Skip to the next command even when this one could not be parsed
            i = i + commandLength + 2
        }
        return arrayList
    }
}
