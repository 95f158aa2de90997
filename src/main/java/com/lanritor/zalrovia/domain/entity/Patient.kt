/*
 * Models one patient and runs its background timers: a trends timer that publishes live vital
 * snapshots, a document-vitals timer that publishes logging events, and a status timer that ages a
 * NEW vital status. All three timers run on the scheduler's IO thread and are kept as disposables
 * that the stop methods cancel. startVitalsLogging restarts them from type and the stored
 * auto-logging description, and archive stops them. changeVitals replaces the vitals and may
 * restart the status timer, while validateThresholds compares the current vitals with the
 * thresholds to refresh vitalThresholdsAlert.
 */
package com.lanritor.zalrovia.domain.entity

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.AutoLoggingDocumentVitalsDescription
import zalrovia.batman.patientlibrary.GeoTag
import zalrovia.batman.patientlibrary.Location
import zalrovia.batman.patientlibrary.PatientName
import zalrovia.batman.patientlibrary.PatientVital
import zalrovia.batman.patientlibrary.Triage
import zalrovia.batman.patientlibrary.VitalStatus
import zalrovia.batman.patientlibrary.VitalThresholds
import zalrovia.batman.patientlibrary.VitalThresholdsAlert

import com.lanritor.zalrovia.domain.event.DomainEventPublisher
import com.lanritor.zalrovia.domain.event.LoggedDocumentVitalsEvent
import com.lanritor.zalrovia.domain.event.TrendsLoggedEvent
import com.lanritor.zalrovia.domain.identity.VitalId
import com.lanritor.zalrovia.domain.interactor.old.ISchedulerProvider
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.valueobject.TrendsVital
import com.lanritor.zalrovia.presentation.SchedulerProvider

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * -1 is the value that the vital checks in Patient treat as no reading.
 */
val EMPTY_VITAL = -1

/**
 * Codes stored in Patient.type; this class tests only MY_PATIENT and ARCHIVED_PATIENT.
 */
val MY_PATIENT = 1
val NETWORK_PATIENT = 2
val ARCHIVED_PATIENT = 3
val DUMMY_PATIENT = 4

