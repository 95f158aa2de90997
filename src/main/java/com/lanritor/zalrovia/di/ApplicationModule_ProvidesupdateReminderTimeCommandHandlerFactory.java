/*
 * Supplies UpdateReminderTimeCommandHandler instances by passing a MedReminderRepository, taken
 * from a provider, to ApplicationModule.providesupdateReminderTimeCommandHandler. Nothing is
 * cached here, so each get() call runs the module method again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderTimeCommandHandler;
import com.lanritor.zalrovia.domain.repository.MedReminderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesupdateReminderTimeCommandHandlerFactory implements Factory<UpdateReminderTimeCommandHandler> {
  private final ApplicationModule module;

  private final Provider<MedReminderRepository> medReminderRepositoryProvider;

  public ApplicationModule_ProvidesupdateReminderTimeCommandHandlerFactory(ApplicationModule module, Provider<MedReminderRepository> medReminderRepositoryProvider) {  
    this.module = module;
    this.medReminderRepositoryProvider = medReminderRepositoryProvider;
  }

  @Override 
  public UpdateReminderTimeCommandHandler get() {  
    // The repository is fetched from its provider at call time, not at construction. A null
    // handler from the module raises NullPointerException with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.providesupdateReminderTimeCommandHandler(medReminderRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateReminderTimeCommandHandler> create(ApplicationModule module, Provider<MedReminderRepository> medReminderRepositoryProvider) {  
    return new ApplicationModule_ProvidesupdateReminderTimeCommandHandlerFactory(module, medReminderRepositoryProvider);
  }

  /**
   * Calls the module method directly with a repository that is already built, with no provider and
   * no null check.
   */
  public static UpdateReminderTimeCommandHandler proxyProvidesupdateReminderTimeCommandHandler(ApplicationModule instance, MedReminderRepository medReminderRepository) {
    return instance.providesupdateReminderTimeCommandHandler(medReminderRepository);
  }
}
