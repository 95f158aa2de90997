/*
 * Document-event identifier; DomainId makes equality and hashing depend only on the id string.
 */
package zalrovia.batman.dd1380library.id

import java.util.Date

class DD1380DocumentEventId(id: String, created: Date = Date(), version: Int = 0) :
    DomainId(id, created, version)
