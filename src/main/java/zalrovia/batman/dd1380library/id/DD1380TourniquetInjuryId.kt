/*
 * Tourniquet-injury identifier; adds no state or behavior beyond DomainId.
 */
package zalrovia.batman.dd1380library.id

import java.util.Date

class DD1380TourniquetInjuryId(id: String, created: Date = Date(), version: Int = 0) :
    DomainId(id, created, version)
