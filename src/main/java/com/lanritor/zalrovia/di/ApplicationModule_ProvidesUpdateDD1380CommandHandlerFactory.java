/*
 * Creates an UpdateDD1380CommandHandler by passing the DD1380DocumentRepository from its Provider
 * to ApplicationModule.providesUpdateDD1380CommandHandler. No result is cached, so both the
 * repository lookup and the module call repeat on every get().
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380CommandHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUpdateDD1380CommandHandlerFactory
    implements Factory<UpdateDD1380CommandHandler> {
  private final ApplicationModule module;

  private final Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider;

  public ApplicationModule_ProvidesUpdateDD1380CommandHandlerFactory(ApplicationModule module,
      Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider) {
    this.module = module;
    this.dd1380DocumentRepositoryProvider = dd1380DocumentRepositoryProvider;
  }

  @Override
  public UpdateDD1380CommandHandler get() {
    // A null handler from the module is rejected with a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.providesUpdateDD1380CommandHandler(dd1380DocumentRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call, so two calls with the same arguments give two separate
   * factory objects.
   */
  public static Factory<UpdateDD1380CommandHandler> create(ApplicationModule module,
      Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider) {
    return new ApplicationModule_ProvidesUpdateDD1380CommandHandlerFactory(module,
        dd1380DocumentRepositoryProvider);
  }
}
