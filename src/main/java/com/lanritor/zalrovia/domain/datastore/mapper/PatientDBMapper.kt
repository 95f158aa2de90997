/*
 * Builds Patient entities and patient id lists from SQLite cursors. transform reads the current
 * row of two cursors, one on a patient row and one on that patient's threshold row, and combines
 * them with default vitals and a new SchedulerProvider. transformList steps both cursors together,
 * pairing the n-th patient row with the n-th threshold row, so the two queries must return rows in
 * the same patient order. None of these methods close the cursors they are given, so closing stays
 * with the caller.
 */
package com.lanritor.zalrovia.domain.datastore.mapper

import android.database.Cursor

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.AutoLoggingDocumentVitalsDescription
import zalrovia.batman.patientlibrary.GeoTag
import zalrovia.batman.patientlibrary.Location
import zalrovia.batman.patientlibrary.PatientName
import zalrovia.batman.patientlibrary.Triage
import zalrovia.batman.patientlibrary.PatientVital
import zalrovia.batman.patientlibrary.VitalThresholds

import com.lanritor.zalrovia.domain.datastore.db.DBHelper
import com.lanritor.zalrovia.presentation.SchedulerProvider
import com.lanritor.zalrovia.domain.entity.Patient

class PatientDBMapper {
    /**
     * Reads only the rows the cursors currently point at; callers must already have moved both
     * cursors onto a row, for example with moveToNext.
     */
    fun transform(cursor: Cursor, cursorThresholds: Cursor): Patient {
        val id = DBHelper.getString(cursor, "id")
        val version = DBHelper.getInt(cursor, "version")
        val date = DBHelper.getDate(cursor, "date")
        val name = DBHelper.getString(cursor, "name")
        val localName = DBHelper.getString(cursor, "local_name")
        val triage = DBHelper.getInt(cursor, "triage")
        val geoTagged = DBHelper.getBoolean(cursor, "geotagged")
        val hasNewDoc = DBHelper.getBoolean(cursor, "has_new_documentation")
        val geoTagAttached = DBHelper.getBoolean(cursor, "geotag_attached")
        // Stored as floats and widened to Double for Location, so coordinates keep only float
        // precision.
        val locationX = DBHelper.getFloat(cursor, "location_x")
        val locationY = DBHelper.getFloat(cursor, "location_y")
        val trainingMode = DBHelper.getBoolean(cursor, "training_mode")
        val patientType = DBHelper.getInt(cursor, "patient_type")

        val low_hr: Int = DBHelper.getInt(cursorThresholds, "hr_low")
        val high_hr: Int = DBHelper.getInt(cursorThresholds, "hr_high")
        val low_spo2: Int = DBHelper.getInt(cursorThresholds, "spo2_low")
        val low_rsp: Int = DBHelper.getInt(cursorThresholds, "resp_low")
        val high_rsp: Int = DBHelper.getInt(cursorThresholds, "resp_high")
        val low_syst: Int = DBHelper.getInt(cursorThresholds, "syst_low")
        val high_syst: Int = DBHelper.getInt(cursorThresholds, "syst_high")
        val low_dia: Int = DBHelper.getInt(cursorThresholds, "dia_low")
        val high_dia: Int = DBHelper.getInt(cursorThresholds, "dia_high")

        // The nine threshold columns are passed in the order low and high heart rate, low SpO2,
        // low and high respiration, low and high systolic, low and high diastolic; SpO2 has no
        // high bound here.
        val thresholds = VitalThresholds(low_hr, high_hr, low_spo2, low_rsp, high_rsp, low_syst, high_syst, low_dia, high_dia)
        val outbound = DBHelper.getBoolean(cursor, "outbound")
        val alt_time: Long = DBHelper.getLong(cursor, "auto_logging_time")
        val has_alt_time = DBHelper.getBoolean(cursor, "is_auto_logging")
        val stability = DBHelper.getInt(cursor, "stability")
        val age = DBHelper.getString(cursor, "age")

        // Vitals and the scheduler are not stored, so they take the patient's defaults.
        return Patient(
                PatientId(id, date, version),
                PatientName(name, localName),
                patientType,
                Triage(triage),
                PatientVital(),
                thresholds,
                hasNewDoc,
                GeoTag(geoTagged, geoTagAttached, Location(locationX.toDouble(), locationY.toDouble())),
                trainingMode,
                outbound,
                SchedulerProvider(),
                AutoLoggingDocumentVitalsDescription(has_alt_time, alt_time),
                stability,
                age)
    }

    fun transformList(cursor: Cursor, cursorThresholds: Cursor): List<Patient> {
        val list: MutableList<Patient> = ArrayList()
        while (cursor.moveToNext()) {
            // Its result is ignored, so the thresholds cursor must have at least as many rows as
            // the patient cursor for every patient to get a threshold row.
            cursorThresholds.moveToNext()
            list.add(transform(cursor, cursorThresholds))
        }

        return list
    }

    /**
     * Reads the id column of the current row without moving the cursor.
     */
    fun transformPatientId(cursor: Cursor): String {
        return DBHelper.getString(cursor, "id")
    }

    // Builds a comma-separated list of quoted ids from the remaining rows
    fun transformPatientIds(cursor: Cursor): String {
        // flag is true only for the first row, so no separator precedes it; rows with ids a, b and
        // c give 'a', 'b', 'c', and a cursor with no rows left gives an empty string.
        var flag = true
        val builder = StringBuilder()
        while (cursor.moveToNext()) {
            if (flag) {
                builder.append("'")
                builder.append(transformPatientId(cursor))
                builder.append("'")
                flag = false
            } else {
                builder.append(", '")
                builder.append(transformPatientId(cursor))
                builder.append("'")
            }
        }
        return builder.toString()
    }
}
