/*
 * Typed domain identifier for a platform, created now with version 0 by default; @JvmOverloads
 * also gives Java callers constructors that leave out created or version.
 */
package com.lanritor.zalrovia.domain.identity

import zalrovia.batman.dd1380library.id.DomainId

import java.util.Date

import kotlin.jvm.JvmOverloads

class PlatformId @JvmOverloads constructor(
    id: String,
    created: Date = Date(),
    version: Int = 0
) : DomainId(id, created, version)
