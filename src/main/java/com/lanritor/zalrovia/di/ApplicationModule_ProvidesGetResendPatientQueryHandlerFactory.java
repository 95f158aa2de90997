/*
 * Supplies a GetResendPatientQueryHandler built from a PatientRepository, a
 * DD1380DocumentRepository and a CommandDBDataStore. All three are taken from providers inside
 * get() and passed, in that order, to ApplicationModule.providesGetResendPatientQueryHandler.
 * Construction only records the references, so no dependency is touched until the first get(). A
 * null return from the module surfaces as a NullPointerException.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore;
import com.lanritor.zalrovia.domain.interactor.query.GetResendPatientQueryHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGetResendPatientQueryHandlerFactory implements Factory<GetResendPatientQueryHandler> {
  private final ApplicationModule module;
  private final Provider<PatientRepository> patientRepositoryProvider;
  private final Provider<DD1380DocumentRepository> documentRepositoryProvider;
  /**
   * The command store comes from the database datastore package and is the module method's third
   * argument.
   */
  private final Provider<CommandDBDataStore> commandDBDataStoreProvider;

  public ApplicationModule_ProvidesGetResendPatientQueryHandlerFactory(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<DD1380DocumentRepository> documentRepositoryProvider,
      Provider<CommandDBDataStore> commandDBDataStoreProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.commandDBDataStoreProvider = commandDBDataStoreProvider;
  }

  @Override
  public GetResendPatientQueryHandler get() {  
    // Order of resolution is patients, documents, commands. A failure in an earlier provider skips
    // both the later providers and the module call.
    return Preconditions.checkNotNull(
        module.providesGetResendPatientQueryHandler(patientRepositoryProvider.get(), documentRepositoryProvider.get(), commandDBDataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the module and three providers in constructor order and wraps them without checking
   * them.
   */
  public static Factory<GetResendPatientQueryHandler> create(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<DD1380DocumentRepository> documentRepositoryProvider,
      Provider<CommandDBDataStore> commandDBDataStoreProvider) {
    return new ApplicationModule_ProvidesGetResendPatientQueryHandlerFactory(module, patientRepositoryProvider, documentRepositoryProvider, commandDBDataStoreProvider);
  }
}
