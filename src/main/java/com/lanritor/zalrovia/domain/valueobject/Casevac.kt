/*
 * Pairs a callsign with a type; omitted values default to empty strings.
 */
package com.lanritor.zalrovia.domain.valueobject

class Casevac(val callsign: String = "", val type: String = "")
