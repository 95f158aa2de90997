/*
 * Document identifier; created defaults to construction time and version to zero.
 */
package zalrovia.batman.dd1380library.id

import java.util.Date

class DD1380DocumentId(id: String, created: Date = Date(), version: Int = 0) :
    DomainId(id, created, version)
