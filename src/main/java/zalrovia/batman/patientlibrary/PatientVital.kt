/*
 * Groups optional VitalWithRank readings: Int for hr, spo2, resp, bps and bpd, Float for etco2,
 * ShortArray for ecg. It is not a data class, so equality is by reference.
 */
package zalrovia.batman.patientlibrary

class PatientVital(
    val hr: VitalWithRank<Int>? = null,
    val spo2: VitalWithRank<Int>? = null,
    val resp: VitalWithRank<Int>? = null,
    val bps: VitalWithRank<Int>? = null,
    val bpd: VitalWithRank<Int>? = null,
    val etco2: VitalWithRank<Float>? = null,
    val ecg: VitalWithRank<ShortArray>? = null,
    val isLive: Boolean = true
)
