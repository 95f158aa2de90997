/*
 * Carries a full platform state and serializes it to a string: the platform id as 16 Latin-1
 * chars, then comma-separated fields and patient ids. The out time travels as an offset from the
 * sender's clock, and fromData adds the receiver's clock back.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import com.lanritor.zalrovia.domain.identity.PlatformId
import com.lanritor.zalrovia.domain.models.PlatformModel

import java.nio.charset.Charset
import java.util.Date
import java.util.UUID

import kotlin.jvm.JvmStatic

class UpdatePlatformCommand(val platform: PlatformModel) :
    PlatformCommand(PlatformCommandType.UPDATE_PLATFORM_COMMAND) {

    override val data: String
        get() {

            val uuidStr = UuidUtil.getBytesFromUUID(UUID.fromString(platform.id.unique))
            // Layout: 16 Latin-1 chars of platform id, then name,inOrOut,time, then patient ids,
            // all comma-separated. Commas are left out of the name so fromData finds each field.
            var str = String(uuidStr, Charset.forName("latin1")) + "${platform.name?.replace(",", "")},${platform.inOrOut},"

            // -1 marks no out time and is sent as-is, never shifted by the clock.
            if (platform.outTime == -1L) {
                str += "-1,"
            } else {
                // Sends the time left rather than an absolute time: an outTime 5000 ms after now
                // is written as 5000, and fromData turns it into its own now plus 5000.
                str += "${platform.outTime - Date().time},"
            }

            platform.patients.forEach {
                str += "${it.id.unique},"
            }

            return str.removeSuffix(",")
        }

    companion object {
        @JvmStatic
        fun fromData(data: String): UpdatePlatformCommand {
            // The id is cut off by length before splitting, since its raw bytes may include a
            // comma that split would mistake for a separator.
            val data1 = data.substring(0, 16)
            val data2 = data.substring(16)

            val parts = data2.split(",")

            val uuids = UuidUtil.getUUIDFromBytes(data1.toByteArray(Charset.forName("latin1"))).toString()
            val name = parts[0]
            val inOrOut = parts[1]
            val time = parts[2]
            val nTime: Long

            // Non-numeric time text makes toLong throw NumberFormatException.
            if (time.toLong() == -1L) {
                nTime = time.toLong()
            } else {
                nTime = time.toLong() + Date().time
            }

            val patients = mutableListOf<PatientModel>()
            // Fields after the first three are patient ids; with no patients the loop runs zero
            // times.
            for (i in 3..parts.size-1) {
                patients.add(PatientModel(PatientId(parts[i])))
            }

            return UpdatePlatformCommand(PlatformModel(PlatformId(uuids), name,
                inOrOut, patients, nTime))
        }
    }

}
