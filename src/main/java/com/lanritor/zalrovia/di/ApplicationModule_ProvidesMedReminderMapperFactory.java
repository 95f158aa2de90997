/*
 * Builds a MedReminderMapper through ApplicationModule.providesMedReminderMapper, passing it the
 * DD1380DocumentDataStore that the stored Provider yields at the moment get is called. Each get
 * repeats both the Provider lookup and the module call, and a null return becomes a
 * NullPointerException.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore;
import com.lanritor.zalrovia.domain.mapper.MedReminderMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesMedReminderMapperFactory implements Factory<MedReminderMapper> {
  private final ApplicationModule module;

  private final Provider<DD1380DocumentDataStore> dataStoreProvider;

  public ApplicationModule_ProvidesMedReminderMapperFactory(
      ApplicationModule module, Provider<DD1380DocumentDataStore> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public MedReminderMapper get() {
    return Preconditions.checkNotNull(
        module.providesMedReminderMapper(dataStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor, with the result typed as the Factory interface.
   */
  public static Factory<MedReminderMapper> create(
      ApplicationModule module, Provider<DD1380DocumentDataStore> dataStoreProvider) {
    return new ApplicationModule_ProvidesMedReminderMapperFactory(module, dataStoreProvider);
  }
}
