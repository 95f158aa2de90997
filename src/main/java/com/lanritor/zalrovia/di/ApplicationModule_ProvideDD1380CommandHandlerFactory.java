/*
 * Builds an EditDD1380CommandHandler from eight dependencies: the command source, four DD1380
 * stores (document, event, vital, treatment), GetUpdatedDD1380FromCommand, IdService and an
 * AttachVitalCommandHandler. The constructor and create() only record the providers. All eight are
 * resolved inside get() and passed in one call to ApplicationModule.provideDD1380CommandHandler.
 * The factory holds no result, so each get() rebuilds the whole argument list.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.GetUpdatedDD1380FromCommand;

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore;
import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.datastore.db.DD1380VitalDBDataStore;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandSource;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.AttachVitalCommandHandler;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380CommandHandlerFactory
        implements Factory<EditDD1380CommandHandler> {
    private final ApplicationModule module;

    /**
     * The command source's own factory in this module builds it from a CommandDBDataStore.
     * Resolving it may therefore also build that store and the store's dependencies.
     */
    private final Provider<DD1380CommandSource> commandSourceProvider;

    private final Provider<DD1380DocumentDataStore> dd1380DocumentDataStoreProvider;

    private final Provider<DD1380EventDataStore> dd1380EventDataStoreProvider;

    /**
     * Unlike the other three stores, the vital store is typed to the concrete
     * DD1380VitalDBDataStore class. The module method therefore needs a binding for exactly that
     * class.
     */
    private final Provider<DD1380VitalDBDataStore> dd1380VitalDBDataStoreProvider;

    private final Provider<DD1380TreatmentDataStore> dd1380TreatmentDataStoreProvider;

    /**
     * Also a dependency of the DD1380 command parser. This factory does not cache it, so whether
     * both receive the same instance depends on how this provider supplies it.
     */
    private final Provider<GetUpdatedDD1380FromCommand> getUpdatedDD1380FromCommandProvider;

    private final Provider<IdService> idServiceProvider;

    /**
     * Another command handler is nested as a dependency. Resolving it may build that handler and
     * its own dependencies each time get() runs.
     */
    private final Provider<AttachVitalCommandHandler> attachVitalCommandHandlerProvider;

    public ApplicationModule_ProvideDD1380CommandHandlerFactory(
            ApplicationModule module,
            Provider<DD1380CommandSource> commandSourceProvider,
            Provider<DD1380DocumentDataStore> dd1380DocumentDataStoreProvider,
            Provider<DD1380EventDataStore> dd1380EventDataStoreProvider,
            Provider<DD1380VitalDBDataStore> dd1380VitalDBDataStoreProvider,
            Provider<DD1380TreatmentDataStore> dd1380TreatmentDataStoreProvider,
            Provider<GetUpdatedDD1380FromCommand> getUpdatedDD1380FromCommandProvider,
            Provider<IdService> idServiceProvider,
            Provider<AttachVitalCommandHandler> attachVitalCommandHandlerProvider) {
        this.module = module;
        this.commandSourceProvider = commandSourceProvider;
        this.dd1380DocumentDataStoreProvider = dd1380DocumentDataStoreProvider;
        this.dd1380EventDataStoreProvider = dd1380EventDataStoreProvider;
        this.dd1380VitalDBDataStoreProvider = dd1380VitalDBDataStoreProvider;
        this.dd1380TreatmentDataStoreProvider = dd1380TreatmentDataStoreProvider;
        this.getUpdatedDD1380FromCommandProvider = getUpdatedDD1380FromCommandProvider;
        this.idServiceProvider = idServiceProvider;
        this.attachVitalCommandHandlerProvider = attachVitalCommandHandlerProvider;
    }

    /**
     * The eight providers are asked in parameter order, from the command source to the
     * AttachVitalCommandHandler. The first one that throws stops the rest, and the module method
     * is then never called. A null from the module throws NullPointerException with the message
     * below.
     */
    @Override
    public EditDD1380CommandHandler get() {
        return Preconditions.checkNotNull(
                module.provideDD1380CommandHandler(
                        commandSourceProvider.get(),
                        dd1380DocumentDataStoreProvider.get(),
                        dd1380EventDataStoreProvider.get(),
                        dd1380VitalDBDataStoreProvider.get(),
                        dd1380TreatmentDataStoreProvider.get(),
                        getUpdatedDD1380FromCommandProvider.get(),
                        idServiceProvider.get(),
                        attachVitalCommandHandlerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor. It passes the nine references through in the same
     * positional order. Each provider has a distinct type, so a swapped argument fails to compile
     * rather than misbinding.
     */
    public static Factory<EditDD1380CommandHandler> create(
            ApplicationModule module,
            Provider<DD1380CommandSource> commandSourceProvider,
            Provider<DD1380DocumentDataStore> dd1380DocumentDataStoreProvider,
            Provider<DD1380EventDataStore> dd1380EventDataStoreProvider,
            Provider<DD1380VitalDBDataStore> dd1380VitalDBDataStoreProvider,
            Provider<DD1380TreatmentDataStore> dd1380TreatmentDataStoreProvider,
            Provider<GetUpdatedDD1380FromCommand> getUpdatedDD1380FromCommandProvider,
            Provider<IdService> idServiceProvider,
            Provider<AttachVitalCommandHandler> attachVitalCommandHandlerProvider) {
        return new ApplicationModule_ProvideDD1380CommandHandlerFactory(
                module,
                commandSourceProvider,
                dd1380DocumentDataStoreProvider,
                dd1380EventDataStoreProvider,
                dd1380VitalDBDataStoreProvider,
                dd1380TreatmentDataStoreProvider,
                getUpdatedDD1380FromCommandProvider,
                idServiceProvider,
                attachVitalCommandHandlerProvider);
    }
}
