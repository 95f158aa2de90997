/*
 * Builds the LoggedDocumentVitalsEventHandler by collecting five collaborators from providers and
 * passing them to ApplicationModule.provideLoggedDocuentVitalsEventHandler. The five are the
 * DD1380DocumentDataStore, the PatientRepository, the edit and send DD1380 command handlers, and
 * PatientTrackingIO. Building this factory only stores the providers, and no dependency is touched
 * until get() runs. Each get() repeats the full lookup, so whether the handler or its inputs are
 * shared depends on the providers it was given.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore;
import com.lanritor.zalrovia.domain.event.LoggedDocumentVitalsEventHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLoggedDocuentVitalsEventHandlerFactory
  implements Factory<LoggedDocumentVitalsEventHandler>
{
  private final ApplicationModule module;
  /**
   * Providers are kept in the same order as the module method's parameters, which is also the
   * order in which get() queries them.
   */
  private final Provider<DD1380DocumentDataStore> dd1380DocumentDataStoreProvider;
  private final Provider<PatientRepository> patientRepositoryProvider;
  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;
  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;
  private final Provider<PatientTrackingIO> patientTrackingIOProvider;
  
  /**
   * The constructor performs no checks, so a null provider only surfaces as a NullPointerException
   * when get() dereferences it.
   */
  public ApplicationModule_ProvideLoggedDocuentVitalsEventHandlerFactory(ApplicationModule module, Provider<DD1380DocumentDataStore> dd1380DocumentDataStoreProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider, Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider, Provider<PatientTrackingIO> patientTrackingIOProvider)
  {
    this.module = module;
    this.dd1380DocumentDataStoreProvider = dd1380DocumentDataStoreProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
  }
  
  @Override
  public LoggedDocumentVitalsEventHandler get()
  {
    // If any provider throws, the providers after it are not called and the module method is
    // skipped. A null handler from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(this.module.provideLoggedDocuentVitalsEventHandler(this.dd1380DocumentDataStoreProvider.get(), this.patientRepositoryProvider.get(), this.editDD1380CommandHandlerProvider
      .get(), this.sendDD1380CommandHandlerProvider.get(), this.patientTrackingIOProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Static counterpart of the constructor that exposes only the Factory type.
   */
  public static Factory<LoggedDocumentVitalsEventHandler> create(ApplicationModule module, Provider<DD1380DocumentDataStore> dd1380DocumentDataStoreProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider, Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider, Provider<PatientTrackingIO> patientTrackingIOProvider)
  {
    return new ApplicationModule_ProvideLoggedDocuentVitalsEventHandlerFactory(module, dd1380DocumentDataStoreProvider, patientRepositoryProvider, editDD1380CommandHandlerProvider, sendDD1380CommandHandlerProvider, patientTrackingIOProvider);
  }
}
