/*
 * Pairs a name and a localName, both defaulting to the same placeholder.
 */
package zalrovia.batman.patientlibrary

data class PatientName(val name: String = "Patient",
					   val localName: String = "Patient")
