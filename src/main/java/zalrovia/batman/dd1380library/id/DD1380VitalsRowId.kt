/*
 * Vitals-row identifier; hash codes come from the id string alone, via DomainId.
 */
package zalrovia.batman.dd1380library.id

import java.util.Date

class DD1380VitalsRowId(id: String, created: Date = Date(), version: Int = 0) :
    DomainId(id, created, version)
