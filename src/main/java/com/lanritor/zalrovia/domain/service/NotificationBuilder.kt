/*
 * Contract for showing and clearing alert and medication notifications and emitting changed
 * setting names.
 */
package com.lanritor.zalrovia.domain.service

import io.reactivex.subjects.PublishSubject

interface NotificationBuilder {
  val onNotificaitonSettingsChange: PublishSubject<String>
  fun createAlertNotification(patientsWithAlerts: List<String>)
  fun removeNotification()
  fun showMedNotification(medString: String)
}
