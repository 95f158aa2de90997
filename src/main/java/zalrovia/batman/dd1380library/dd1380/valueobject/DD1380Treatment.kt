/*
 * Treatment record whose identity is id.unique alone, while its natural order is by time.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.DD1380TreatmentId
import java.util.Date

data class DD1380Treatment @JvmOverloads constructor(
		val id: DD1380TreatmentId,
		val docId: DD1380DocumentId = DD1380DocumentId(""),
		val name: String = "",
		val type: TreatmentType = TreatmentType.UNKNOWN,
		val volume: Float = 0f,
		val unit: String = "",
		val route: String = "",
		val time: Date = Date(),
		val serialNumber: String = "",
		val reminderTime: Long = 0
) : Comparable<DD1380Treatment> {

	/**
	 * Orders by time only, so entries with equal times but different ids compare as 0 yet are not
	 * equal.
	 */
	override fun compareTo(other: DD1380Treatment) = time.compareTo(other.time)
	
	override fun equals(other: Any?): Boolean {
		return other is DD1380Treatment && id.unique == other.id.unique
	}

	/**
	 * Hashes the same key that equals checks, which keeps hash sets and maps consistent with
	 * equality.
	 */
	override fun hashCode(): Int = id.unique.hashCode()
}
