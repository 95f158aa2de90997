/*
 * Assembles a PrintReceiptCommandHandler from six collaborators: a DD1380DocumentRepository, an
 * SF600DrawToReceipt, a DD1380DrawToReceipt, a UserDataStore, a PatientRepository and a
 * PatientTrackingIO. One Provider is kept per collaborator, and all six are resolved only inside
 * get. They are then handed to the module's providePrintReceiptCommandHandler in that order. A
 * null handler from the module becomes an exception instead of a return value.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.DD1380DrawToReceipt;

import com.lanritor.zalrovia.domain.datastore.UserDataStore;
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.infrastructure.share.SF600DrawToReceipt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePrintReceiptCommandHandlerFactory implements Factory<PrintReceiptCommandHandler> {
  private final ApplicationModule module;

  private final Provider<DD1380DocumentRepository> documentRepositoryProvider;

  /**
   * The two receipt drawers have distinct types, as do all six providers, so a mix-up between any
   * two of them here would not compile.
   */
  private final Provider<SF600DrawToReceipt> sf600DrawToReceiptProvider;

  private final Provider<DD1380DrawToReceipt> dd1380DrawToReceiptProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  /**
   * Holds the PatientTrackingIO source, whose value is passed last to the module method.
   */
  private final Provider<PatientTrackingIO> ioProvider;

  /**
   * Parameter order must match create and the module method's argument order. Only references are
   * stored, and no provider is called yet.
   */
  public ApplicationModule_ProvidePrintReceiptCommandHandlerFactory(ApplicationModule module, Provider<DD1380DocumentRepository> documentRepositoryProvider, Provider<SF600DrawToReceipt> sf600DrawToReceiptProvider, Provider<DD1380DrawToReceipt> dd1380DrawToReceiptProvider, Provider<UserDataStore> userDataStoreProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientTrackingIO> ioProvider) {
    this.module = module;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.sf600DrawToReceiptProvider = sf600DrawToReceiptProvider;
    this.dd1380DrawToReceiptProvider = dd1380DrawToReceiptProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public PrintReceiptCommandHandler get() {
    // All six providers are queried on every get, from documentRepositoryProvider through
    // ioProvider. If one throws, the later ones are never queried and no handler is built.
    return Preconditions.checkNotNull(
        module.providePrintReceiptCommandHandler(documentRepositoryProvider.get(), sf600DrawToReceiptProvider.get(), dd1380DrawToReceiptProvider.get(), userDataStoreProvider.get(), patientRepositoryProvider.get(), ioProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the same six providers in the same order.
   */
  public static Factory<PrintReceiptCommandHandler> create(ApplicationModule module, Provider<DD1380DocumentRepository> documentRepositoryProvider, Provider<SF600DrawToReceipt> sf600DrawToReceiptProvider, Provider<DD1380DrawToReceipt> dd1380DrawToReceiptProvider, Provider<UserDataStore> userDataStoreProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientTrackingIO> ioProvider) {
    return new ApplicationModule_ProvidePrintReceiptCommandHandlerFactory(module, documentRepositoryProvider, sf600DrawToReceiptProvider, dd1380DrawToReceiptProvider, userDataStoreProvider, patientRepositoryProvider, ioProvider);
  }
}
