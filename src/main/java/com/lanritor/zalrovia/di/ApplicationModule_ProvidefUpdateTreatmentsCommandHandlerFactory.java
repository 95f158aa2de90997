/*
 * Supplies UpdateDD1380TreatmentsCommandHandler instances by fetching a DD1380DocumentRepository
 * from its provider and passing it to the module's providefUpdateTreatmentsCommandHandler. The
 * repository is resolved lazily, on each get() call rather than at construction.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380TreatmentsCommandHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidefUpdateTreatmentsCommandHandlerFactory implements Factory<UpdateDD1380TreatmentsCommandHandler> {
  private final ApplicationModule module;

  private final Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider;

  /**
   * Only stores the module and provider; nothing is resolved or validated until get() runs.
   */
  public ApplicationModule_ProvidefUpdateTreatmentsCommandHandlerFactory(ApplicationModule module,
      Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider) {
    this.module = module;
    this.dd1380DocumentRepositoryProvider = dd1380DocumentRepositoryProvider;
  }

  @Override
  public UpdateDD1380TreatmentsCommandHandler get() {
    // The repository provider is asked anew on every call, and a null handler from the module
    // raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providefUpdateTreatmentsCommandHandler(dd1380DocumentRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateDD1380TreatmentsCommandHandler> create(
      ApplicationModule module,
      Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider) {
    return new ApplicationModule_ProvidefUpdateTreatmentsCommandHandlerFactory(module, dd1380DocumentRepositoryProvider);
  }
}
