/*
 * Holds the altitude screen's event channels as RxJava PublishSubjects: view attached, create
 * patients, remove extra patients, and altitude readings. Each getter returns the subject itself,
 * so callers both push values into it and subscribe to it. The constructor stores the AltitudeIO
 * and BatWatchService it is given and calls bindings.
 */
package com.lanritor.zalrovia.presentation.tracking.altitudechamber;

import com.lanritor.zalrovia.domain.service.BatWatchService;
import com.lanritor.zalrovia.presentation.Optional;

import io.reactivex.subjects.PublishSubject;

public class AltitudePatientTrackingViewModel {

	private PublishSubject<Optional> viewAttachedSubject = PublishSubject.create();
	private PublishSubject<Optional> createAltitudePatientSubject = PublishSubject.create();
	private PublishSubject<Optional> removeExtraPatientSubject = PublishSubject.create();
	/**
	 * Values pushed here reach the view's onAttach subscription, which shows them in feet.
	 */
	private PublishSubject<Float> altitudeUpdateSubject = PublishSubject.create();
	private AltitudeIO altitudeIo;
	private BatWatchService batWatchService;
	private String id;

	public AltitudePatientTrackingViewModel(AltitudeIO altitudeIo, BatWatchService batWatchService) {
		this.altitudeIo = altitudeIo;
		this.batWatchService = batWatchService;
		bindings();
	}

	private void bindings() {
	}


	/**
	 * Only subscribers present at the moment of emission receive the attach signal.
	 */
	public PublishSubject<Optional> onViewAttahced() {

		return viewAttachedSubject;
	}

	public PublishSubject<Optional> createAltitudePatients() {
		return createAltitudePatientSubject;
	}

	public PublishSubject<Optional> removeExtraPatients() {
		return removeExtraPatientSubject;
	}

	public PublishSubject<Float> onAltitudeUpdate() {
		return altitudeUpdateSubject;
	}
}
