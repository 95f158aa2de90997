/*
 * Controls per-patient audio recording: starting or toggling it for a patient, querying whether
 * recording is active and for which patient id, and exposing status updates and stop alerts as
 * RxJava streams.
 */
package com.lanritor.zalrovia.domain.interactor.old;

import zalrovia.batman.patientlibrary.PatientModel;

import com.lanritor.zalrovia.presentation.Optional;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public interface ZalroviaAudioRecorder {

    PublishSubject<Optional> onRecordingStatusupdated();

    void startRecording(PatientModel patient);

    void toggleRecording(PatientModel patient);

    Observable<Optional> alertStopRecording();

    String getRecordingPatientId();

    boolean isRecording();

}
