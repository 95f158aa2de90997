/*
 * Supplies an UpdateDD1380MedsCommandHandler by passing a DD1380DocumentRepository from its
 * provider to ApplicationModule.provideUpdateDD1380MedsCommandHandler. The factory stores the
 * provider, not a repository, so the repository is obtained only when get() runs and again on each
 * later call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380MedsCommandHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUpdateDD1380MedsCommandHandlerFactory implements Factory<UpdateDD1380MedsCommandHandler> {
  private final ApplicationModule module;
  private final Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider;

  public ApplicationModule_ProvideUpdateDD1380MedsCommandHandlerFactory(ApplicationModule module, Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider) {
    this.module = module;
    this.dd1380DocumentRepositoryProvider = dd1380DocumentRepositoryProvider;
  }

  @Override
  public UpdateDD1380MedsCommandHandler get() {
    // The repository is fetched before the module is called. A null handler from the module raises
    // a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideUpdateDD1380MedsCommandHandler(dd1380DocumentRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateDD1380MedsCommandHandler> create(ApplicationModule module, Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider) {
    return new ApplicationModule_ProvideUpdateDD1380MedsCommandHandlerFactory(module, dd1380DocumentRepositoryProvider);
  }
}
