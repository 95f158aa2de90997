/*
 * Creates a ZalroviaViewModel on demand by collecting one object from each of seventeen providers
 * and handing them to ZalroviaModule.provideZalroviaViewModel. The module and the providers are
 * fixed at construction and held in final fields, so the factory has no changing state, and all
 * the work happens in get(). Because it implements Dagger's Factory, which extends Provider, it
 * can be passed anywhere a Provider<ZalroviaViewModel> is expected, including to other factories
 * or injectors. Whether the seventeen inputs are shared between view models is decided by each
 * provider's own scope, not here.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380WithCommandsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchiveAllCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromExistingCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientWithCommandsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DisconnectAllSensorsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.service.BatWatchService;
import com.lanritor.zalrovia.domain.service.LocationService;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaViewModel;
import com.lanritor.zalrovia.presentation.zalrovia.BrightnessHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every get() resolves all seventeen dependencies and passes them to provideZalroviaViewModel.
 * Nothing is cached, so each call yields a separate view model.
 */
public final class ZalroviaModule_ProvideZalroviaViewModelFactory implements Factory<ZalroviaViewModel> {
  /**
   * Holds the module whose method get() calls; through it every view model from this factory
   * reaches the same router held by that module.
   */
  private final ZalroviaModule module;

  /**
   * Read first in get(), before any command or query handler is built.
   */
  private final Provider<BrightnessHelper> brightnessHelperProvider;

  private final Provider<ArchiveAllCommandHandler> archiveAllCommandHandlerProvider;

  /**
   * The handler providers appear here in the same order as the module method's parameters, and
   * get() calls them in that order too.
   */
  private final Provider<DisconnectAllSensorsCommandHandler>
      disconnectAllSensorsCommandHandlerProvider;

  private final Provider<CreatePatientFromExistingCommandHandler>
      createPatientFromExistingCommandHandlerProvider;

  private final Provider<CreatePatientWithCommandsCommandHandler>
      createPatientWithCommandsCommandHandlerProvider;

  private final Provider<UpdatePatientCommandHandler> updatePatientCommandHandlerProvider;

  private final Provider<UpdateDD1380CommandHandler> updateDD1380CommandHandlerProvider;

  private final Provider<UpdateDD1380WithCommandsCommandHandler>
      updateDD1380WithCommandsCommandHandlerProvider;

  private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

  /**
   * The same PatientTrackingIO type is injected into ZalroviaApplication; both see one object only
   * if that binding is scoped.
   */
  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  private final Provider<GetTrackedPatientsQueryHandler> trackedPatientsQueryHandlerProvider;

  /**
   * Shows what a throw costs: if getPatientQueryHandlerProvider (twelfth in the list) throws,
   * eleven providers have already been called, zalroviaNavigationProvider and the four after it
   * are not, and no view model is made.
   */
  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  /**
   * Within ZalroviaComponent this is fed by provideZalroviaNavigation. Each view model therefore gets
   * its own navigation, built over the module's shared router.
   */
  private final Provider<ZalroviaNavigation> zalroviaNavigationProvider;

  private final Provider<BatWatchService> batWatchServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<DeletePatientsCommandHandler> deletePatientsCommandHandlerProvider;

  /**
   * Read last in get(), so a failure in any earlier provider means this one is never called.
   */
  private final Provider<ZalroviaAudioRecorder> zalroviaAudioRecorderProvider;

  /**
   * Stores each provider as given with no null checks; a null provider fails with a
   * NullPointerException only when get() reaches it, after the providers before it have already
   * run.
   */
  public ZalroviaModule_ProvideZalroviaViewModelFactory(
      ZalroviaModule module,
      Provider<BrightnessHelper> brightnessHelperProvider,
      Provider<ArchiveAllCommandHandler> archiveAllCommandHandlerProvider,
      Provider<DisconnectAllSensorsCommandHandler> disconnectAllSensorsCommandHandlerProvider,
      Provider<CreatePatientFromExistingCommandHandler>
          createPatientFromExistingCommandHandlerProvider,
      Provider<CreatePatientWithCommandsCommandHandler>
          createPatientWithCommandsCommandHandlerProvider,
      Provider<UpdatePatientCommandHandler> updatePatientCommandHandlerProvider,
      Provider<UpdateDD1380CommandHandler> updateDD1380CommandHandlerProvider,
      Provider<UpdateDD1380WithCommandsCommandHandler> updateDD1380WithCommandsCommandHandlerProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<GetTrackedPatientsQueryHandler> trackedPatientsQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<ZalroviaNavigation> zalroviaNavigationProvider,
      Provider<BatWatchService> batWatchServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<DeletePatientsCommandHandler> deletePatientsCommandHandlerProvider,
      Provider<ZalroviaAudioRecorder> zalroviaAudioRecorderProvider) {
    // module must not be null; get() calls a method on it only after all seventeen provider calls
    // have run, so a null module fails late.
    this.module = module;
    this.brightnessHelperProvider = brightnessHelperProvider;
    this.archiveAllCommandHandlerProvider = archiveAllCommandHandlerProvider;
    this.disconnectAllSensorsCommandHandlerProvider = disconnectAllSensorsCommandHandlerProvider;
    this.createPatientFromExistingCommandHandlerProvider =
        createPatientFromExistingCommandHandlerProvider;
    this.createPatientWithCommandsCommandHandlerProvider =
        createPatientWithCommandsCommandHandlerProvider;
    this.updatePatientCommandHandlerProvider = updatePatientCommandHandlerProvider;
    this.updateDD1380CommandHandlerProvider = updateDD1380CommandHandlerProvider;
    this.updateDD1380WithCommandsCommandHandlerProvider =
        updateDD1380WithCommandsCommandHandlerProvider;
    this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.trackedPatientsQueryHandlerProvider = trackedPatientsQueryHandlerProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.zalroviaNavigationProvider = zalroviaNavigationProvider;
    this.batWatchServiceProvider = batWatchServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.deletePatientsCommandHandlerProvider = deletePatientsCommandHandlerProvider;
    this.zalroviaAudioRecorderProvider = zalroviaAudioRecorderProvider;
  }

