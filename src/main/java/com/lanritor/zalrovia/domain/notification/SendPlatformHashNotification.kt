/*
 * Notification subtype holding a nullable Link, so subscribers must handle a link that is null.
 */
package com.lanritor.zalrovia.domain.notification

import io.underdark.transport.Link

class SendPlatformHashNotification(val link: Link?) : Notification()
