/*
 * Fills the three injected fields of a NumPadWithDynamicUnits from Dagger providers. create wraps
 * the providers in an injector. injectMembers runs when the application component injects the pad,
 * and it calls get on each provider at that moment, so whether an instance receives a shared or a
 * new object depends on how each provider is scoped.
 */
package com.lanritor.zalrovia.presentation.misc;

import com.lanritor.zalrovia.domain.datastore.MedInventoryDataStore;
import com.lanritor.zalrovia.presentation.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NumPadWithDynamicUnits_MembersInjector
    implements MembersInjector<NumPadWithDynamicUnits> {
  private final Provider<MedInventoryDataStore> medInventoryDataStoreProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<NumPadItemMapper> itemMapperProvider;

  public NumPadWithDynamicUnits_MembersInjector(
      Provider<MedInventoryDataStore> medInventoryDataStoreProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<NumPadItemMapper> itemMapperProvider) {
    this.medInventoryDataStoreProvider = medInventoryDataStoreProvider;
    this.schedulerProvider = schedulerProvider;
    this.itemMapperProvider = itemMapperProvider;
  }

  public static MembersInjector<NumPadWithDynamicUnits> create(
      Provider<MedInventoryDataStore> medInventoryDataStoreProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<NumPadItemMapper> itemMapperProvider) {
    return new NumPadWithDynamicUnits_MembersInjector(
        medInventoryDataStoreProvider, schedulerProvider, itemMapperProvider);
  }

  @Override
  public void injectMembers(NumPadWithDynamicUnits instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.medInventoryDataStore = medInventoryDataStoreProvider.get();
    instance.schedulerProvider = schedulerProvider.get();
    instance.itemMapper = itemMapperProvider.get();
  }
}
