/*
 * Posts and cancels Android notifications for patient alerts and scanned meds, and republishes
 * changes to the default shared preferences as a stream of keys. Each time an alert is built, its
 * priority, sound, vibration and action-button labels are read fresh from the io preference flags.
 * Alert posting and removal share one fixed ID, so a new alert replaces the one already shown. The
 * alert's buttons send broadcasts to NotificationReceiver, and each button is told apart by its
 * action string.
 */
package com.lanritor.zalrovia.infrastructure

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.support.v4.app.NotificationCompat

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.service.NotificationBuilder
import com.lanritor.zalrovia.infrastructure.notification.NotificationReceiver
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity

import io.reactivex.subjects.PublishSubject

class AndroidNotificationBuilder(val application: Application, val io: PatientTrackingIO) : NotificationBuilder {

    /**
     * Reposting under the same ID replaces the existing notification rather than adding a second
     * one.
     */
    private val PATIENT_ALERT_NOTIFICATION_ID = 1111
    private val MED_SCANNED_NOTIFICATION_ID = 1112

    /**
     * Emits the key of each default shared preference that changes, fed by the listener below.
     */
    override val onNotificaitonSettingsChange = PublishSubject.create<String>()

    /**
     * Kept in a field because SharedPreferences holds its listeners weakly, so a listener that
     * nothing else references could be collected and stop firing.
     */
    private var listener: SharedPreferences.OnSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, s ->
            onNotificaitonSettingsChange.onNext(s)
        }

    init {
        // Registration happens at construction, so preference changes are published as soon as
        // this builder exists.
        PreferenceManager.getDefaultSharedPreferences(application).registerOnSharedPreferenceChangeListener(listener)
    }

    override fun createAlertNotification(patientsWithAlerts: List<String>) {
        // Joins the names with ", ": for example, ["A", "B"] gives "Alerts on Patients: A, B", and
        // an empty list leaves only the prefix.
        var notificationText = "Alerts on Patients: "
        for (i in 0 until patientsWithAlerts.size) {
            if (i != 0) {
                notificationText += ", "
            }
            notificationText += patientsWithAlerts[i]
        }
        val myIntent = Intent(application, ZalroviaActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated alerts reuse one PendingIntent
        // and update it instead of creating new ones.
        val pendingIntent = PendingIntent.getActivity(application, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val priority = if (io.isDropDownNotification()) {
            Notification.PRIORITY_HIGH
        } else {
            Notification.PRIORITY_DEFAULT
        }

        // The icon shows the current sound state, while the label below names what a tap on the
        // button would switch to.
        val volumeButtonDrawable = if (io.isAlertSoundEnabled()) {
            R.drawable.ic_volume_up_black_24dp
        } else {
            R.drawable.ic_volume_off_black_24dp
        }

        val volumeAction = if (io.isAlertSoundEnabled()) {
            "Mute"
        } else {
            "Sound On"
        }


        val vibrateAction = if (io.isAlertVibrateEnabled()) {
            "Vibrate Off"
        } else {
            "Vibrate On"
        }

        // Each action button's broadcast differs only by its action string, which
        // getActionButtonIntent sets.
        val notificationBuilder = NotificationCompat.Builder(application)
            .setContentTitle("Patient Alerts")
            .setContentText(notificationText)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_launcher)
            .addAction(
                volumeButtonDrawable,
                volumeAction,
                getActionButtonIntent("com.afrl.batman.zalrovia.NOTIFICATION_MUTE")
            )
            .addAction(
                R.drawable.ic_vibration_black_24dp,
                vibrateAction,
                getActionButtonIntent("com.afrl.batman.zalrovia.NOTIFICATION_VIBRATE")
            )
            .addAction(R.drawable.ic_do_not_disturb_black_24dp, "Do Not Show", getActionButtonIntent("com.afrl.batman.zalrovia.NOTIFICATION_DROP_DOWN"))
            .setPriority(priority)

        val mNotificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        if (io.isAlertSoundEnabled()) {
            // Besides the sound set on the builder, a separate clip is played directly through
            // MediaPlayer.
            val sound = Uri.parse("android.resource://" + application.packageName + "/raw/mymp3")
            notificationBuilder.setSound(sound)
            val mediaPlayer = MediaPlayer.create(application, R.raw.new_notification)

            val notificationLenght = 1000

            mediaPlayer.setVolume(1f, 1f)
            mediaPlayer.start()

            val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // The music stream is raised to maximum so the clip is heard, and originalVolume is
            // saved first so it can be put back.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)

            // Stop the sound and restore the previous volume after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                // Runs on the main thread 1000 ms after posting, and the player is released here,
                // so each alert uses its own player.
                mediaPlayer.stop()
                mediaPlayer.release()
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0)
            }, notificationLenght.toLong())

        }

        val notification = notificationBuilder.build()

        if (io.isAlertVibrateEnabled()) {
            // OR-ing keeps any defaults already set and adds vibration.
            notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
        }

        // Plain assignment leaves auto-cancel as the only flag, so tapping the notification
        // dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL
        mNotificationManager.notify(PATIENT_ALERT_NOTIFICATION_ID, notification)
    }

    override fun showMedNotification(medString: String) {
        val mNotificationManager = application.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // The text uses the second comma-separated field, so "x,Morphine,10mg" shows "Morphine has
        // been scanned", and a medString with no comma throws.
        val notificationBuilder = NotificationCompat.Builder(application)
            .setContentTitle("Med Scanned")
            .setContentText(medString.split(",")[1] + " has been scanned")
            .setSmallIcon(R.drawable.ic_launcher)
            .setPriority(Notification.PRIORITY_DEFAULT)

        // Uses its own ID, so a med notice never replaces the patient alert.
        mNotificationManager.notify(MED_SCANNED_NOTIFICATION_ID, notificationBuilder.build())
    }

    override fun removeNotification() {
        val mNotificationManager = application.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // Cancels only the alert, and any med-scanned notification stays visible.
        mNotificationManager.cancel(PATIENT_ALERT_NOTIFICATION_ID)
    }

    private fun getActionButtonIntent(action: String): PendingIntent {
        val remoteVibrateIntent = Intent(application, NotificationReceiver::class.java)
        remoteVibrateIntent.action = action
        // All buttons share request code 0, but their intents differ by action, so each one gets a
        // distinct PendingIntent.
        return PendingIntent.getBroadcast(application, 0, remoteVibrateIntent, 0)
    }
}