  /**
   * Satisfies Factory's get(); there is no caching and no lock, so concurrent calls each build
   * their own view model and resolve their own inputs.
   */
  @Override
  public ZalroviaViewModel get() {
    // Java evaluates the arguments left to right, so the providers run in the order listed. If one
    // throws, the objects before it are already built and the module method is never reached. A
    // null return is rejected because provideZalroviaViewModel is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideZalroviaViewModel(
            brightnessHelperProvider.get(),
            archiveAllCommandHandlerProvider.get(),
            disconnectAllSensorsCommandHandlerProvider.get(),
            createPatientFromExistingCommandHandlerProvider.get(),
            createPatientWithCommandsCommandHandlerProvider.get(),
            updatePatientCommandHandlerProvider.get(),
            updateDD1380CommandHandlerProvider.get(),
            updateDD1380WithCommandsCommandHandlerProvider.get(),
            getDD1380DocumentQueryHandlerProvider.get(),
            patientTrackingIOProvider.get(),
            trackedPatientsQueryHandlerProvider.get(),
            getPatientQueryHandlerProvider.get(),
            zalroviaNavigationProvider.get(),
            batWatchServiceProvider.get(),
            locationServiceProvider.get(),
            deletePatientsCommandHandlerProvider.get(),
            zalroviaAudioRecorderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The parameter list follows provideZalroviaViewModel, with the module first. Keeping both lists
   * in the same order keeps the two files easy to compare.
   */
  public static Factory<ZalroviaViewModel> create(
      ZalroviaModule module,
      Provider<BrightnessHelper> brightnessHelperProvider,
      Provider<ArchiveAllCommandHandler> archiveAllCommandHandlerProvider,
      Provider<DisconnectAllSensorsCommandHandler> disconnectAllSensorsCommandHandlerProvider,
      Provider<CreatePatientFromExistingCommandHandler>
          createPatientFromExistingCommandHandlerProvider,
      Provider<CreatePatientWithCommandsCommandHandler>
          createPatientWithCommandsCommandHandlerProvider,
      Provider<UpdatePatientCommandHandler> updatePatientCommandHandlerProvider,
      Provider<UpdateDD1380CommandHandler> updateDD1380CommandHandlerProvider,
      Provider<UpdateDD1380WithCommandsCommandHandler> updateDD1380WithCommandsCommandHandlerProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<GetTrackedPatientsQueryHandler> trackedPatientsQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<ZalroviaNavigation> zalroviaNavigationProvider,
      Provider<BatWatchService> batWatchServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<DeletePatientsCommandHandler> deletePatientsCommandHandlerProvider,
      Provider<ZalroviaAudioRecorder> zalroviaAudioRecorderProvider) {
    // Does nothing beyond calling the constructor; it returns the Factory interface so callers are
    // not tied to this class.
    return new ZalroviaModule_ProvideZalroviaViewModelFactory(
        module,
        brightnessHelperProvider,
        archiveAllCommandHandlerProvider,
        disconnectAllSensorsCommandHandlerProvider,
        createPatientFromExistingCommandHandlerProvider,
        createPatientWithCommandsCommandHandlerProvider,
        updatePatientCommandHandlerProvider,
        updateDD1380CommandHandlerProvider,
        updateDD1380WithCommandsCommandHandlerProvider,
        getDD1380DocumentQueryHandlerProvider,
        patientTrackingIOProvider,
        trackedPatientsQueryHandlerProvider,
        getPatientQueryHandlerProvider,
        zalroviaNavigationProvider,
        batWatchServiceProvider,
        locationServiceProvider,
        deletePatientsCommandHandlerProvider,
        zalroviaAudioRecorderProvider);
  }
}
