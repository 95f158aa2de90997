/*
 * Assembles a PatientParser from the infrastructure.network package through
 * ApplicationModule.providesNetworkParser. It combines the create-patient and get-patient-exist
 * query handlers, the rename-patient command handler, the DD1380 full-update parser and document
 * query handler, a DocumentMD5Mapper, and a QrCommandMapper imported from the dd1380 commands
 * library. All seven dependencies are held as Providers, resolved only when get runs and then
 * passed to the module in a fixed order. This class caches no result, and a null from the module
 * is reported as a NullPointerException instead of being returned.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.QrCommandMapper;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380FullUpdateParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DocumentMD5Mapper;
import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientExistQueryHandler;
import com.lanritor.zalrovia.infrastructure.network.PatientParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesNetworkParserFactory implements Factory<PatientParser> {
  private final ApplicationModule module;

  private final Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider;

  private final Provider<RenamePatientCommandHandler> renamePatientCommandHandlerProvider;

  private final Provider<GetPatientExistQueryHandler> getPatientExistQueryHandlerProvider;

  private final Provider<DD1380FullUpdateParser> dd1380FullUpdateParserProvider;

  private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

  private final Provider<DocumentMD5Mapper> documentMD5MapperProvider;

  /**
   * The only dependency imported from outside the com.lanritor package tree, taken from
   * camera.batman.dd1380commandslibrary. It is resolved last in get.
   */
  private final Provider<QrCommandMapper> qrCommandMapperProvider;

  public ApplicationModule_ProvidesNetworkParserFactory(
      ApplicationModule module,
      Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider,
      Provider<RenamePatientCommandHandler> renamePatientCommandHandlerProvider,
      Provider<GetPatientExistQueryHandler> getPatientExistQueryHandlerProvider,
      Provider<DD1380FullUpdateParser> dd1380FullUpdateParserProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<DocumentMD5Mapper> documentMD5MapperProvider,
      Provider<QrCommandMapper> qrCommandMapperProvider) {
    this.module = module;
    this.createPatientQueryHandlerProvider = createPatientQueryHandlerProvider;
    this.renamePatientCommandHandlerProvider = renamePatientCommandHandlerProvider;
    this.getPatientExistQueryHandlerProvider = getPatientExistQueryHandlerProvider;
    this.dd1380FullUpdateParserProvider = dd1380FullUpdateParserProvider;
    this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
    this.documentMD5MapperProvider = documentMD5MapperProvider;
    this.qrCommandMapperProvider = qrCommandMapperProvider;
  }

  /**
   * Seven Provider.get calls run in the order of the module method's parameters: create, rename,
   * exist check, full-update parser, document query, MD5 mapper, QR mapper. Because they all run
   * before the module method, a failure in a later Provider happens after the earlier Providers
   * have already been asked for their values, and no parser is produced.
   */
  @Override
  public PatientParser get() {
    return Preconditions.checkNotNull(
        module.providesNetworkParser(
            createPatientQueryHandlerProvider.get(),
            renamePatientCommandHandlerProvider.get(),
            getPatientExistQueryHandlerProvider.get(),
            dd1380FullUpdateParserProvider.get(),
            getDD1380DocumentQueryHandlerProvider.get(),
            documentMD5MapperProvider.get(),
            qrCommandMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a factory from the module and the same seven Providers, in the same order as the
   * constructor. Nothing is resolved until get is called.
   */
  public static Factory<PatientParser> create(
      ApplicationModule module,
      Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider,
      Provider<RenamePatientCommandHandler> renamePatientCommandHandlerProvider,
      Provider<GetPatientExistQueryHandler> getPatientExistQueryHandlerProvider,
      Provider<DD1380FullUpdateParser> dd1380FullUpdateParserProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<DocumentMD5Mapper> documentMD5MapperProvider,
      Provider<QrCommandMapper> qrCommandMapperProvider) {
    return new ApplicationModule_ProvidesNetworkParserFactory(
        module,
        createPatientQueryHandlerProvider,
        renamePatientCommandHandlerProvider,
        getPatientExistQueryHandlerProvider,
        dd1380FullUpdateParserProvider,
        getDD1380DocumentQueryHandlerProvider,
        documentMD5MapperProvider,
        qrCommandMapperProvider);
  }
}
