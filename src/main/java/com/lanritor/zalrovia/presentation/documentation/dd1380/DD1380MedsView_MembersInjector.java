/*
 * Fills the dependency fields of a DD1380MedsView through Dagger's MembersInjector contract. The
 * seven providers come in through create or the constructor and are never replaced. Each
 * injectMembers call asks every provider for a value in turn and writes it straight into the
 * view's field of the same role. The injector keeps no per-view state, so one instance can inject
 * any number of views.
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

/**
 * injectMembers assigns the view's fields directly rather than through setters, so those fields on
 * DD1380MedsView must stay visible to this package; hiding one stops this class from compiling.
 */
public final class DD1380MedsView_MembersInjector implements MembersInjector<DD1380MedsView> {
  private final Provider<DD1380MedPickerDialog> medPickerDialogProvider;

  private final Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider;

  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider;

  private final Provider<MedList> medListProvider;

  /**
   * The seven parameter types are all distinct, so a caller that passes providers in the wrong
   * order fails to compile instead of wiring a handler into the wrong field.
   */
  public DD1380MedsView_MembersInjector(Provider<DD1380MedPickerDialog> medPickerDialogProvider,
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider,
      Provider<MedList> medListProvider) {
    this.medPickerDialogProvider = medPickerDialogProvider;
    this.getDocumentQueryHandlerProvider = getDocumentQueryHandlerProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.getTreatmentByIdQueryHandlerProvider = getTreatmentByIdQueryHandlerProvider;
    this.medListProvider = medListProvider;
  }

  /**
   * Forwards its arguments to the constructor in the same order and adds nothing, so each call
   * gives a new injector over the same providers.
   */
  public static MembersInjector<DD1380MedsView> create(Provider<DD1380MedPickerDialog> medPickerDialogProvider,
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider,
      Provider<MedList> medListProvider) {
    return new DD1380MedsView_MembersInjector(medPickerDialogProvider, getDocumentQueryHandlerProvider, getPatientQueryHandlerProvider, sendDD1380CommandHandlerProvider, editDD1380CommandHandlerProvider, getTreatmentByIdQueryHandlerProvider, medListProvider);
  }

  @Override
  public void injectMembers(DD1380MedsView instance) {
    // The null check runs before any provider is asked, so a null view causes no provider calls
    // and leaves nothing half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() returns whatever the binding behind that provider supplies; injecting the same
    // view twice calls every provider again and overwrites all seven fields.
    instance.medPickerDialog = medPickerDialogProvider.get();
    instance.getDocumentQueryHandler = getDocumentQueryHandlerProvider.get();
    instance.getPatientQueryHandler = getPatientQueryHandlerProvider.get();
    instance.sendDD1380CommandHandler = sendDD1380CommandHandlerProvider.get();
    instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
    instance.getTreatmentByIdQueryHandler = getTreatmentByIdQueryHandlerProvider.get();
    instance.medList = medListProvider.get();
  }
}
