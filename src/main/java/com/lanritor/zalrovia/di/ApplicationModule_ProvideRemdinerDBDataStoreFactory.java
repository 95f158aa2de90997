/*
 * Creates the ReminderDBDataStore from a ZalroviaDBOpenHelper, a ReminderDBMapper and an IdService
 * through the module's provideRemdinerDBDataStore. The three Providers stay unresolved until get,
 * which fetches them in that order and rejects a null store.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.ReminderDBDataStore;
import com.lanritor.zalrovia.domain.datastore.mapper.ReminderDBMapper;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRemdinerDBDataStoreFactory implements Factory<ReminderDBDataStore> {
  private final ApplicationModule module;

  /**
   * Supplies the database helper that is passed first to provideRemdinerDBDataStore.
   */
  private final Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider;

  private final Provider<ReminderDBMapper> reminderDBMapperProvider;

  private final Provider<IdService> idServiceProvider;

  /**
   * Stores the providers without calling them, so no helper, mapper or IdService is obtained
   * before the first get.
   */
  public ApplicationModule_ProvideRemdinerDBDataStoreFactory(ApplicationModule module, Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider, Provider<ReminderDBMapper> reminderDBMapperProvider, Provider<IdService> idServiceProvider) {
    this.module = module;
    this.zalroviaDBOpenHelperProvider = zalroviaDBOpenHelperProvider;
    this.reminderDBMapperProvider = reminderDBMapperProvider;
    this.idServiceProvider = idServiceProvider;
  }

  @Override
  public ReminderDBDataStore get() {
    // Every call queries all three providers and calls the module again, so how many stores exist
    // depends on what the module returns.
    return Preconditions.checkNotNull(
        module.provideRemdinerDBDataStore(zalroviaDBOpenHelperProvider.get(), reminderDBMapperProvider.get(), idServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReminderDBDataStore> create(ApplicationModule module, Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider, Provider<ReminderDBMapper> reminderDBMapperProvider, Provider<IdService> idServiceProvider) {
    // Static equivalent of the constructor. Arguments follow the helper, mapper, IdService order
    // that get relies on.
    return new ApplicationModule_ProvideRemdinerDBDataStoreFactory(module, zalroviaDBOpenHelperProvider, reminderDBMapperProvider, idServiceProvider);
  }
}
