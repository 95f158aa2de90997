/*
 * A Notification subtype with nothing to read beyond its type.
 */
package com.lanritor.zalrovia.domain.notification

class MedCreatedNotification: Notification()