class Patient(
        id: PatientId,
        name: PatientName = PatientName("Patient", "Patient"),
        type: Int = MY_PATIENT,
        triage: Triage = Triage(),
        vitals: PatientVital = PatientVital(),
        vitalThresholds: VitalThresholds = VitalThresholds(),
        hasNewDocumentation: Boolean = false,
        geoTag: GeoTag = GeoTag(),
        isTrainingMode: Boolean = false,
        outbound: Boolean = false,
        scheduler: ISchedulerProvider = SchedulerProvider(),
        autoLoggingDocumentVitalsDescription: AutoLoggingDocumentVitalsDescription = AutoLoggingDocumentVitalsDescription(),
        stability: Int? = null,
        age: String? = null
) {
    /**
     * Handles of the running timers, null until the matching start method runs; stop methods
     * dispose them only when they are not already disposed.
     */
    private var documentVitalsDisposable: Disposable? = null
    private var trendsDisposable: Disposable? = null
    private var vitalStatusDisposable: Disposable? = null
    private val scheduler: ISchedulerProvider
    var id: PatientId
        private set
    var name: PatientName
        private set
    var triage: Triage
        private set
    var vitals: PatientVital
        private set
    var vitalThresholds: VitalThresholds
        private set
    /**
     * The only property here with a public setter.
     */
    var hasNewDocumentation: Boolean
    var geoTag: GeoTag
        private set
    var vitalThresholdsAlert: VitalThresholdsAlert
        private set
    var isTrainingMode: Boolean
        private set
    var type: Int
        private set
    var vitalStatus: VitalStatus
        private set
    var outbound: Boolean
        private set
    var autoLoggingDocumentVitalsDescription: AutoLoggingDocumentVitalsDescription
        private set
    var stability: Int?
        private set
    var age: String?
        private set

    /**
     * Restarts timers: an archived patient gets none. Others get trends logging, and only a
     * MY_PATIENT whose stored description has isLogging set also restarts document logging at the
     * stored interval, with no immediate event.
     */
    fun startVitalsLogging(trendsLoggingInterval: Long) {
        if (type != ARCHIVED_PATIENT) {
            startLoggingTrends(trendsLoggingInterval)
            if (autoLoggingDocumentVitalsDescription.isLogging && type == MY_PATIENT) {
                startLoggingDocumentVitals(autoLoggingDocumentVitalsDescription.milliseconds, false)
            }
        }
    }

    fun changeName(name: PatientName) {
        this.name = name
    }

    /**
     * Triage is the only change that raises the id version.
     */
    fun changeTriage(triage: Triage) {
        this.triage = triage
        incrementVersion()
    }

    fun updateStability(stability: Int) {
        this.stability = stability
    }

    fun updateAge(age: String) {
        this.age = age
    }

    /**
     * Recomputes the alerts at once so they match the new thresholds.
     */
    fun changeVitalThresholds(thresholds: VitalThresholds) {
        vitalThresholds = thresholds
        validateThresholds()
    }

    /**
     * The vitals are always replaced; vitalStatus changes only when the check below passes and
     * otherwise keeps its old value.
     */
    fun changeVitals(vitals: PatientVital) {
        this.vitals = vitals
        // Any reading other than -1, or an ECG, marks the vitals as new
        if (vitals.hr != null && vitals.hr?.value != -1 || vitals.resp != null && vitals.resp?.value != -1 || (vitals
                        .spo2 != null && vitals.spo2?.value != -1) || vitals.bpd != null && vitals.bpd?.value != -1 || vitals.bps != null && vitals.bps?.value != -1 || vitals.etco2 != null && vitals.etco2?.value != -1f || vitals.ecg != null) {
            // A present reading whose value is null also passes, since null differs from -1; each
            // pass resets the status to NEW and restarts the 10-second timer.
            vitalStatus = VitalStatus.NEW
            startVitalStatusTimer()
        }
    }

    fun changeVitalStatus(status: VitalStatus) {
        vitalStatus = status
    }

    fun attachGeoTag() {
        geoTag = GeoTag(true, true, geoTag.location)
    }

    fun detachGeoTag() {
        geoTag = GeoTag(false, false, geoTag.location)
    }

    fun tagGeoTag(location: Location) {
        geoTag = GeoTag(true, false, location)
    }

    fun changeLocation(location: Location) {
        geoTag = GeoTag(geoTag.isTagged, geoTag.isAttached, location)
    }

    fun changeOutbound(outboundState: Boolean) {
        outbound = outboundState
    }

    /**
     * Reads the current vitals on every tick of an IO-thread interval, 3000 ms by default, and
     * publishes a TrendsLoggedEvent for each tick that passes the filters; the first tick comes
     * one interval after subscribing.
     */
    fun startLoggingTrends(milliseconds: Long = 3000L) {
        trendsDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS, scheduler.getIOThread())
                .filter {
                    // Skips ticks with no numeric reading; an ECG alone does not count here.
                    vitals.hr != null || vitals.spo2 != null || vitals.resp != null || vitals.bps != null || vitals.bpd != null || vitals
                            .etco2 != null
                }.filter {
                    // Ticks are dropped while the vitals are not flagged live.
                    vitals.isLive
                }.map {
                    // Snapshot of the vitals at this tick; a missing reading becomes null in the
                    // TrendsVital.
                    return@map TrendsVital(id, vitals.hr?.value, vitals.spo2?.value, vitals.resp?.value, vitals.bpd?.value, vitals.bps?.value, vitals.etco2?.value,
                                           vitals.ecg?.value)
                }.subscribe(
                        object : io.reactivex.functions.Consumer<TrendsVital> {
                            override fun accept(vitals: TrendsVital) {
                                DomainEventPublisher.publish(TrendsLoggedEvent(vitals))
                            }
                        }
                )
    }

    /**
     * Stops before restarting so that only one trends timer runs; stopping also cancels the vital
     * status timer.
     */
    fun changeLoggingTrendsTime(milliseconds: Long) {
        stopLoggingTrends()
        startLoggingTrends(milliseconds)
    }

    fun stopLoggingTrends() {
        trendsDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // The vital status timer is cancelled along with the trends timer, so vitalStatus stops
        // advancing here.
        vitalStatusDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Type is set first, so startVitalsLogging starts nothing for this patient afterwards.
     */
    fun archive() {
        type = ARCHIVED_PATIENT
        stopLoggingTrends()
        stopLoggingDocumentVitals()
    }

    /**
     * Sets one alert flag per vital. A flag is true when the reading is present, not null and not
     * -1, and at or beyond a threshold, with both bounds inclusive. Example: with lowHr 50 and
     * highHr 120, an hr of 120 or 50 is flagged, while 80 or -1 is not.
     */
    fun validateThresholds() {
        val bHr = (vitals.hr != null && vitals.hr?.value != null && vitals.hr?.value != -1) && (vitals.hr!!.value!! <= vitalThresholds.lowHr || vitals
                .hr!!.value!! >= vitalThresholds.highHr)
        // SpO2 is checked against the low threshold only.
        val bSpo2 = vitals.spo2 != null && vitals.spo2?.value != null && vitals.spo2?.value != -1 && vitals.spo2!!.value!! <= vitalThresholds.lowSpo2
        val bResp = (vitals.resp != null && vitals.resp?.value != null && vitals.resp?.value != -1) && (vitals.resp!!.value!! <= vitalThresholds.lowResp || vitals
                .resp!!.value!! >= vitalThresholds.highResp)
        val bBpd = (vitals.bpd != null && vitals.bpd?.value != null && vitals.bpd?.value != -1) && (vitals.bpd!!.value!! <= vitalThresholds.lowBpd || vitals
                .bpd!!.value!! >= vitalThresholds.highBpd)
        val bBps = (vitals.bps != null && vitals.bps?.value != null && vitals.bps?.value != -1) && (vitals.bps!!.value!! <= vitalThresholds.lowBps || vitals
                .bps!!.value!! >= vitalThresholds.highBps)
        // Etco2 is a Float, so the no-reading marker is -1f.
        val bEtco2 = (vitals.etco2 != null && vitals.etco2?.value != null && vitals.etco2?.value != -1f) && (vitals.etco2!!.value!! <= vitalThresholds.lowEtco2 || vitals
                .etco2!!.value!! >= vitalThresholds.highEtco2)

        vitalThresholdsAlert = VitalThresholdsAlert(bHr, bSpo2, bResp, bBps, bBpd, bEtco2)
    }

    /**
     * Recomputes first, so the answer reflects the current vitals and thresholds even if no change
     * method ran; returns true when any one flag is set.
     */
    fun isVitalThresholdAlerts(): Boolean {
        validateThresholds()
        return vitalThresholdsAlert.isHr || vitalThresholdsAlert.isResp || vitalThresholdsAlert.isSpo2 || vitalThresholdsAlert.isBps || vitalThresholdsAlert.isBpd || vitalThresholdsAlert.isEtco2
    }

    /**
     * Stores isLogging true and the interval in the description so that startVitalsLogging can
     * restart it, then publishes a LoggedDocumentVitalsEvent on every tick on the IO thread.
     */
    fun startLoggingDocumentVitals(milliseconds: Long = 3000L, shouldStartWithLogging: Boolean) {
        this.autoLoggingDocumentVitalsDescription = this.autoLoggingDocumentVitalsDescription.copy(isLogging = true, milliseconds = milliseconds)
        // With the flag set, one event goes out at once; otherwise the first event comes one
        // interval later.
        if (shouldStartWithLogging) {
            DomainEventPublisher.publish(LoggedDocumentVitalsEvent(id))
        }
        documentVitalsDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS, scheduler.getIOThread())
                .subscribe(
                        object : io.reactivex.functions.Consumer<Long> {
                            override fun accept(time: Long) {
                                DomainEventPublisher.publish(LoggedDocumentVitalsEvent(id))
                            }
                        }
                )
    }

    /**
     * Stops and then starts so that only one document-vitals timer runs; the new interval is
     * stored in the description.
     */
    fun changeLoggingDocumentVitalsTime(milliseconds: Long) {
        stopLoggingDocumentVitals()
        startLoggingDocumentVitals(milliseconds, false)
    }

    fun stopLoggingDocumentVitals() {
        // Clearing isLogging keeps startVitalsLogging from restarting document logging later.
        autoLoggingDocumentVitalsDescription = autoLoggingDocumentVitalsDescription.copy(isLogging = false)
        documentVitalsDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Builds a Vital for this patient from a trend sample. toInt truncates etco2, so 35.7 becomes
     * 35, and temp, ibps, ibpd and painScale stay null.
     */
    fun createVitalFromTrends(vitalId: VitalId, trendsVital: TrendsVital): Vital {
        return Vital(vitalId, id, hr = trendsVital.hr, spo2 = trendsVital.spo2,
                     resp = trendsVital.resp, bps = trendsVital.bps, bpd = trendsVital.bpd,
                     etco2 = trendsVital.etco2?.toInt(),
                     ecg = trendsVital.ecg)
    }

    /**
     * Keeps unique and created and raises the version by one, for example from 3 to 4; the id
     * object itself is replaced.
     */
    private fun incrementVersion() {
        id = PatientId(id.unique, id.created, id.version + 1)
    }

    // Moves the vital status one step further every 10 seconds
    private fun startVitalStatusTimer() {
        // Any pending timer is cancelled first so that only one countdown is active; each call
        // restarts the full 10 seconds.
        vitalStatusDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        vitalStatusDisposable = Observable.timer(10L, TimeUnit.SECONDS, scheduler.getIOThread()).subscribe(
                object : io.reactivex.functions.Consumer<Long> {
                    override fun accept(event: Long) {
                        // Moves to the next VitalStatus constant while the ordinal is 2 or less,
                        // so advancing stops once ordinal 3 is reached; each step publishes a
                        // PatientChangedNotification and schedules the next step.
                        if (vitalStatus.ordinal <= 2) {
                            vitalStatus = VitalStatus.values()[vitalStatus.ordinal + 1]
                            publishNotification(PatientChangedNotification(false))
                            startVitalStatusTimer()
                        }
                    }
                }
        )
    }

    /**
     * vitalStatus starts at NONE and vitalThresholdsAlert at its default, whatever was passed in;
     * no alerts are computed until validateThresholds runs.
     */
    init {
        this.id = id
        this.name = name
        this.type = type
        this.triage = triage
        this.vitals = vitals
        this.vitalThresholds = vitalThresholds
        this.hasNewDocumentation = hasNewDocumentation
        this.geoTag = geoTag
        this.vitalThresholdsAlert = VitalThresholdsAlert()
        this.isTrainingMode = isTrainingMode
        this.vitalStatus = VitalStatus.NONE
        this.outbound = outbound
        this.scheduler = scheduler
        this.autoLoggingDocumentVitalsDescription = autoLoggingDocumentVitalsDescription
        this.stability = stability
        this.age = age
    }
}
