/*
 * Carries no data, and since equals is not overridden, two instances compare by identity.
 */
package com.lanritor.zalrovia.domain.notification

class LanSettingsChangedNotification: Notification()
