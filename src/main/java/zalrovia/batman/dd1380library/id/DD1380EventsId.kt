/*
 * Events identifier; two instances are equal whenever their id strings match.
 */
package zalrovia.batman.dd1380library.id

import java.util.Date

class DD1380EventsId(id: String, created: Date = Date(), version: Int = 0) :
    DomainId(id, created, version)
