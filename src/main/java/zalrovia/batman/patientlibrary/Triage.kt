/*
 * Wraps a single integer triage value that defaults to 1.
 */
package zalrovia.batman.patientlibrary

data class Triage(val triage: Int = 1)
