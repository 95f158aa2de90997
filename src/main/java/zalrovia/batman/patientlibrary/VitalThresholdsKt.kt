/*
 * Builds the two preset threshold sets; JvmName exposes these functions to Java as static methods
 * of VitalThresholdsKt.
 */
@file:JvmName("VitalThresholdsKt")

package zalrovia.batman.patientlibrary

fun createAdultThresholds(): VitalThresholds {
    return VitalThresholds(
            lowHr = 45,

            highHr = 120,

            lowSpo2 = 90,

            lowResp = 10,

            highResp = 30,

            lowBps = 90,

            highBps = 160,

            lowBpd = 51,

            highBpd = 111,

            lowEtco2 = 35f,

            highEtco2 = 45f)
}

fun createPedThresholds(): VitalThresholds {
    // Every pediatric value differs from the adult preset except etCO2, which stays 35–45 in both.
    return VitalThresholds(
            lowHr = 40,

            highHr = 90,

            lowSpo2 = 88,

            lowResp = 3,

            highResp = 12,

            lowBps = 120,

            highBps = 140,

            lowBpd = 80,

            highBpd = 90,

            lowEtco2 = 35f,

            highEtco2 = 45f)
}
