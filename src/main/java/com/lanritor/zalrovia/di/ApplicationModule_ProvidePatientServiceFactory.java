/*
 * Supplies PatientService, the widest dependency set among these factories, by delegating to
 * ApplicationModule.providePatientService with thirteen values. The constructor or the static
 * create helper stores the module and the providers without resolving anything. Each get()
 * requests every provider once, left to right in the order the module parameters expect, and then
 * null-checks the returned service. Nothing is cached here, so each get() yields whatever the
 * module and providers produce on that call.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.encryptionlibrary.EncryptionTool;
import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper;

import camera.batman.dd1380commandslibrary.command.QrCommandMapper;
import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380FullUpdateParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.service.PatientService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePatientServiceFactory implements Factory<PatientService> {
  private final ApplicationModule module;

  /**
   * The first of the thirteen module arguments; the remaining fields follow the module parameter
   * order exactly.
   */
  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<DD1380DocumentRepository> documentRepositoryProvider;

  /**
   * Supplies the QR mapper for DD1380 documents from the export library, passed third.
   */
  private final Provider<DD1380DocumentQRMapper> dd1380DocumentQRMapperProvider;

  private final Provider<PatientModelMapper> patientModelMapperProvider;

  private final Provider<DD1380TreatmentDataStore> dd1380TreatmentDataStoreProvider;

  private final Provider<DD1380EventDataStore> eventDataStoreProvider;

  /**
   * Supplies the EncryptionTool from the encryption library, passed seventh after the two data
   * stores.
   */
  private final Provider<EncryptionTool> encryptionToolProvider;

  /**
   * The same EditDD1380CommandHandler type is also an input to the NFC handler factory; here it is
   * passed eighth.
   */
  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  /**
   * Supplies PatientTrackingIO despite the shorter field name; it is passed ninth.
   */
  private final Provider<PatientTrackingIO> ioProvider;

  private final Provider<MedList> medListProvider;

  /**
   * The two parser providers, this one and the full-update parser below, sit between MedList and
   * the QR command mapper in the argument list.
   */
  private final Provider<DD1380CommandParser> dd1380CommandParserProvider;

  private final Provider<DD1380FullUpdateParser> dd1380FullUpdateParserProvider;

  /**
   * The last argument; it is the command-library mapper, separate from the export-library document
   * QR mapper above.
   */
  private final Provider<QrCommandMapper> qrCommandMapperProvider;

  public ApplicationModule_ProvidePatientServiceFactory(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<DD1380DocumentRepository> documentRepositoryProvider,
      Provider<DD1380DocumentQRMapper> dd1380DocumentQRMapperProvider,
      Provider<PatientModelMapper> patientModelMapperProvider,
      Provider<DD1380TreatmentDataStore> dd1380TreatmentDataStoreProvider,
      Provider<DD1380EventDataStore> eventDataStoreProvider,
      Provider<EncryptionTool> encryptionToolProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<MedList> medListProvider,
      Provider<DD1380CommandParser> dd1380CommandParserProvider,
      Provider<DD1380FullUpdateParser> dd1380FullUpdateParserProvider,
      Provider<QrCommandMapper> qrCommandMapperProvider) {
    // Stores references only; a faulty provider shows up on the first get(), not here.
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.dd1380DocumentQRMapperProvider = dd1380DocumentQRMapperProvider;
    this.patientModelMapperProvider = patientModelMapperProvider;
    this.dd1380TreatmentDataStoreProvider = dd1380TreatmentDataStoreProvider;
    this.eventDataStoreProvider = eventDataStoreProvider;
    this.encryptionToolProvider = encryptionToolProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.ioProvider = ioProvider;
    this.medListProvider = medListProvider;
    this.dd1380CommandParserProvider = dd1380CommandParserProvider;
    this.dd1380FullUpdateParserProvider = dd1380FullUpdateParserProvider;
    this.qrCommandMapperProvider = qrCommandMapperProvider;
  }

  @Override
  public PatientService get() {  
    // Java evaluates the thirteen provider.get() calls left to right, so dependencies are created
    // in field order, and a throw stops the rest and the module call. A null service makes
    // checkNotNull throw NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePatientService(patientRepositoryProvider.get(), documentRepositoryProvider.get(), dd1380DocumentQRMapperProvider.get(), patientModelMapperProvider.get(), dd1380TreatmentDataStoreProvider.get(), eventDataStoreProvider.get(), encryptionToolProvider.get(), editDD1380CommandHandlerProvider.get(), ioProvider.get(), medListProvider.get(), dd1380CommandParserProvider.get(), dd1380FullUpdateParserProvider.get(), qrCommandMapperProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static twin of the constructor with the same fourteen arguments. Parameters that share a
   * generic type would not be flagged by the compiler if swapped, so the order must match the
   * constructor.
   */
  public static Factory<PatientService> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider, Provider<DD1380DocumentRepository> documentRepositoryProvider, Provider<DD1380DocumentQRMapper> dd1380DocumentQRMapperProvider, Provider<PatientModelMapper> patientModelMapperProvider, Provider<DD1380TreatmentDataStore> dd1380TreatmentDataStoreProvider, Provider<DD1380EventDataStore> eventDataStoreProvider, Provider<EncryptionTool> encryptionToolProvider, Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider, Provider<PatientTrackingIO> ioProvider, Provider<MedList> medListProvider, Provider<DD1380CommandParser> dd1380CommandParserProvider, Provider<DD1380FullUpdateParser> dd1380FullUpdateParserProvider, Provider<QrCommandMapper> qrCommandMapperProvider) {  
    return new ApplicationModule_ProvidePatientServiceFactory(module, patientRepositoryProvider, documentRepositoryProvider, dd1380DocumentQRMapperProvider, patientModelMapperProvider, dd1380TreatmentDataStoreProvider, eventDataStoreProvider, encryptionToolProvider, editDD1380CommandHandlerProvider, ioProvider, medListProvider, dd1380CommandParserProvider, dd1380FullUpdateParserProvider, qrCommandMapperProvider);
  }
}
