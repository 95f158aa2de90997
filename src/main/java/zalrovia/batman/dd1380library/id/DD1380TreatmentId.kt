/*
 * Single treatment identifier; equals and hashCode ignore creation time and version.
 */
package zalrovia.batman.dd1380library.id

import java.util.Date

class DD1380TreatmentId(id: String, created: Date = Date(), version: Int = 0) :
    DomainId(id, created, version)
