/*
 * One flag per vital sign, all false unless set at construction.
 */
package zalrovia.batman.patientlibrary

class VitalThresholdsAlert (
    val isHr: Boolean = false,
    val isSpo2: Boolean = false,
    val isResp: Boolean = false,
    val isBps: Boolean = false,
    val isBpd: Boolean = false,
    val isEtco2: Boolean = false
)
