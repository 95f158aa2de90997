/*
 * Writes the dependencies of an existing DD1380MechanismOfInjuryView straight into its fields.
 * These are a PatientTrackingIO, document and patient queries, handlers to read and save a list of
 * other mechanisms, and several update, log, send, edit and triage commands. The injector captures
 * the Providers once, and each injectMembers call asks all of them for a fresh value. Sharing
 * between views is decided by how each Provider is bound. No per-field static setters are offered,
 * so injectMembers is the only way this class fills a view.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380;

import com.lanritor.zalrovia.domain.interactor.command.SaveOtherMoiListCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.LogDocumentEventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380MoiCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GetOtherMoisQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only Providers, not resolved objects, so the same injector can be reused across many view
 * instances.
 */
public final class DD1380MechanismOfInjuryView_MembersInjector implements MembersInjector<DD1380MechanismOfInjuryView> {
  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  private final Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider;

  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  private final Provider<UpdateDD1380MoiCommandHandler> updateDD1380MoiHandlerProvider;

  private final Provider<GetOtherMoisQueryHandler> getOtherMoisQueryHandlerProvider;

  private final Provider<SaveOtherMoiListCommandHandler> saveOtherMoiListCommandHandlerProvider;

  private final Provider<LogDocumentEventCommandHandler> logDocumentEventCommandHandlerProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider;

  /**
   * Accepts the Providers without null checks, so a null Provider fails only when injectMembers
   * calls get() on it. The Provider types all differ, so misordered arguments do not compile.
   */
  public DD1380MechanismOfInjuryView_MembersInjector(
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<UpdateDD1380MoiCommandHandler> updateDD1380MoiHandlerProvider,
      Provider<GetOtherMoisQueryHandler> getOtherMoisQueryHandlerProvider,
      Provider<SaveOtherMoiListCommandHandler> saveOtherMoiListCommandHandlerProvider,
      Provider<LogDocumentEventCommandHandler> logDocumentEventCommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider) {
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.getDocumentQueryHandlerProvider = getDocumentQueryHandlerProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.updateDD1380MoiHandlerProvider = updateDD1380MoiHandlerProvider;
    this.getOtherMoisQueryHandlerProvider = getOtherMoisQueryHandlerProvider;
    this.saveOtherMoiListCommandHandlerProvider = saveOtherMoiListCommandHandlerProvider;
    this.logDocumentEventCommandHandlerProvider = logDocumentEventCommandHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.toggleTriagePatientCommandHandlerProvider = toggleTriagePatientCommandHandlerProvider;
  }

  /**
   * A thin factory that passes its arguments through unchanged. It returns the MembersInjector
   * interface so callers are not tied to this concrete class.
   */
  public static MembersInjector<DD1380MechanismOfInjuryView> create(
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<UpdateDD1380MoiCommandHandler> updateDD1380MoiHandlerProvider,
      Provider<GetOtherMoisQueryHandler> getOtherMoisQueryHandlerProvider,
      Provider<SaveOtherMoiListCommandHandler> saveOtherMoiListCommandHandlerProvider,
      Provider<LogDocumentEventCommandHandler> logDocumentEventCommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider) {
    return new DD1380MechanismOfInjuryView_MembersInjector(
        patientTrackingIOProvider,
        getDocumentQueryHandlerProvider,
        getPatientQueryHandlerProvider,
        updateDD1380MoiHandlerProvider,
        getOtherMoisQueryHandlerProvider,
        saveOtherMoiListCommandHandlerProvider,
        logDocumentEventCommandHandlerProvider,
        sendDD1380CommandHandlerProvider,
        editDD1380CommandHandlerProvider,
        toggleTriagePatientCommandHandlerProvider);
  }

  @Override
  public void injectMembers(DD1380MechanismOfInjuryView instance) {
    // Checks the view before any Provider is used, so a null view causes no Provider calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written top to bottom. If a get() throws, every field above it already holds its
    // new value and the rest are left as they were.
    instance.patientTrackingIO = patientTrackingIOProvider.get();
    instance.getDocumentQueryHandler = getDocumentQueryHandlerProvider.get();
    instance.getPatientQueryHandler = getPatientQueryHandlerProvider.get();
    // The view field is updateDD1380MoiHandler while its type is UpdateDD1380MoiCommandHandler.
    // The name here must follow the view's field name, not the type.
    instance.updateDD1380MoiHandler = updateDD1380MoiHandlerProvider.get();
    // The query for other mechanisms and the command that saves them are fetched separately from
    // their own Providers. Whether they share state depends on how those Providers are bound, not
    // on this class.
    instance.getOtherMoisQueryHandler = getOtherMoisQueryHandlerProvider.get();
    instance.saveOtherMoiListCommandHandler = saveOtherMoiListCommandHandlerProvider.get();
    instance.logDocumentEventCommandHandler = logDocumentEventCommandHandlerProvider.get();
    instance.sendDD1380CommandHandler = sendDD1380CommandHandlerProvider.get();
    instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
    // The final write. Only after it completes is the view fully injected by this call.
    instance.toggleTriagePatientCommandHandler = toggleTriagePatientCommandHandlerProvider.get();
  }
}
