/*
 * Holds low and high bounds for each vital sign; SpO2 has only a lower bound, and defaults equal
 * the adult preset.
 */
package zalrovia.batman.patientlibrary

class VitalThresholds (
    val lowHr: Int = 45,

    val highHr: Int = 120,

    val lowSpo2: Int = 90,

    val lowResp: Int = 10,

    val highResp: Int = 30,

    val lowBps: Int = 90,

    val highBps: Int = 160,

    val lowBpd: Int = 51,

    val highBpd: Int = 111,

    val lowEtco2: Float = 35f,

    val highEtco2: Float = 45f
)
