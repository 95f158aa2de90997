/*
 * Turns an add-patients-to-platform command into one string and reads it back. The string starts
 * with the platform UUID's bytes, mapped one byte per character through latin1. A comma follows,
 * then each patient's unique id with a comma after it. fromData undoes this by position: the first
 * 16 characters are the UUID and the rest is split on commas.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import com.lanritor.zalrovia.domain.identity.PlatformId

import java.nio.charset.Charset
import java.util.UUID

class AddPatientsToPlatformCommand(val platformId: PlatformId, val patients: List<PatientModel>) : PlatformCommand(
    PlatformCommandType.ADD_PATIENTS_TO_PLATFORM) {
    override val data: String
        get() {
            // Latin1 maps each byte value 0–255 to one character and back, so the UUID bytes
            // survive the trip through a String.
            val platformUuidString = String(UuidUtil.getBytesFromUUID(UUID.fromString(platformId.unique)), Charset.forName("latin1")) + ","
            var patientUuids = ""

            patients.forEach { patient ->
                patientUuids += patient.id.unique + ","
            }

            // For patients A and B the result is the platform characters followed by ",A,B". With
            // no patients, the comma after the platform part is removed, leaving only the platform
            // characters.
            return (platformUuidString + patientUuids).removeSuffix(",")
        }

    companion object {
        @JvmStatic
        fun fromData(data: String): AddPatientsToPlatformCommand {
            val platformIdUuidPart = data.substring(0, 16)
            val patientIdUuidPart = data.substring(16)

            // For ",A,B" the split gives ["", "A", "B"]. An empty remainder gives [""], so the
            // loop adds no patients.
            val patientsRawList = patientIdUuidPart.split(",")

            // Encoding with latin1 again, the charset used in data, turns the characters back into
            // the original UUID bytes.
            val platformId = UuidUtil.getUUIDFromBytes(platformIdUuidPart.toByteArray(Charset.forName("latin1"))).toString()

            val patientModelList = ArrayList<PatientModel>()
            /**
             * Skip the first entry: it is the empty text before the separator that follows the platform UUID
             */
            for (ndx in 1..(patientsRawList.size - 1)) {
                // Each rebuilt model comes from its PatientId alone, since the string carries
                // nothing else about the patient.
                patientModelList.add(PatientModel(PatientId(patientsRawList[ndx])))
            }

            return AddPatientsToPlatformCommand(PlatformId(platformId), patientModelList)
        }
    }
}
