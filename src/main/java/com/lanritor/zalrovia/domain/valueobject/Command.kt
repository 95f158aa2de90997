package com.lanritor.zalrovia.domain.valueobject

/**
 * Carries an id, a type and a data payload as three required strings.
 */
class Command(val id: String, val type: String, val data: String)
