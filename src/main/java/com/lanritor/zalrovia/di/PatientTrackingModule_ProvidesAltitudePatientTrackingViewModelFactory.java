/*
 * Builds an AltitudePatientTrackingViewModel by passing one AltitudeIO and one BatWatchService,
 * each pulled from its provider on every get() call, to
 * PatientTrackingModule.providesAltitudePatientTrackingViewModel. The static create method and the
 * constructor only store the module and the two providers. Nothing is cached here, so each get()
 * runs the module method again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.service.BatWatchService;
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudeIO;
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudePatientTrackingViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PatientTrackingModule_ProvidesAltitudePatientTrackingViewModelFactory
    implements Factory<AltitudePatientTrackingViewModel> {
  private final PatientTrackingModule module;

  private final Provider<AltitudeIO> ioProvider;

  private final Provider<BatWatchService> batWatchServiceProvider;

  public PatientTrackingModule_ProvidesAltitudePatientTrackingViewModelFactory(
      PatientTrackingModule module,
      Provider<AltitudeIO> ioProvider,
      Provider<BatWatchService> batWatchServiceProvider) {
    this.module = module;
    this.ioProvider = ioProvider;
    this.batWatchServiceProvider = batWatchServiceProvider;
  }

  @Override
  public AltitudePatientTrackingViewModel get() {
    // ioProvider is read before batWatchServiceProvider, matching the module method's parameter
    // order. A null result raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesAltitudePatientTrackingViewModel(
            ioProvider.get(), batWatchServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AltitudePatientTrackingViewModel> create(
      PatientTrackingModule module,
      Provider<AltitudeIO> ioProvider,
      Provider<BatWatchService> batWatchServiceProvider) {
    return new PatientTrackingModule_ProvidesAltitudePatientTrackingViewModelFactory(
        module, ioProvider, batWatchServiceProvider);
  }
}
