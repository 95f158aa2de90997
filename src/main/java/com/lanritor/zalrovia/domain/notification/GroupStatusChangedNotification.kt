/*
 * The only payload of this Notification subtype is the read-only Boolean isInGroup.
 */
package com.lanritor.zalrovia.domain.notification

class GroupStatusChangedNotification(val isInGroup: Boolean): Notification()
