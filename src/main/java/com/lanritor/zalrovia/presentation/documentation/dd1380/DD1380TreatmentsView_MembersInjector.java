/*
 * Sets the six dependency fields of a DD1380TreatmentsView through Dagger's MembersInjector
 * contract. The six are queries for the document, the patient and a treatment by id, the send and
 * edit commands, and the med picker dialog. The providers are stored once and resolved again on
 * every injectMembers call, and each result is written directly into the view's field of the same
 * name.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Because the fields are assigned directly, DD1380TreatmentsView must keep these six fields
 * visible to this package.
 */
public final class DD1380TreatmentsView_MembersInjector implements MembersInjector<DD1380TreatmentsView> {
  private final Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider;

  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  private final Provider<DD1380MedPickerDialog> medPickerDialogProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider;

  /**
   * The parameter order differs from the DD1380MedsView injector, where the med picker comes
   * first. All six types here are distinct, so a caller who mixes up the two orders gets a compile
   * error rather than a miswired view.
   */
  public DD1380TreatmentsView_MembersInjector(
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<DD1380MedPickerDialog> medPickerDialogProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider) {
    this.getDocumentQueryHandlerProvider = getDocumentQueryHandlerProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.medPickerDialogProvider = medPickerDialogProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.getTreatmentByIdQueryHandlerProvider = getTreatmentByIdQueryHandlerProvider;
  }

  /**
   * Forwards to the constructor unchanged; each call makes a new injector over the same providers.
   */
  public static MembersInjector<DD1380TreatmentsView> create(
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<DD1380MedPickerDialog> medPickerDialogProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider) {
    return new DD1380TreatmentsView_MembersInjector(getDocumentQueryHandlerProvider, getPatientQueryHandlerProvider, medPickerDialogProvider, sendDD1380CommandHandlerProvider, editDD1380CommandHandlerProvider, getTreatmentByIdQueryHandlerProvider);
  }

  @Override
  public void injectMembers(DD1380TreatmentsView instance) {
    // The check runs before any provider, so a null view never triggers a get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order. An exception from one provider leaves the earlier
    // fields set and the later ones untouched.
    instance.getDocumentQueryHandler = getDocumentQueryHandlerProvider.get();
    instance.getPatientQueryHandler = getPatientQueryHandlerProvider.get();
    instance.medPickerDialog = medPickerDialogProvider.get();
    instance.sendDD1380CommandHandler = sendDD1380CommandHandlerProvider.get();
    instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
    instance.getTreatmentByIdQueryHandler = getTreatmentByIdQueryHandlerProvider.get();
  }
}
