/*
 * Holds one patient's record as an immutable value with defaults for every field except id, so
 * Java callers get overloaded constructors through @JvmOverloads.
 */
package zalrovia.batman.patientlibrary

import zalrovia.batman.dd1380library.id.PatientId

data class PatientModel @JvmOverloads constructor(val id: PatientId,
						val name: PatientName = PatientName(),
						val type: Int = 1,
						val vitals: PatientVital = PatientVital(),
						val vitalStatus: VitalStatus = VitalStatus.NONE,
						val vitalThresholds: VitalThresholds = createAdultThresholds(),
						val triage: Triage = Triage(),
						val geoTag: GeoTag = GeoTag(),
						val isTraining: Boolean = false,
						val alert: VitalThresholdsAlert = VitalThresholdsAlert(),
						val hasNewDocumentation: Boolean = false,
						val outbound: Boolean = false,
						val autoLoggingDocumentVitalsDescription: AutoLoggingDocumentVitalsDescription = AutoLoggingDocumentVitalsDescription(),
						val stability: Int? = null,
						val age: String? = null) {
	/**
	 * Identity rests only on id.unique: two models with different vitals or triage still compare
	 * equal, and hashCode follows the same rule so hashed collections stay consistent.
	 */
	override fun equals(other: Any?): Boolean {
		if (other !is PatientModel) return false
		return (id.unique == other.id.unique)
	}

	override fun hashCode(): Int {
		return id.unique.hashCode()
	}
}
