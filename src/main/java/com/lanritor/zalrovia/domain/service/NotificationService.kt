/*
 * Tracks which patients currently report vital threshold alerts and keeps one alert notification
 * in step with that list. validateVitals adds or removes a patient by local name. A
 * self-rescheduling timer re-posts or clears the notification each recurrence interval. An
 * alert_recurrence setting change cancels the pending timer and restarts it only if recurrence is
 * enabled.
 */
package com.lanritor.zalrovia.domain.service

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class NotificationService(
    val patientRepository: PatientRepository,
    val io: PatientTrackingIO,
    val notificationBuilder: NotificationBuilder
) {

  private val ALERT_RECURRENCE = "alert_recurrence"

  var patientsWithAlerts: ArrayList<String> = ArrayList()
  private lateinit var timerNotificationDisposable: Disposable

  init {

    // Started unconditionally, so one check runs after the first interval even when recurrence is
    // off.
    timerNotificationDisposable = startNotificationTimer()

    notificationBuilder.onNotificaitonSettingsChange.subscribe {
      if (it == ALERT_RECURRENCE) {
        timerNotificationDisposable.dispose()
        if (io.isAlertRecurrence) {
          timerNotificationDisposable = startNotificationTimer()
        }
      }
    }
  }

  fun validateVitals(sensorVital: SensorVital) {
    // Throws if the vital carries no patientId.
    val host = patientRepository.patient(sensorVital.patientId!!)
    if (host.isVitalThresholdAlerts()) {
      addPatientAlert(host.name.localName)
    } else {
      removePatientAlert(host.name.localName)
    }
  }


  private fun addPatientAlert(patientName: String) {
    // Keeps names unique and posts the whole list only when a name is newly added and alert
    // notifications are on.
    if (!patientsWithAlerts.contains(patientName) && io.isAlertNotifications) {
      patientsWithAlerts.add(patientName)
      notificationBuilder.createAlertNotification(patientsWithAlerts)
    }
  }

  private fun removePatientAlert(patientName: String) {
    if (patientsWithAlerts.contains(patientName)) {
      patientsWithAlerts.remove(patientName)
    }
    // Checked even when the name was not listed, so any non-alert vital arriving while the list is
    // empty clears the notification again.
    if (patientsWithAlerts.size == 0) {
      notificationBuilder.removeNotification()
    }

  }

  private fun startNotificationTimer(): Disposable {
    return Observable.timer(io.alertRecurenceInterval, TimeUnit.MILLISECONDS)
        .subscribe({
          if (io.isAlertNotifications) {
            if (!patientsWithAlerts.isEmpty()) {
              notificationBuilder.createAlertNotification(patientsWithAlerts)
            } else {
              notificationBuilder.removeNotification()
            }
            // The timer fires once; disposing and rescheduling here makes it repeat, and when
            // alert notifications are off the chain ends until a settings change restarts it.
            if (io.isAlertRecurrence) {
              timerNotificationDisposable.dispose()
              timerNotificationDisposable = startNotificationTimer()
            }
          }
        })
  }
}
