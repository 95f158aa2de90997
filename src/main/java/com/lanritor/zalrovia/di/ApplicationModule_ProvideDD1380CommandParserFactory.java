/*
 * Builds a DD1380CommandParser. It resolves seven dependencies and hands them to
 * ApplicationModule.provideDD1380CommandParser: the document store, DocumentMD5Mapper,
 * EditDD1380CommandHandler, PatientRepository, GetUpdatedDD1380FromCommand, MedList and
 * ToggleTriagePatientCommandHandler. No dependency is resolved until get(), and every call
 * resolves all of them again.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.GetUpdatedDD1380FromCommand;
import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DocumentMD5Mapper;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380CommandParserFactory
        implements Factory<DD1380CommandParser> {
    private final ApplicationModule module;

    private final Provider<DD1380DocumentDataStore> documentDataStoreProvider;

    /**
     * The MD5 mapper's own module method takes five QR mappers and ZalroviaIO, so resolving it may
     * pull in all six.
     */
    private final Provider<DocumentMD5Mapper> documentMD5MapperProvider;

    /**
     * The module builds the edit handler from eight further dependencies. One get() here may
     * therefore resolve that whole chain as well as the parser's direct dependencies.
     */
    private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

    private final Provider<PatientRepository> patientRepositoryProvider;

    /**
     * Both this and MedList also feed other module methods. This factory does not cache them, so
     * sharing depends on how their providers supply instances.
     */
    private final Provider<GetUpdatedDD1380FromCommand> getUpdatedDD1380FromCommandProvider;

    private final Provider<MedList> medListProvider;

    /**
     * A second command handler taken as a dependency, next to the edit handler.
     */
    private final Provider<ToggleTriagePatientCommandHandler>
            toggleTriagePatientCommandHandlerProvider;

    public ApplicationModule_ProvideDD1380CommandParserFactory(
            ApplicationModule module,
            Provider<DD1380DocumentDataStore> documentDataStoreProvider,
            Provider<DocumentMD5Mapper> documentMD5MapperProvider,
            Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
            Provider<PatientRepository> patientRepositoryProvider,
            Provider<GetUpdatedDD1380FromCommand> getUpdatedDD1380FromCommandProvider,
            Provider<MedList> medListProvider,
            Provider<ToggleTriagePatientCommandHandler>
                    toggleTriagePatientCommandHandlerProvider) {
        this.module = module;
        this.documentDataStoreProvider = documentDataStoreProvider;
        this.documentMD5MapperProvider = documentMD5MapperProvider;
        this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
        this.patientRepositoryProvider = patientRepositoryProvider;
        this.getUpdatedDD1380FromCommandProvider = getUpdatedDD1380FromCommandProvider;
        this.medListProvider = medListProvider;
        this.toggleTriagePatientCommandHandlerProvider = toggleTriagePatientCommandHandlerProvider;
    }

    /**
     * Resolves the seven providers left to right in parameter order. An exception from any of them
     * aborts the call before the module method runs. A null result throws NullPointerException
     * with the message below.
     */
    @Override
    public DD1380CommandParser get() {
        return Preconditions.checkNotNull(
                module.provideDD1380CommandParser(
                        documentDataStoreProvider.get(),
                        documentMD5MapperProvider.get(),
                        editDD1380CommandHandlerProvider.get(),
                        patientRepositoryProvider.get(),
                        getUpdatedDD1380FromCommandProvider.get(),
                        medListProvider.get(),
                        toggleTriagePatientCommandHandlerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor. It stores the eight references positionally and
     * without null checks.
     */
    public static Factory<DD1380CommandParser> create(
            ApplicationModule module,
            Provider<DD1380DocumentDataStore> documentDataStoreProvider,
            Provider<DocumentMD5Mapper> documentMD5MapperProvider,
            Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
            Provider<PatientRepository> patientRepositoryProvider,
            Provider<GetUpdatedDD1380FromCommand> getUpdatedDD1380FromCommandProvider,
            Provider<MedList> medListProvider,
            Provider<ToggleTriagePatientCommandHandler>
                    toggleTriagePatientCommandHandlerProvider) {
        return new ApplicationModule_ProvideDD1380CommandParserFactory(
                module,
                documentDataStoreProvider,
                documentMD5MapperProvider,
                editDD1380CommandHandlerProvider,
                patientRepositoryProvider,
                getUpdatedDD1380FromCommandProvider,
                medListProvider,
                toggleTriagePatientCommandHandlerProvider);
    }
}
