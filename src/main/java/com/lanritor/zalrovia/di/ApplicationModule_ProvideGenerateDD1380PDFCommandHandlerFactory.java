/*
 * Produces a GenerateDD1380PDFCommandHandler from five collaborators: a DD1380 document
 * repository, a user data store, a patient tracking IO, a DD1380DrawToPDF instance from the export
 * library and a patient repository. get() pulls each of the five from its Provider in that order
 * and passes them to provideGenerateDD1380PDFCommandHandler, so the handler is built anew per
 * call. create is a static alias for the constructor.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.DD1380DrawToPDF;

import com.lanritor.zalrovia.domain.datastore.UserDataStore;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGenerateDD1380PDFCommandHandlerFactory
    implements Factory<GenerateDD1380PDFCommandHandler> {
  private final ApplicationModule module;

  private final Provider<DD1380DocumentRepository> documentRepositoryProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  /**
   * This is the only dependency here imported from outside the com.lanritor.zalrovia packages.
   */
  private final Provider<DD1380DrawToPDF> drawToPDFProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  /**
   * Stores the providers unchecked. Nothing is fetched until get() runs, so building this factory
   * never touches the repositories or the PDF code.
   */
  public ApplicationModule_ProvideGenerateDD1380PDFCommandHandlerFactory(
      ApplicationModule module,
      Provider<DD1380DocumentRepository> documentRepositoryProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<DD1380DrawToPDF> drawToPDFProvider,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.module = module;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.drawToPDFProvider = drawToPDFProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override
  public GenerateDD1380PDFCommandHandler get() {
    // Fetching follows the argument order, with the patient repository last. A provider failure
    // stops the build before the module method runs, and a null handler triggers a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGenerateDD1380PDFCommandHandler(
            documentRepositoryProvider.get(),
            userDataStoreProvider.get(),
            patientTrackingIOProvider.get(),
            drawToPDFProvider.get(),
            patientRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GenerateDD1380PDFCommandHandler> create(
      ApplicationModule module,
      Provider<DD1380DocumentRepository> documentRepositoryProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<DD1380DrawToPDF> drawToPDFProvider,
      Provider<PatientRepository> patientRepositoryProvider) {
    return new ApplicationModule_ProvideGenerateDD1380PDFCommandHandlerFactory(
        module,
        documentRepositoryProvider,
        userDataStoreProvider,
        patientTrackingIOProvider,
        drawToPDFProvider,
        patientRepositoryProvider);
  }
}
