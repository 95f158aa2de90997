/*
 * Builds a GenerateDocumentationCommandHandler that receives two PDF drawing components:
 * SF600DrawToPDF from the infrastructure share package and DD1380DrawToPDF from the export
 * library. It also takes a DD1380 document repository, a user data store, a patient tracking IO
 * and a patient repository. Every get() reads all six Providers and calls
 * provideGenerateDocumentationCommandHandler, keeping no instance between calls. create forwards
 * to the constructor.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.DD1380DrawToPDF;

import com.lanritor.zalrovia.domain.datastore.UserDataStore;
import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.infrastructure.share.SF600DrawToPDF;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGenerateDocumentationCommandHandlerFactory
    implements Factory<GenerateDocumentationCommandHandler> {
  private final ApplicationModule module;

  private final Provider<DD1380DocumentRepository> documentRepositoryProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  /**
   * Named ioProvider here, it supplies the same PatientTrackingIO type that other factories in
   * this package call patientTrackingIOProvider.
   */
  private final Provider<PatientTrackingIO> ioProvider;

  /**
   * The SF600 and DD1380 drawers sit side by side and are passed in that order, SF600 first.
   */
  private final Provider<SF600DrawToPDF> drawToSF600Provider;

  private final Provider<DD1380DrawToPDF> drawToDD1380Provider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  public ApplicationModule_ProvideGenerateDocumentationCommandHandlerFactory(
      ApplicationModule module,
      Provider<DD1380DocumentRepository> documentRepositoryProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<SF600DrawToPDF> drawToSF600Provider,
      Provider<DD1380DrawToPDF> drawToDD1380Provider,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.module = module;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.ioProvider = ioProvider;
    this.drawToSF600Provider = drawToSF600Provider;
    this.drawToDD1380Provider = drawToDD1380Provider;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override
  public GenerateDocumentationCommandHandler get() {
    // Arguments go to the module in field order: repository, user data store, IO, SF600 drawer,
    // DD1380 drawer, patient repository. A provider that throws ends the call before later
    // providers run, and a null result becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideGenerateDocumentationCommandHandler(
            documentRepositoryProvider.get(),
            userDataStoreProvider.get(),
            ioProvider.get(),
            drawToSF600Provider.get(),
            drawToDD1380Provider.get(),
            patientRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GenerateDocumentationCommandHandler> create(
      ApplicationModule module,
      Provider<DD1380DocumentRepository> documentRepositoryProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<SF600DrawToPDF> drawToSF600Provider,
      Provider<DD1380DrawToPDF> drawToDD1380Provider,
      Provider<PatientRepository> patientRepositoryProvider) {
    return new ApplicationModule_ProvideGenerateDocumentationCommandHandlerFactory(
        module,
        documentRepositoryProvider,
        userDataStoreProvider,
        ioProvider,
        drawToSF600Provider,
        drawToDD1380Provider,
        patientRepositoryProvider);
  }
}
