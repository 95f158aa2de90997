/*
 * Supplies MedPickerViewModel objects to the Dagger graph by calling
 * ApplicationModule.providesMedPickerViewModel. The constructor, or the static create method,
 * stores the module and five Providers. Each later call to get takes one value from every
 * Provider, in the order the module method lists its parameters, and passes them on. Nothing is
 * cached here, so every get runs the module method again. A null result from the module is
 * rejected with a NullPointerException instead of being returned.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.datastore.MedInventoryDataStore;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.MedPickerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesMedPickerViewModelFactory implements Factory<MedPickerViewModel> {
  private final ApplicationModule module;

  private final Provider<MedInventoryDataStore> medInventoryDataStoreProvider;

  private final Provider<IdService> idServiceProvider;

  private final Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider;

  /**
   * Supplies the DD1380 treatment data store, which is passed as the fourth argument, after the
   * query handler and before the camera.
   */
  private final Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider;

  private final Provider<QRCodeCamera> qrCodeCameraProvider;

  public ApplicationModule_ProvidesMedPickerViewModelFactory(
      ApplicationModule module,
      Provider<MedInventoryDataStore> medInventoryDataStoreProvider,
      Provider<IdService> idServiceProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider,
      Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider,
      Provider<QRCodeCamera> qrCodeCameraProvider) {
    this.module = module;
    this.medInventoryDataStoreProvider = medInventoryDataStoreProvider;
    this.idServiceProvider = idServiceProvider;
    this.getTreatmentByIdQueryHandlerProvider = getTreatmentByIdQueryHandlerProvider;
    this.medTreatmentDataStoreProvider = medTreatmentDataStoreProvider;
    this.qrCodeCameraProvider = qrCodeCameraProvider;
  }

  /**
   * Arguments are resolved left to right: inventory store, id service, treatment query handler,
   * treatment store, then camera. If any Provider throws, the later ones are skipped and the
   * module method is never reached.
   */
  @Override
  public MedPickerViewModel get() {
    // checkNotNull returns the value unchanged when it is non-null and otherwise throws
    // NullPointerException with the message below, so callers of get never receive null.
    return Preconditions.checkNotNull(
        module.providesMedPickerViewModel(
            medInventoryDataStoreProvider.get(),
            idServiceProvider.get(),
            getTreatmentByIdQueryHandlerProvider.get(),
            medTreatmentDataStoreProvider.get(),
            qrCodeCameraProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order. It
   * performs no checks of its own, so a null Provider only fails when get is called.
   */
  public static Factory<MedPickerViewModel> create(
      ApplicationModule module,
      Provider<MedInventoryDataStore> medInventoryDataStoreProvider,
      Provider<IdService> idServiceProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider,
      Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider,
      Provider<QRCodeCamera> qrCodeCameraProvider) {
    return new ApplicationModule_ProvidesMedPickerViewModelFactory(
        module,
        medInventoryDataStoreProvider,
        idServiceProvider,
        getTreatmentByIdQueryHandlerProvider,
        medTreatmentDataStoreProvider,
        qrCodeCameraProvider);
  }
}
