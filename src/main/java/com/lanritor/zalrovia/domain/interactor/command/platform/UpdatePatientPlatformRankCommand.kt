/*
 * Carries a patient's rank move within a platform and packs it into a fixed 40-character string in
 * which each byte becomes one Latin-1 char, so the bytes survive the string round trip. fromData
 * unpacks it by fixed offsets.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel
import zalrovia.batman.patientlibrary.PatientName

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import com.lanritor.zalrovia.domain.identity.PlatformId
import com.lanritor.zalrovia.domain.models.PlatformModel

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.UUID

import kotlin.jvm.JvmStatic

class UpdatePatientPlatformRankCommand(
    val platformModel: PlatformModel,
    val patient: PatientModel,
    val oldRank: Int,
    val newRank: Int
) : PlatformCommand(PlatformCommandType.UPDATE_RANK_COMMAND) {

    // Layout: 16-byte platform id, 16-byte patient id, then the old and new ranks as 4-byte ints
    override val data: String
        get() {
            val pUuid = UuidUtil.getBytesFromUUID(UUID.fromString(platformModel.id.unique))
            val patUuid = UuidUtil.getBytesFromUUID(UUID.fromString(patient.id.unique))
            // Eight bytes hold the two ranks; ByteBuffer writes them big-endian by default, so
            // oldRank 2 becomes bytes 00 00 00 02, and fromData reads them back in the same order.
            val bb = ByteBuffer.allocate(8)

            bb.putInt(oldRank)
            bb.putInt(newRank)

            return String(pUuid, Charset.forName("latin1")) + String(patUuid, Charset.forName("latin1")) +
                    String(bb.array(), Charset.forName("latin1"))
        }


    companion object {
        @JvmStatic
        fun fromData(data: String): UpdatePatientPlatformRankCommand {
            // Offsets 0-16, 16-32 and 32-40 match the layout; data shorter than 40 chars makes
            // substring throw StringIndexOutOfBoundsException.
            val data1 = data.substring(0, 16)
            val data2 = data.substring(16, 32)
            val data3 = data.substring(32, 40)

            val uuid1 = UuidUtil.getUUIDFromBytes(data1.toByteArray(Charset.forName("latin1"))).toString()
            val uuid2 = UuidUtil.getUUIDFromBytes(data2.toByteArray(Charset.forName("latin1"))).toString()

            val bb = ByteBuffer.wrap(data3.toByteArray(Charset.forName("latin1")))
            val old = bb.int
            val new = bb.int

            // Only the two ids and the two ranks are recovered; the platform's name, inOrOut,
            // patients and time and the patient's name come back blank, null or zero.
            return UpdatePatientPlatformRankCommand(PlatformModel(PlatformId(uuid1), "", "", null, 0L),
                PatientModel(PatientId(uuid2), PatientName()), old, new)
        }
    }

}
