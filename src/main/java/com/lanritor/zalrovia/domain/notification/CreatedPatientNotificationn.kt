/*
 * Carries no fields, so subscribers on the notification bus can tell it apart only by its class.
 */
package com.lanritor.zalrovia.domain.notification

class CreatedPatientNotificationn: Notification()
