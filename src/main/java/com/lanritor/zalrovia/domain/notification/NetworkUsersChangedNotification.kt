/*
 * A Notification subtype with no fields, which publishNotification accepts like any other
 * Notification.
 */
package com.lanritor.zalrovia.domain.notification

class NetworkUsersChangedNotification: Notification()
