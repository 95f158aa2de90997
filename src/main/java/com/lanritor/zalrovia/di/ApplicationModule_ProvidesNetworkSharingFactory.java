/*
 * Creates the NetworkSharing component by collecting thirteen collaborators and handing them to
 * ApplicationModule.providesNetworkSharing. These are: an IdService; an EncryptionTool from a
 * separate encryption library; parsers for patients, DD1380 commands, DD1380 full updates,
 * platforms, rosters and casevac data; DD1380 edit and send-request handlers; a resend-patient
 * query handler; the network user repository; and PatientTrackingIO. Each is held as a Provider
 * and resolved only inside get, one after another in parameter order, so constructing this factory
 * triggers no work. Every get calls the module again and checks its return value for null before
 * handing it out.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380FullUpdateParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.RequestSendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GetResendPatientQueryHandler;
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.infrastructure.network.CasevacParser;
import com.lanritor.zalrovia.infrastructure.network.NetworkSharing;
import com.lanritor.zalrovia.infrastructure.network.PatientParser;
import com.lanritor.zalrovia.infrastructure.network.PlatformParser;
import com.lanritor.zalrovia.infrastructure.network.RosterParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesNetworkSharingFactory implements Factory<NetworkSharing> {
  private final ApplicationModule module;

  private final Provider<IdService> idServiceProvider;

  private final Provider<EncryptionTool> encryptionToolProvider;

  /**
   * Typed for PatientParser, the same type that ApplicationModule.providesNetworkParser returns.
   * This factory only asks the Provider for a value and never calls that module method directly.
   */
  private final Provider<PatientParser> patientParserProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<DD1380CommandParser> dd1380CommandParserProvider;

  private final Provider<DD1380FullUpdateParser> dd1380FullUpdateParserProvider;

  private final Provider<PlatformParser> platformParserProvider;

  private final Provider<RosterParser> rosterParserProvider;

  private final Provider<CasevacParser> casevacParserProvider;

  private final Provider<NetworkUserRepository> networkUserRepositoryProvider;

  private final Provider<GetResendPatientQueryHandler> getResendPatientQueryHandlerProvider;

  /**
   * PatientTrackingIO is also a dependency of the networking sender and notification service
   * factories in this package. Whether they all receive one shared instance depends on how the
   * Provider behind it is scoped, not on this class.
   */
  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  private final Provider<RequestSendDD1380CommandHandler> requestSendDD1380CommandHandlerProvider;

  /**
   * Stores the module and the thirteen Providers unchanged. No Provider is called here, and none
   * is checked for null.
   */
  public ApplicationModule_ProvidesNetworkSharingFactory(
      ApplicationModule module,
      Provider<IdService> idServiceProvider,
      Provider<EncryptionTool> encryptionToolProvider,
      Provider<PatientParser> patientParserProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<DD1380CommandParser> dd1380CommandParserProvider,
      Provider<DD1380FullUpdateParser> dd1380FullUpdateParserProvider,
      Provider<PlatformParser> platformParserProvider,
      Provider<RosterParser> rosterParserProvider,
      Provider<CasevacParser> casevacParserProvider,
      Provider<NetworkUserRepository> networkUserRepositoryProvider,
      Provider<GetResendPatientQueryHandler> getResendPatientQueryHandlerProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<RequestSendDD1380CommandHandler> requestSendDD1380CommandHandlerProvider) {
    this.module = module;
    this.idServiceProvider = idServiceProvider;
    this.encryptionToolProvider = encryptionToolProvider;
    this.patientParserProvider = patientParserProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.dd1380CommandParserProvider = dd1380CommandParserProvider;
    this.dd1380FullUpdateParserProvider = dd1380FullUpdateParserProvider;
    this.platformParserProvider = platformParserProvider;
    this.rosterParserProvider = rosterParserProvider;
    this.casevacParserProvider = casevacParserProvider;
    this.networkUserRepositoryProvider = networkUserRepositoryProvider;
    this.getResendPatientQueryHandlerProvider = getResendPatientQueryHandlerProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.requestSendDD1380CommandHandlerProvider = requestSendDD1380CommandHandlerProvider;
  }

  @Override
  public NetworkSharing get() {
    // The thirteen Provider.get calls are evaluated left to right before the module runs. If one
    // throws, the later ones are skipped and the module method is not invoked. checkNotNull then
    // returns the module's value, or throws NullPointerException with the message below if the
    // value is null.
    return Preconditions.checkNotNull(
        module.providesNetworkSharing(
            idServiceProvider.get(),
            encryptionToolProvider.get(),
            patientParserProvider.get(),
            editDD1380CommandHandlerProvider.get(),
            dd1380CommandParserProvider.get(),
            dd1380FullUpdateParserProvider.get(),
            platformParserProvider.get(),
            rosterParserProvider.get(),
            casevacParserProvider.get(),
            networkUserRepositoryProvider.get(),
            getResendPatientQueryHandlerProvider.get(),
            patientTrackingIOProvider.get(),
            requestSendDD1380CommandHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the module and thirteen Providers in the same
   * order and returning the instance as the Factory interface. Like the constructor, it resolves
   * nothing until get is called.
   */
  public static Factory<NetworkSharing> create(
      ApplicationModule module,
      Provider<IdService> idServiceProvider,
      Provider<EncryptionTool> encryptionToolProvider,
      Provider<PatientParser> patientParserProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<DD1380CommandParser> dd1380CommandParserProvider,
      Provider<DD1380FullUpdateParser> dd1380FullUpdateParserProvider,
      Provider<PlatformParser> platformParserProvider,
      Provider<RosterParser> rosterParserProvider,
      Provider<CasevacParser> casevacParserProvider,
      Provider<NetworkUserRepository> networkUserRepositoryProvider,
      Provider<GetResendPatientQueryHandler> getResendPatientQueryHandlerProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<RequestSendDD1380CommandHandler> requestSendDD1380CommandHandlerProvider) {
    return new ApplicationModule_ProvidesNetworkSharingFactory(
        module,
        idServiceProvider,
        encryptionToolProvider,
        patientParserProvider,
        editDD1380CommandHandlerProvider,
        dd1380CommandParserProvider,
        dd1380FullUpdateParserProvider,
        platformParserProvider,
        rosterParserProvider,
        casevacParserProvider,
        networkUserRepositoryProvider,
        getResendPatientQueryHandlerProvider,
        patientTrackingIOProvider,
        requestSendDD1380CommandHandlerProvider);
  }
}
