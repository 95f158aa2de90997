/*
 * Builds a GetRemindersForPatientQueryHandler from a MedReminderRepository and a
 * MedReminderModelMapper. get() resolves the repository first and then the mapper, passes both to
 * ApplicationModule.providesGetRemindersForPatientQueryHandler, and returns the handler only if it
 * is non-null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.GetRemindersForPatientQueryHandler;
import com.lanritor.zalrovia.domain.mapper.MedReminderModelMapper;
import com.lanritor.zalrovia.domain.repository.MedReminderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGetRemindersForPatientQueryHandlerFactory implements Factory<GetRemindersForPatientQueryHandler> {
  private final ApplicationModule module;
  private final Provider<MedReminderRepository> medReminderRepositoryProvider;
  /**
   * The mapper the module receives as its second argument; it is fetched again on every get().
   */
  private final Provider<MedReminderModelMapper> reminderModelMapperProvider;

  public ApplicationModule_ProvidesGetRemindersForPatientQueryHandlerFactory(ApplicationModule module,
      Provider<MedReminderRepository> medReminderRepositoryProvider,
      Provider<MedReminderModelMapper> reminderModelMapperProvider) {
    this.module = module;
    this.medReminderRepositoryProvider = medReminderRepositoryProvider;
    this.reminderModelMapperProvider = reminderModelMapperProvider;
  }

  @Override
  public GetRemindersForPatientQueryHandler get() {  
    // Nothing is cached between calls, so two get() calls give whatever the module returns each
    // time.
    return Preconditions.checkNotNull(
        module.providesGetRemindersForPatientQueryHandler(medReminderRepositoryProvider.get(), reminderModelMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, returned as the Factory interface.
   */
  public static Factory<GetRemindersForPatientQueryHandler> create(ApplicationModule module,
      Provider<MedReminderRepository> medReminderRepositoryProvider,
      Provider<MedReminderModelMapper> reminderModelMapperProvider) {
    return new ApplicationModule_ProvidesGetRemindersForPatientQueryHandlerFactory(module, medReminderRepositoryProvider, reminderModelMapperProvider);
  }
}
