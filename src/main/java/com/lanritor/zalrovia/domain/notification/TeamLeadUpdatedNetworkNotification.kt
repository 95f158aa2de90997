/*
 * Carries nothing, so any details must be looked up elsewhere by the subscriber.
 */
package com.lanritor.zalrovia.domain.notification

class TeamLeadUpdatedNetworkNotification: Notification()
