/*
 * Notification subtype holding a read-only List of Casevac values, which the constructor allows to
 * be empty.
 */
package com.lanritor.zalrovia.domain.notification

import com.lanritor.zalrovia.domain.valueobject.Casevac

class ReceivedCasevacNotification(val casevacs: List<Casevac>): Notification()
