/*
 * A Notification subtype with no fields, so its class is the whole message on the bus.
 */
package com.lanritor.zalrovia.domain.notification

class HomeScreenLayoutChangedNotification: Notification()
