/*
 * Treatments identifier; serializable through DomainId, compared only by its id string.
 */
package zalrovia.batman.dd1380library.id

import java.util.Date

class DD1380TreatmentsId(id: String, created: Date = Date(), version: Int = 0) :
    DomainId(id, created, version)
