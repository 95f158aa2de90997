/*
 * Mechanism-of-injury identifier; only the id string decides equality and hash codes.
 */
package zalrovia.batman.dd1380library.id

import java.util.Date

class DD1380MechanismOfInjuryId(id: String, created: Date = Date(), version: Int = 0) :
    DomainId(id, created, version)
