/*
 * Writes the dependencies of an existing DD1380InfoView, covering document and patient queries,
 * several info, logging, send, edit and triage commands, and a ZalroviaIO, straight into its
 * fields. The Providers are fixed at construction, and each injectMembers call fetches a value
 * from every one again. The field names used here must match the view's own field names exactly.
 * As in the other injectors, the view must exist before injection, so its constructor cannot rely
 * on these fields being set.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380;

import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.LogDocumentEventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateAhltaTCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380InfoCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one final Provider per injected field. Their declaration, constructor and assignment
 * orders all match.
 */
public final class DD1380InfoView_MembersInjector implements MembersInjector<DD1380InfoView> {
  private final Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider;

  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  private final Provider<UpdateDD1380InfoCommandHandler> updateDD1380InfoHandlerProvider;

  private final Provider<LogDocumentEventCommandHandler> logDocumentEventCommandHandlerProvider;

  private final Provider<ZalroviaIO> zalroviaIOProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider;

  private final Provider<UpdateAhltaTCommandHandler> updateAhltaTCommandHandlerProvider;

  /**
   * Stores the Providers as given with no null checks. Each has a distinct generic type, so a
   * swapped argument is a compile error, not a silent miswiring.
   */
  public DD1380InfoView_MembersInjector(
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<UpdateDD1380InfoCommandHandler> updateDD1380InfoHandlerProvider,
      Provider<LogDocumentEventCommandHandler> logDocumentEventCommandHandlerProvider,
      Provider<ZalroviaIO> zalroviaIOProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider,
      Provider<UpdateAhltaTCommandHandler> updateAhltaTCommandHandlerProvider) {
    this.getDocumentQueryHandlerProvider = getDocumentQueryHandlerProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.updateDD1380InfoHandlerProvider = updateDD1380InfoHandlerProvider;
    this.logDocumentEventCommandHandlerProvider = logDocumentEventCommandHandlerProvider;
    this.zalroviaIOProvider = zalroviaIOProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.toggleTriagePatientCommandHandlerProvider = toggleTriagePatientCommandHandlerProvider;
    this.updateAhltaTCommandHandlerProvider = updateAhltaTCommandHandlerProvider;
  }

  /**
   * Returns a new injector built from the same arguments in the same order, typed as
   * MembersInjector so callers see only injectMembers.
   */
  public static MembersInjector<DD1380InfoView> create(
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<UpdateDD1380InfoCommandHandler> updateDD1380InfoHandlerProvider,
      Provider<LogDocumentEventCommandHandler> logDocumentEventCommandHandlerProvider,
      Provider<ZalroviaIO> zalroviaIOProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider,
      Provider<UpdateAhltaTCommandHandler> updateAhltaTCommandHandlerProvider) {
    return new DD1380InfoView_MembersInjector(
        getDocumentQueryHandlerProvider,
        getPatientQueryHandlerProvider,
        updateDD1380InfoHandlerProvider,
        logDocumentEventCommandHandlerProvider,
        zalroviaIOProvider,
        sendDD1380CommandHandlerProvider,
        editDD1380CommandHandlerProvider,
        toggleTriagePatientCommandHandlerProvider,
        updateAhltaTCommandHandlerProvider);
  }

  @Override
  public void injectMembers(DD1380InfoView instance) {
    // Fails fast on a null view before any get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes happen in this order. If a get() throws, the earlier fields are already set and the
    // later ones are untouched, so the view may be left partly injected.
    instance.getDocumentQueryHandler = getDocumentQueryHandlerProvider.get();
    instance.getPatientQueryHandler = getPatientQueryHandlerProvider.get();
    // The view's field is named updateDD1380InfoHandler, without Command, while its type is
    // UpdateDD1380InfoCommandHandler. Renaming the view's field without changing this line breaks
    // compilation.
    instance.updateDD1380InfoHandler = updateDD1380InfoHandlerProvider.get();
    instance.logDocumentEventCommandHandler = logDocumentEventCommandHandlerProvider.get();
    // ZalroviaIO comes from its Provider like the handlers. Whether it is shared with other views
    // depends on how that Provider is bound.
    instance.zalroviaIO = zalroviaIOProvider.get();
    instance.sendDD1380CommandHandler = sendDD1380CommandHandlerProvider.get();
    instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
    instance.toggleTriagePatientCommandHandler = toggleTriagePatientCommandHandlerProvider.get();
    // The last write. Only after it returns is every field set by this call.
    instance.updateAhltaTCommandHandler = updateAhltaTCommandHandlerProvider.get();
  }
}
