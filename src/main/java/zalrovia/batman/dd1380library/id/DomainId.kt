/*
 * Serializable base identifier holding a string, creation time and version; equals and hashCode
 * use only the string.
 */
package zalrovia.batman.dd1380library.id

import java.io.Serializable
import java.util.Date
import java.util.Objects

open class DomainId(val unique: String,
                    val created: Date = Date(),
                    val version: Int = 0) : Serializable {

    override fun hashCode(): Int {
        return Objects.hash(unique)
    }

    override fun equals(other: Any?): Boolean {
        // Subclasses pass this check, so different id types with equal strings compare equal.
        if (other !is DomainId) {
            return false
        }


        return Objects.equals(unique, other.unique)
    }
}
