/*
 * Supplies a GeneratePatientQRCodeQueryHandler by taking one value from each of seven providers
 * and passing them to ApplicationModule.provideGeneratePatientQRCodeCommandHandler. The seven are
 * the QR code generator, the document repository, the QR mapper, the patient repository,
 * ZalroviaIO, the command data store and the encryption tool. The constructor only records these
 * providers, and nothing is resolved until get() is called. Every get() call runs the module
 * method again, so any sharing of instances is decided by the providers and the module.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.encryptionlibrary.EncryptionTool;
import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper;

import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQueryHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.infrastructure.share.QRCodeGenerator;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the module and seven providers, all final. The QR generator provider sits first because
 * the module method takes that value first.
 */
public final class ApplicationModule_ProvideGeneratePatientQRCodeCommandHandlerFactory implements Factory<GeneratePatientQRCodeQueryHandler> {
    private final ApplicationModule module;
    private final Provider<QRCodeGenerator> qrGeneratorProvider;
    private final Provider<DD1380DocumentRepository> documentRepositoryProvider;
    private final Provider<DD1380DocumentQRMapper> documentQRMapperProvider;
    private final Provider<PatientRepository> patientRepositoryProvider;
    private final Provider<ZalroviaIO> zalroviaIOProvider;
    private final Provider<CommandDBDataStore> commandDBDataStoreProvider;
    private final Provider<EncryptionTool> encryptionToolProvider;

    /**
     * Assigns each argument to its field without validation. A null provider surfaces as a
     * NullPointerException only when get() uses it.
     */
    public ApplicationModule_ProvideGeneratePatientQRCodeCommandHandlerFactory(ApplicationModule module, Provider<QRCodeGenerator> qrGeneratorProvider, Provider<DD1380DocumentRepository> documentRepositoryProvider, Provider<DD1380DocumentQRMapper> documentQRMapperProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<ZalroviaIO> zalroviaIOProvider, Provider<CommandDBDataStore> commandDBDataStoreProvider, Provider<EncryptionTool> encryptionToolProvider) {
        this.module = module;
        this.qrGeneratorProvider = qrGeneratorProvider;
        this.documentRepositoryProvider = documentRepositoryProvider;
        this.documentQRMapperProvider = documentQRMapperProvider;
        this.patientRepositoryProvider = patientRepositoryProvider;
        this.zalroviaIOProvider = zalroviaIOProvider;
        this.commandDBDataStoreProvider = commandDBDataStoreProvider;
        this.encryptionToolProvider = encryptionToolProvider;
    }

    /**
     * The seven provider calls run in argument order, from qrGeneratorProvider to
     * encryptionToolProvider, matching the module method's parameters by position. A null return
     * from the module is turned into a NullPointerException carrying this message.
     */
    @Override
    public GeneratePatientQRCodeQueryHandler get() {
        return Preconditions.checkNotNull(this.module.provideGeneratePatientQRCodeCommandHandler(this.qrGeneratorProvider.get(), this.documentRepositoryProvider.get(), this.documentQRMapperProvider.get(), this.patientRepositoryProvider.get(), this.zalroviaIOProvider.get(), this.commandDBDataStoreProvider.get(), this.encryptionToolProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor that exposes the result only as a Factory of the handler
     * type.
     */
    public static Factory<GeneratePatientQRCodeQueryHandler> create(ApplicationModule module, Provider<QRCodeGenerator> qrGeneratorProvider, Provider<DD1380DocumentRepository> documentRepositoryProvider, Provider<DD1380DocumentQRMapper> documentQRMapperProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<ZalroviaIO> zalroviaIOProvider, Provider<CommandDBDataStore> commandDBDataStoreProvider, Provider<EncryptionTool> encryptionToolProvider) {
        return new ApplicationModule_ProvideGeneratePatientQRCodeCommandHandlerFactory(module, qrGeneratorProvider, documentRepositoryProvider, documentQRMapperProvider, patientRepositoryProvider, zalroviaIOProvider, commandDBDataStoreProvider, encryptionToolProvider);
    }
}
