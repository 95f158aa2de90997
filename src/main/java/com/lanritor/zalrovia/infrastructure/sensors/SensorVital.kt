/*
 * Immutable record of one vitals reading: each vital is an optional ranked value, the ECG is a
 * ranked short array, and the timestamp is required.
 */
package com.lanritor.zalrovia.infrastructure.sensors

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.VitalWithRank
import java.util.Date
import kotlin.jvm.JvmOverloads

class SensorVital @JvmOverloads constructor(
        val hr: VitalWithRank<Int>?,
        val spo2: VitalWithRank<Int>?,
        val resp: VitalWithRank<Int>?,
        val diastolic: VitalWithRank<Int>?,
        val systolic: VitalWithRank<Int>?,
        val etco2: VitalWithRank<Float>?,
        val ecg: VitalWithRank<ShortArray>?,
        val patientId: PatientId?,
        val timestamp: Date,
        val isFloating:Boolean?,
        val handjammed: Boolean = false)
