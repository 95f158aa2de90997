/*
 * Assembles AttachTreatmentCommandHandler instances from five dependencies: a
 * DD1380TreatmentDataStore, a DD1380DocumentRepository, a DD1380EventDataStore, a
 * DD1380CommandSource and a MedList. Each is held as a provider and passed to the module's
 * providesAttachTreatmentCommandHandler. The constructor and create take the providers in exactly
 * that order, and get() forwards them in the same order. Nothing is resolved or validated before
 * get() is called, so a null provider surfaces only as a NullPointerException during that call.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandSource;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesAttachTreatmentCommandHandlerFactory implements Factory<AttachTreatmentCommandHandler> {
  private final ApplicationModule module;

  /**
   * Provides the DD1380TreatmentDataStore, which is the first argument to the module method
   * despite the field's med prefix.
   */
  private final Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider;

  private final Provider<DD1380DocumentRepository> documentRepositoryProvider;

  private final Provider<DD1380EventDataStore> dd1380EventDataStoreProvider;

  private final Provider<DD1380CommandSource> commandSourceProvider;

  /**
   * Provides the MedList, which comes from a separate library package and is the last argument to
   * the module method.
   */
  private final Provider<MedList> medListProvider;

  public ApplicationModule_ProvidesAttachTreatmentCommandHandlerFactory(ApplicationModule module,
      Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider,
      Provider<DD1380DocumentRepository> documentRepositoryProvider,
      Provider<DD1380EventDataStore> dd1380EventDataStoreProvider,
      Provider<DD1380CommandSource> commandSourceProvider,
      Provider<MedList> medListProvider) {
    this.module = module;
    this.medTreatmentDataStoreProvider = medTreatmentDataStoreProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.dd1380EventDataStoreProvider = dd1380EventDataStoreProvider;
    this.commandSourceProvider = commandSourceProvider;
    this.medListProvider = medListProvider;
  }

  @Override
  public AttachTreatmentCommandHandler get() {
    // All five providers are queried on every call, left to right from treatment data store to med
    // list. Whether the handler shares instances with other consumers therefore depends entirely
    // on those providers. A null handler triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesAttachTreatmentCommandHandler(medTreatmentDataStoreProvider.get(), documentRepositoryProvider.get(), dd1380EventDataStoreProvider.get(), commandSourceProvider.get(), medListProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Argument order must match the constructor. Every parameter has a distinct type, so a
   * reordering is caught at compile time.
   */
  public static Factory<AttachTreatmentCommandHandler> create(ApplicationModule module,
      Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider,
      Provider<DD1380DocumentRepository> documentRepositoryProvider,
      Provider<DD1380EventDataStore> dd1380EventDataStoreProvider,
      Provider<DD1380CommandSource> commandSourceProvider,
      Provider<MedList> medListProvider) {
    return new ApplicationModule_ProvidesAttachTreatmentCommandHandlerFactory(module, medTreatmentDataStoreProvider, documentRepositoryProvider, dd1380EventDataStoreProvider, commandSourceProvider, medListProvider);
  }
}
