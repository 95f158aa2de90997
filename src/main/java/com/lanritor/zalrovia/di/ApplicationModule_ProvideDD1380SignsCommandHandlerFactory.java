/*
 * Supplies an UpdateDD1380SignsCommandHandler by passing a DD1380DocumentRepository to the
 * module's provideDD1380SignsCommandHandler. The repository is fetched from its Provider each time
 * get() is called, so the handler receives whatever instance that provider yields at that moment.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380SignsCommandHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380SignsCommandHandlerFactory implements Factory<UpdateDD1380SignsCommandHandler> {
  private final ApplicationModule module;
  private final Provider<DD1380DocumentRepository> documentRepositoryProvider;

  public ApplicationModule_ProvideDD1380SignsCommandHandlerFactory(ApplicationModule module,
      Provider<DD1380DocumentRepository> documentRepositoryProvider) {
    this.module = module;
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public UpdateDD1380SignsCommandHandler get() {
    // No result is cached, so each get() calls the module again. If the module returns null,
    // checkNotNull throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDD1380SignsCommandHandler(documentRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateDD1380SignsCommandHandler> create(ApplicationModule module,
      Provider<DD1380DocumentRepository> documentRepositoryProvider) {
    // Static shorthand for the constructor.
    return new ApplicationModule_ProvideDD1380SignsCommandHandlerFactory(module, documentRepositoryProvider);
  }
}
