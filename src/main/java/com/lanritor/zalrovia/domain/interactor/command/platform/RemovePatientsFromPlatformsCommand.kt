/*
 * Carries the patients to take off platforms, and turns them into a comma-separated string of
 * patient ids and back; fromData rebuilds each patient from its id alone.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel

import kotlin.jvm.JvmStatic

class RemovePatientsFromPlatformsCommand(val patients: List<PatientModel>) :
    PlatformCommand(PlatformCommandType.REMOVE_PATIENTS_FROM_PLATFROM) {

    override val data: String
        get() {
            var str = ""
            patients.forEach {
                str += "${it.id.unique},"
            }
            // Drops the trailing comma, so patients with ids a and b give "a,b".
            return str.removeSuffix(",")
        }

    companion object {
        @JvmStatic
        fun fromData(data: String): RemovePatientsFromPlatformsCommand {
            val uuids = data.split(",")
            val ids = mutableListOf<PatientModel>()

            // Splitting an empty string still gives one blank entry, so this guard turns empty
            // data into an empty patient list.
            if (data != "") {
                for (uuid in uuids) {
                    ids.add(PatientModel(PatientId(uuid)))
                }
            }


            return RemovePatientsFromPlatformsCommand(ids)
        }
    }
}
