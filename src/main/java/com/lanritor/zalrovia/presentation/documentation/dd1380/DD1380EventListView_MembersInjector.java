/*
 * Writes the dependencies of an already constructed DD1380EventListView straight into its fields,
 * taking one value from each Provider held here. A caller builds the injector through create or
 * the constructor, passing the Providers in a fixed order, and then calls injectMembers once for
 * each view instance. Each call asks every Provider for a value again, so whether two views share
 * a handler depends on how that Provider is bound, not on this class. The static inject methods
 * set one field from a Provider passed in directly, need no injector object and share no state
 * with the instance fields.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.AddDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.RemoveDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380EventsForDocQueryHandler;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.presentation.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only Providers, never resolved handlers, so one injector can serve many views. The fields
 * are final and are not reassigned after construction.
 */
public final class DD1380EventListView_MembersInjector implements MembersInjector<DD1380EventListView> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<UpdateDD1380EventCommandHandler> updateDD1380EventCommandHandlerProvider;

  private final Provider<RemoveDD1380EventCommandHandler> removeDD1380EventCommandHandlerProvider;

  private final Provider<GetDD1380EventsForDocQueryHandler> getDD1380EventsForDocQueryHandlerProvider;

  private final Provider<AddDD1380EventCommandHandler> addDD1380EventCommandHandlerProvider;

  private final Provider<IdService> idServiceProvider;

  private final Provider<GetDD1380DocumentQueryHandler> documentQueryHandlerProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  /**
   * Stores each Provider without a null check, so a null Provider is noticed only when
   * injectMembers or a static setter calls get() on it and a NullPointerException is thrown. Every
   * parameter has a distinct Provider type, so passing two of them in swapped positions fails to
   * compile instead of wiring the wrong handler.
   */
  public DD1380EventListView_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<UpdateDD1380EventCommandHandler> updateDD1380EventCommandHandlerProvider,
      Provider<RemoveDD1380EventCommandHandler> removeDD1380EventCommandHandlerProvider,
      Provider<GetDD1380EventsForDocQueryHandler> getDD1380EventsForDocQueryHandlerProvider,
      Provider<AddDD1380EventCommandHandler> addDD1380EventCommandHandlerProvider,
      Provider<IdService> idServiceProvider,
      Provider<GetDD1380DocumentQueryHandler> documentQueryHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.updateDD1380EventCommandHandlerProvider = updateDD1380EventCommandHandlerProvider;
    this.removeDD1380EventCommandHandlerProvider = removeDD1380EventCommandHandlerProvider;
    this.getDD1380EventsForDocQueryHandlerProvider = getDD1380EventsForDocQueryHandlerProvider;
    this.addDD1380EventCommandHandlerProvider = addDD1380EventCommandHandlerProvider;
    this.idServiceProvider = idServiceProvider;
    this.documentQueryHandlerProvider = documentQueryHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
  }

  /**
   * Forwards its arguments unchanged and in the same order to the constructor. It returns the
   * result typed as the MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<DD1380EventListView> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<UpdateDD1380EventCommandHandler> updateDD1380EventCommandHandlerProvider,
      Provider<RemoveDD1380EventCommandHandler> removeDD1380EventCommandHandlerProvider,
      Provider<GetDD1380EventsForDocQueryHandler> getDD1380EventsForDocQueryHandlerProvider,
      Provider<AddDD1380EventCommandHandler> addDD1380EventCommandHandlerProvider,
      Provider<IdService> idServiceProvider,
      Provider<GetDD1380DocumentQueryHandler> documentQueryHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider) {
    return new DD1380EventListView_MembersInjector(
        schedulerProvider,
        updateDD1380EventCommandHandlerProvider,
        removeDD1380EventCommandHandlerProvider,
        getDD1380EventsForDocQueryHandlerProvider,
        addDD1380EventCommandHandlerProvider,
        idServiceProvider,
        documentQueryHandlerProvider,
        sendDD1380CommandHandlerProvider,
        editDD1380CommandHandlerProvider);
  }

  @Override
  public void injectMembers(DD1380EventListView instance) {
    // Rejects a null view with a fixed-message NullPointerException before any Provider is asked
    // for a value, so a call that cannot succeed triggers no Provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned top to bottom. If a get() throws partway, the fields before it keep
    // their new values and the ones after keep what they held, which leaves the view partly
    // injected. The view's fields must be visible to this same-package class for these direct
    // writes to compile.
    instance.schedulerProvider = schedulerProvider.get();
    instance.updateDD1380EventCommandHandler = updateDD1380EventCommandHandlerProvider.get();
    instance.removeDD1380EventCommandHandler = removeDD1380EventCommandHandlerProvider.get();
    instance.getDD1380EventsForDocQueryHandler = getDD1380EventsForDocQueryHandlerProvider.get();
    instance.addDD1380EventCommandHandler = addDD1380EventCommandHandlerProvider.get();
    instance.idService = idServiceProvider.get();
    instance.documentQueryHandler = documentQueryHandlerProvider.get();
    instance.sendDD1380CommandHandler = sendDD1380CommandHandlerProvider.get();
    instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
  }

  /**
   * Sets only schedulerProvider and does not check instance. By Java's assignment order the right
   * side is evaluated first, so for a null view get() has already run before the
   * NullPointerException is thrown.
   */
  public static void injectSchedulerProvider(
      DD1380EventListView instance, Provider<SchedulerProvider> schedulerProvider) {
    instance.schedulerProvider = schedulerProvider.get();
  }

  /**
   * Follows the same pattern as every static setter: one field and one get() call. A caller using
   * these setters instead of injectMembers must call each one it needs, because any field it skips
   * keeps its previous value.
   */
  public static void injectUpdateDD1380EventCommandHandler(
      DD1380EventListView instance,
      Provider<UpdateDD1380EventCommandHandler> updateDD1380EventCommandHandlerProvider) {
    instance.updateDD1380EventCommandHandler = updateDD1380EventCommandHandlerProvider.get();
  }

  public static void injectRemoveDD1380EventCommandHandler(
      DD1380EventListView instance,
      Provider<RemoveDD1380EventCommandHandler> removeDD1380EventCommandHandlerProvider) {
    instance.removeDD1380EventCommandHandler = removeDD1380EventCommandHandlerProvider.get();
  }

  public static void injectGetDD1380EventsForDocQueryHandler(
      DD1380EventListView instance,
      Provider<GetDD1380EventsForDocQueryHandler> getDD1380EventsForDocQueryHandlerProvider) {
    instance.getDD1380EventsForDocQueryHandler = getDD1380EventsForDocQueryHandlerProvider.get();
  }

  public static void injectAddDD1380EventCommandHandler(
      DD1380EventListView instance,
      Provider<AddDD1380EventCommandHandler> addDD1380EventCommandHandlerProvider) {
    instance.addDD1380EventCommandHandler = addDD1380EventCommandHandlerProvider.get();
  }

  public static void injectIdService(
      DD1380EventListView instance, Provider<IdService> idServiceProvider) {
    instance.idService = idServiceProvider.get();
  }

  public static void injectDocumentQueryHandler(
      DD1380EventListView instance,
      Provider<GetDD1380DocumentQueryHandler> documentQueryHandlerProvider) {
    instance.documentQueryHandler = documentQueryHandlerProvider.get();
  }

  public static void injectSendDD1380CommandHandler(
      DD1380EventListView instance,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider) {
    instance.sendDD1380CommandHandler = sendDD1380CommandHandlerProvider.get();
  }

  public static void injectEditDD1380CommandHandler(
      DD1380EventListView instance,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider) {
    instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
  }
}
