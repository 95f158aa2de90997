/*
 * Pairs a nullable value with an integer rank defaulting to 0.
 */
package zalrovia.batman.patientlibrary

class VitalWithRank<T> @JvmOverloads constructor(
    val value: T?,
    val rank: Int = 0
)
