package com.lanritor.zalrovia.domain.notification

/**
 * This open class should be extended so that objects can use the same
 * publish/subscribe bus in our notification publisher
 */
open class Notification
