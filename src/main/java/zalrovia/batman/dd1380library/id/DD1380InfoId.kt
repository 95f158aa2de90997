/*
 * Info identifier; the Date and version are kept but ignored by equals.
 */
package zalrovia.batman.dd1380library.id

import java.util.Date

class DD1380InfoId(id: String, created: Date = Date(), version: Int = 0) :
    DomainId(id, created, version)
