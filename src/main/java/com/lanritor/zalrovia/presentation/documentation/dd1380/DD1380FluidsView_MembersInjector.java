/*
 * Writes query and command handlers, a med picker dialog and a MedList into an existing
 * DD1380FluidsView. The Providers are captured once at construction. Each injectMembers call then
 * asks every one of them for a value again and assigns it straight into the view's fields. There
 * are no per-field static setters here, so injectMembers is the only way this class fills a view.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DD1380FluidsView_MembersInjector implements MembersInjector<DD1380FluidsView> {
  private final Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider;

  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  private final Provider<DD1380MedPickerDialog> medPickerDialogProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider;

  private final Provider<MedList> medListProvider;

  /**
   * Keeps the Providers without null checks, so a null one surfaces as a NullPointerException at
   * the first injectMembers call, not here.
   */
  public DD1380FluidsView_MembersInjector(
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<DD1380MedPickerDialog> medPickerDialogProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider,
      Provider<MedList> medListProvider) {
    this.getDocumentQueryHandlerProvider = getDocumentQueryHandlerProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.medPickerDialogProvider = medPickerDialogProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.getTreatmentByIdQueryHandlerProvider = getTreatmentByIdQueryHandlerProvider;
    this.medListProvider = medListProvider;
  }

  /**
   * Forwards to the constructor in the same parameter order and hides the concrete type behind the
   * MembersInjector interface.
   */
  public static MembersInjector<DD1380FluidsView> create(
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<DD1380MedPickerDialog> medPickerDialogProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider,
      Provider<MedList> medListProvider) {
    return new DD1380FluidsView_MembersInjector(
        getDocumentQueryHandlerProvider,
        getPatientQueryHandlerProvider,
        medPickerDialogProvider,
        sendDD1380CommandHandlerProvider,
        editDD1380CommandHandlerProvider,
        getTreatmentByIdQueryHandlerProvider,
        medListProvider);
  }

  @Override
  public void injectMembers(DD1380FluidsView instance) {
    // A null view is refused before any Provider is touched, so no dialog or handler is fetched
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.getDocumentQueryHandler = getDocumentQueryHandlerProvider.get();
    instance.getPatientQueryHandler = getPatientQueryHandlerProvider.get();
    // The dialog is fetched through its Provider like the handlers. Whether two fluids views share
    // one dialog object therefore depends on that Provider's binding, not on this class.
    instance.medPickerDialog = medPickerDialogProvider.get();
    instance.sendDD1380CommandHandler = sendDD1380CommandHandlerProvider.get();
    instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
    instance.getTreatmentByIdQueryHandler = getTreatmentByIdQueryHandlerProvider.get();
    // Assignments run top to bottom. An exception from a get() leaves the fields above it already
    // replaced and this one unchanged.
    instance.medList = medListProvider.get();
  }
}
