package com.lanritor.zalrovia.domain.notification

/**
 * Asks the activity to show the message as a short toast.
 */
class MakeToastNotification(val message: String) : Notification()
