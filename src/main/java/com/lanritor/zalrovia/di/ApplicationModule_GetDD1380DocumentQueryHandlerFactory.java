/*
 * Dagger factory for GetDD1380DocumentQueryHandler. Each get() pulls a DD1380DocumentRepository
 * from the held provider and passes it to ApplicationModule.getDD1380DocumentQueryHandler. The
 * module instance and the provider are fixed at construction, either directly or through create.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_GetDD1380DocumentQueryHandlerFactory implements Factory<GetDD1380DocumentQueryHandler> {
  private final ApplicationModule module;
  private final Provider<DD1380DocumentRepository> documentRepositoryProvider;

  public ApplicationModule_GetDD1380DocumentQueryHandlerFactory(ApplicationModule module, Provider<DD1380DocumentRepository> documentRepositoryProvider) {
    this.module = module;
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public GetDD1380DocumentQueryHandler get() {
    // The repository is fetched on every call. Whether handlers share one repository therefore
    // depends on that provider's scope. A null handler from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.getDD1380DocumentQueryHandler(documentRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetDD1380DocumentQueryHandler> create(ApplicationModule module, Provider<DD1380DocumentRepository> documentRepositoryProvider) {
    return new ApplicationModule_GetDD1380DocumentQueryHandlerFactory(module, documentRepositoryProvider);
  }
}
