/*
 * A Notification subtype with no fields, so only its class tells subscribers what happened.
 */
package com.lanritor.zalrovia.domain.notification

class QRCodeMinimizedNotification: Notification()
