/*
 * Carries no data, so subscribers find it with an is-check on its class.
 */
package com.lanritor.zalrovia.domain.notification

class NewSensorFoundNotification: Notification()
