/*
 * Tracks a peer with a nullable Link, a mutable callsign and id, and two flags defaulting to
 * false.
 */
package com.lanritor.zalrovia.domain.valueobject

import io.underdark.transport.Link

class NetworkUser(val link: Link?,
                  var callsign: String?,
                  var id: Long,
                  var isTaldera: Boolean = false,
                  var isInGroup: Boolean = false)
