/*
 * Toggles auto-logging for the view's patient when the auto-log control fires. If logging is
 * active it stops it; otherwise it asks for an interval through a dialog and starts logging with
 * that interval. On either successful path the patient is queried again and stored back on the
 * view. The toggle is flipped only after that query succeeds, so a failed command or query leaves
 * the toggle as it was.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.widget.Toast

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StartDD1380AutoLoggingCommand
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StopDD1380AutoLoggingCommand
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.presentation.dialogs.showAutoLogDialog

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * The incoming item is ignored; whether logging is active is read from view.patient each time
 * apply runs.
 */
class AutoLogSelectedMapper(private val view: DD1380SignsAndSymptomsView) : Function<Any, Observable<out Any>> {
    override fun apply(it: Any): Observable<out Any> {
        return if (view.patient.autoLoggingDocumentVitalsDescription.isLogging) {
            view.stopAutoLoggingCommandHandler
                    .execute(StopDD1380AutoLoggingCommand(view.patientId))
                    .flatMap { view.getPatientQueryHandler.query(GetPatientQuery(view.patientId)) }
                    .doOnSuccess {
                        view.toggleAutoLogOff()
                        view.patient = it
                    }
                    .toObservable()
        } else {
            showAutoLogDialog(view.activity!!)
                    .switchIfEmpty(Observable.defer { view.toggleAutoLogOff(); Observable.just("") })
                    .flatMap { autoLogStr ->
                        if (autoLogStr.isNotEmpty() && autoLogStr != "0") {
                            // Interval is entered in minutes; the command takes milliseconds
                            val autoLog = autoLogStr.toFloat().times(60L).times(1000L).toLong()
                            view.startAutoLoggingCommandHandler
                                    .execute(StartDD1380AutoLoggingCommand(view.patientId, autoLog))
                                    .flatMap { view.getPatientQueryHandler.query(GetPatientQuery(view.patientId)) }
                                    .doOnSuccess {
                                        view.toggleAutoLogOn(autoLog)
                                        view.patient = it
                                    }.toObservable()
                        } else {
                            if (autoLogStr == "0") {
                                Toast.makeText(view.activity, "Autolog interval must be > 0", Toast.LENGTH_SHORT).show()
                            }
                            // Empty input or "0" emits one Unit and starts no logging.
                            return@flatMap Single.just(Unit).toObservable()
                        }
                    }
        }
    }
}
