/*
 * Supplies AddCustomReminderCommandHandler instances from a MedReminderRepository, either through
 * get(), which pulls the repository from its provider and null-checks the result, or through the
 * static proxy method, which takes a ready repository. Both paths end in the module's
 * providesAddCustomReminderCommandHandler.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.treatments.AddCustomReminderCommandHandler;
import com.lanritor.zalrovia.domain.repository.MedReminderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesAddCustomReminderCommandHandlerFactory implements Factory<AddCustomReminderCommandHandler> {
  private final ApplicationModule module;

  private final Provider<MedReminderRepository> medReminderRepositoryProvider;

  public ApplicationModule_ProvidesAddCustomReminderCommandHandlerFactory(
      ApplicationModule module,
      Provider<MedReminderRepository> medReminderRepositoryProvider) {
    this.module = module;
    this.medReminderRepositoryProvider = medReminderRepositoryProvider;
  }

  @Override
  public AddCustomReminderCommandHandler get() {
    // The repository is fetched from the provider on each call before the module method runs. A
    // null handler triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesAddCustomReminderCommandHandler(medReminderRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddCustomReminderCommandHandler> create(
      ApplicationModule module,
      Provider<MedReminderRepository> medReminderRepositoryProvider) {
    return new ApplicationModule_ProvidesAddCustomReminderCommandHandlerFactory(module, medReminderRepositoryProvider);
  }

  /**
   * Calls the module directly with an already obtained repository, skipping both the provider and
   * the null check that get() applies, so a null return passes straight through.
   */
  public static AddCustomReminderCommandHandler proxyProvidesAddCustomReminderCommandHandler(
      ApplicationModule instance,
      MedReminderRepository medReminderRepository) {
    return instance.providesAddCustomReminderCommandHandler(medReminderRepository);
  }
}
