/*
 * Builds a GetDD1380EventsForDocQueryHandler from a DD1380EventDataStore through
 * ApplicationModule.providesGetEventsForDocQueryHandler. The event store is taken from its
 * provider on each get(), and the handler must come back non-null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380EventsForDocQueryHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGetEventsForDocQueryHandlerFactory implements Factory<GetDD1380EventsForDocQueryHandler> {
  private final ApplicationModule module;
  private final Provider<DD1380EventDataStore> eventDataStoreProvider;

  public ApplicationModule_ProvidesGetEventsForDocQueryHandlerFactory(ApplicationModule module,
      Provider<DD1380EventDataStore> eventDataStoreProvider) {
    this.module = module;
    this.eventDataStoreProvider = eventDataStoreProvider;
  }

  @Override
  public GetDD1380EventsForDocQueryHandler get() {  
    // The provider is queried before the module is called, so a failing event store stops
    // construction of the handler.
    return Preconditions.checkNotNull(
        module.providesGetEventsForDocQueryHandler(eventDataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, typed as the Factory interface.
   */
  public static Factory<GetDD1380EventsForDocQueryHandler> create(ApplicationModule module,
      Provider<DD1380EventDataStore> eventDataStoreProvider) {
    return new ApplicationModule_ProvidesGetEventsForDocQueryHandlerFactory(module, eventDataStoreProvider);
  }
}
