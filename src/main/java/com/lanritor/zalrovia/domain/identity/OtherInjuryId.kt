/*
 * Typed domain identifier for an other-injury entry, created now with version 0 by default.
 */
package com.lanritor.zalrovia.domain.identity

import zalrovia.batman.dd1380library.id.DomainId

import java.util.Date

class OtherInjuryId(
    id: String,
    created: Date = Date(),
    version: Int = 0
) : DomainId(id, created, version)
