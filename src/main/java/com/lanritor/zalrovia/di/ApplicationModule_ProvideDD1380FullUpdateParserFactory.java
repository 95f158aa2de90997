/*
 * Assembles a DD1380FullUpdateParser from nine collaborators: the document data store, the edit
 * command handler, the command database store, the patient repository,
 * GetUpdatedDD1380FromCommand, MedList, QrCommandMapper, DocumentMD5Mapper and
 * DD1380CommandParser. The factory holds one Provider for each and resolves them only inside
 * get(). It then passes all nine to the module's provideDD1380FullUpdateParser in that fixed
 * order. Nothing is cached here, so every get() resolves all nine again and calls the module
 * again.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.GetUpdatedDD1380FromCommand;
import camera.batman.dd1380commandslibrary.command.QrCommandMapper;
import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore;
import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380FullUpdateParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DocumentMD5Mapper;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380FullUpdateParserFactory implements Factory<DD1380FullUpdateParser> {
  private final ApplicationModule module;
  /**
   * There is one Provider for each module argument. Each is held so that every get() resolves a
   * current instance rather than one fixed when the factory was built.
   */
  private final Provider<DD1380DocumentDataStore> documentDataStoreProvider;
  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;
  private final Provider<CommandDBDataStore> commandDBDataStoreProvider;
  private final Provider<PatientRepository> patientRepositoryProvider;
  private final Provider<GetUpdatedDD1380FromCommand> getUpdatedDD1380FromCommandProvider;
  private final Provider<MedList> medListProvider;
  private final Provider<QrCommandMapper> qrCommandMapperProvider;
  private final Provider<DocumentMD5Mapper> documentMD5MapperProvider;
  private final Provider<DD1380CommandParser> dd1380CommandParserProvider;

  /**
   * Keeps the providers exactly as passed. No provider is resolved or null-checked here, so a
   * missing or null provider only shows up when get() runs.
   */
  public ApplicationModule_ProvideDD1380FullUpdateParserFactory(ApplicationModule module,
      Provider<DD1380DocumentDataStore> documentDataStoreProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<CommandDBDataStore> commandDBDataStoreProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<GetUpdatedDD1380FromCommand> getUpdatedDD1380FromCommandProvider,
      Provider<MedList> medListProvider,
      Provider<QrCommandMapper> qrCommandMapperProvider,
      Provider<DocumentMD5Mapper> documentMD5MapperProvider,
      Provider<DD1380CommandParser> dd1380CommandParserProvider) {
    this.module = module;
    this.documentDataStoreProvider = documentDataStoreProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.commandDBDataStoreProvider = commandDBDataStoreProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.getUpdatedDD1380FromCommandProvider = getUpdatedDD1380FromCommandProvider;
    this.medListProvider = medListProvider;
    this.qrCommandMapperProvider = qrCommandMapperProvider;
    this.documentMD5MapperProvider = documentMD5MapperProvider;
    this.dd1380CommandParserProvider = dd1380CommandParserProvider;
  }

  @Override
  public DD1380FullUpdateParser get() {
    // Arguments are evaluated left to right, so the providers are asked in field order, from
    // documentDataStoreProvider to dd1380CommandParserProvider. An exception from one of them
    // stops the rest and skips the module call. If the module returns null, checkNotNull throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDD1380FullUpdateParser(documentDataStoreProvider.get(), editDD1380CommandHandlerProvider.get(), commandDBDataStoreProvider.get(), patientRepositoryProvider.get(), getUpdatedDD1380FromCommandProvider.get(), medListProvider.get(), qrCommandMapperProvider.get(), documentMD5MapperProvider.get(), dd1380CommandParserProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the same object as the constructor, typed as Factory so callers depend only on get().
   */
  public static Factory<DD1380FullUpdateParser> create(ApplicationModule module,
      Provider<DD1380DocumentDataStore> documentDataStoreProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<CommandDBDataStore> commandDBDataStoreProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<GetUpdatedDD1380FromCommand> getUpdatedDD1380FromCommandProvider,
      Provider<MedList> medListProvider,
      Provider<QrCommandMapper> qrCommandMapperProvider,
      Provider<DocumentMD5Mapper> documentMD5MapperProvider,
      Provider<DD1380CommandParser> dd1380CommandParserProvider) {
    return new ApplicationModule_ProvideDD1380FullUpdateParserFactory(module, documentDataStoreProvider, editDD1380CommandHandlerProvider, commandDBDataStoreProvider, patientRepositoryProvider, getUpdatedDD1380FromCommandProvider, medListProvider, qrCommandMapperProvider, documentMD5MapperProvider, dd1380CommandParserProvider);
  }
}
