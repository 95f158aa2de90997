/*
 * Patient identifier; @JvmOverloads lets Java callers omit the trailing created and version
 * arguments.
 */
package zalrovia.batman.dd1380library.id

import java.util.Date

class PatientId @JvmOverloads constructor(id: String, created: Date = Date(), version: Int = 0) :
    DomainId(id, created, version)
