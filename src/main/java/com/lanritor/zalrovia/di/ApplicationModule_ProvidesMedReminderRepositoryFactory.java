/*
 * Produces a MedReminderRepository by passing three collaborators into
 * ApplicationModule.providesMedReminderRepository: the DD1380 treatment data store, the reminder
 * database store and a MedReminderMapper. The factory holds no collaborator instances, only
 * Providers, and resolves all three on every get. The module method is therefore called afresh on
 * each request, and its result is checked for null before being handed out.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ReminderDBDataStore;
import com.lanritor.zalrovia.domain.mapper.MedReminderMapper;
import com.lanritor.zalrovia.domain.repository.MedReminderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesMedReminderRepositoryFactory implements Factory<MedReminderRepository> {
  private final ApplicationModule module;

  private final Provider<DD1380TreatmentDataStore> treatmentDataStoreProvider;

  private final Provider<ReminderDBDataStore> reminderDBDataStoreProvider;

  private final Provider<MedReminderMapper> reminderMapperProvider;

  public ApplicationModule_ProvidesMedReminderRepositoryFactory(
      ApplicationModule module,
      Provider<DD1380TreatmentDataStore> treatmentDataStoreProvider,
      Provider<ReminderDBDataStore> reminderDBDataStoreProvider,
      Provider<MedReminderMapper> reminderMapperProvider) {
    this.module = module;
    this.treatmentDataStoreProvider = treatmentDataStoreProvider;
    this.reminderDBDataStoreProvider = reminderDBDataStoreProvider;
    this.reminderMapperProvider = reminderMapperProvider;
  }

  /**
   * The three Providers are queried in constructor order (treatment store, reminder database
   * store, mapper) before the module method runs. An exception from any of them aborts the call,
   * and a null repository from the module becomes a NullPointerException with the message shown.
   */
  @Override
  public MedReminderRepository get() {
    return Preconditions.checkNotNull(
        module.providesMedReminderRepository(
            treatmentDataStoreProvider.get(),
            reminderDBDataStoreProvider.get(),
            reminderMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, returning the instance as the Factory interface. It
   * does no validation, so a null Provider only fails once get dereferences it.
   */
  public static Factory<MedReminderRepository> create(
      ApplicationModule module,
      Provider<DD1380TreatmentDataStore> treatmentDataStoreProvider,
      Provider<ReminderDBDataStore> reminderDBDataStoreProvider,
      Provider<MedReminderMapper> reminderMapperProvider) {
    return new ApplicationModule_ProvidesMedReminderRepositoryFactory(
        module,
        treatmentDataStoreProvider,
        reminderDBDataStoreProvider,
        reminderMapperProvider);
  }
}
