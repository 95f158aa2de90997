/*
 * Assembles a SendDD1380CommandHandler from six collaborators by passing them to
 * ApplicationModule's provideSendDD1380CommandHandler: a DD1380 document data store, a
 * DocumentMD5Mapper, a NetworkingSender, a PatientTrackingIO, an AtakSender and a
 * TalderaBroadcaster. Construction only records the providers. get resolves all six at call time,
 * in parameter order, and then rejects a null result. The constructor, create and the call in get
 * list the providers in the same order, so adding or reordering a dependency means editing all
 * three together.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DocumentMD5Mapper;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.infrastructure.location.AtakSender;
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSendDD1380CommandHandlerFactory
    implements Factory<SendDD1380CommandHandler> {
  private final ApplicationModule module;

  /**
   * Each provider field is final and set once, and none is read outside get.
   */
  private final Provider<DD1380DocumentDataStore> dd1380DocumentDataStoreProvider;

  private final Provider<DocumentMD5Mapper> documentMD5MapperProvider;

  private final Provider<NetworkingSender> networkingSenderProvider;

  private final Provider<PatientTrackingIO> ioProvider;

  private final Provider<AtakSender> atakSenderProvider;

  private final Provider<TalderaBroadcaster> talderaBroadcasterProvider;

  public ApplicationModule_ProvideSendDD1380CommandHandlerFactory(
      ApplicationModule module,
      Provider<DD1380DocumentDataStore> dd1380DocumentDataStoreProvider,
      Provider<DocumentMD5Mapper> documentMD5MapperProvider,
      Provider<NetworkingSender> networkingSenderProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<AtakSender> atakSenderProvider,
      Provider<TalderaBroadcaster> talderaBroadcasterProvider) {
    this.module = module;
    this.dd1380DocumentDataStoreProvider = dd1380DocumentDataStoreProvider;
    this.documentMD5MapperProvider = documentMD5MapperProvider;
    this.networkingSenderProvider = networkingSenderProvider;
    this.ioProvider = ioProvider;
    this.atakSenderProvider = atakSenderProvider;
    this.talderaBroadcasterProvider = talderaBroadcasterProvider;
  }

  @Override
  public SendDD1380CommandHandler get() {
    // The six get calls run left to right, so the data store is resolved first and the broadcaster
    // last. If any provider throws, the later ones are not asked and the module method is not
    // reached.
    return Preconditions.checkNotNull(
        module.provideSendDD1380CommandHandler(
            dd1380DocumentDataStoreProvider.get(),
            documentMD5MapperProvider.get(),
            networkingSenderProvider.get(),
            ioProvider.get(),
            atakSenderProvider.get(),
            talderaBroadcasterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor with the same parameters. Every parameter has a distinct
   * Provider type, so swapping two in a call fails to compile rather than wiring the wrong
   * dependency.
   */
  public static Factory<SendDD1380CommandHandler> create(
      ApplicationModule module,
      Provider<DD1380DocumentDataStore> dd1380DocumentDataStoreProvider,
      Provider<DocumentMD5Mapper> documentMD5MapperProvider,
      Provider<NetworkingSender> networkingSenderProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<AtakSender> atakSenderProvider,
      Provider<TalderaBroadcaster> talderaBroadcasterProvider) {
    return new ApplicationModule_ProvideSendDD1380CommandHandlerFactory(
        module,
        dd1380DocumentDataStoreProvider,
        documentMD5MapperProvider,
        networkingSenderProvider,
        ioProvider,
        atakSenderProvider,
        talderaBroadcasterProvider);
  }
}
