/*
 * Signs-and-symptoms identifier; equality comes from DomainId and compares id strings only.
 */
package zalrovia.batman.dd1380library.id

import java.util.Date

class DD1380SignsAndSymptomsId(id: String, created: Date = Date(), version: Int = 0) :
    DomainId(id, created, version)
