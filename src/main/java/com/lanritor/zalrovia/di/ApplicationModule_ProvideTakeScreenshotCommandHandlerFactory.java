/*
 * Builds a TakePhotoCommandHandler through ApplicationModule.provideTakeScreenshotCommandHandler
 * from four dependencies: a PatientRepository, a PatientTrackingIO, a ZalroviaCamera and an
 * ImageListDBDataStore, each drawn from its own provider. The factory holds the providers, not
 * their values, so every get() call fetches all four again before invoking the module. A null
 * handler is rejected with a NullPointerException.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.documentation.ImageListDBDataStore;
import com.lanritor.zalrovia.domain.interactor.command.TakePhotoCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaCamera;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTakeScreenshotCommandHandlerFactory implements Factory<TakePhotoCommandHandler> {
  private final ApplicationModule module;
  private final Provider<PatientRepository> patientRepositoryProvider;
  private final Provider<PatientTrackingIO> patientTrackingIOProvider;
  private final Provider<ZalroviaCamera> cameraProvider;
  private final Provider<ImageListDBDataStore> imageListDBDataStoreProvider;

  public ApplicationModule_ProvideTakeScreenshotCommandHandlerFactory(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientTrackingIO> patientTrackingIOProvider, Provider<ZalroviaCamera> cameraProvider, Provider<ImageListDBDataStore> imageListDBDataStoreProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.cameraProvider = cameraProvider;
    this.imageListDBDataStoreProvider = imageListDBDataStoreProvider;
  }

  @Override
  public TakePhotoCommandHandler get() {
    // Java evaluates arguments left to right, so the providers are queried in this order: patient
    // repository, tracking IO, camera, image store. If one throws, the later ones are not asked
    // and the module method is not called.
    return Preconditions.checkNotNull(module.provideTakeScreenshotCommandHandler(patientRepositoryProvider.get(), patientTrackingIOProvider.get(), cameraProvider.get(), imageListDBDataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, taking the same five arguments in the same
   * order.
   */
  public static Factory<TakePhotoCommandHandler> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientTrackingIO> patientTrackingIOProvider, Provider<ZalroviaCamera> cameraProvider, Provider<ImageListDBDataStore> imageListDBDataStoreProvider) {
    return new ApplicationModule_ProvideTakeScreenshotCommandHandlerFactory(module, patientRepositoryProvider, patientTrackingIOProvider, cameraProvider, imageListDBDataStoreProvider);
  }
}
