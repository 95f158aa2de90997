/*
 * A Notification subtype with no fields, matched by subscribers only through its class.
 */
package com.lanritor.zalrovia.domain.notification

class UdpSettingsChangedNotification: Notification()
