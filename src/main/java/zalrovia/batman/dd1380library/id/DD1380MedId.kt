/*
 * Med identifier; omitted created and version arguments default to now and zero.
 */
package zalrovia.batman.dd1380library.id

import java.util.Date

class DD1380MedId(id: String, created: Date = Date(), version: Int = 0) :
    DomainId(id, created, version)
