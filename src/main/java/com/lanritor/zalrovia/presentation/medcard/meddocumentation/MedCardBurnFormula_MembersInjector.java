/*
 * Dagger members injector for MedCardBurnFormula: it holds one Provider for each of the
 * controller's four @Inject fields, and injectMembers assigns each field the value its provider
 * returns. create is a static factory that builds the injector from the same four providers. Each
 * of the four static inject methods sets one field. The controller's fields are package-private,
 * so this class, in the same package, can assign them directly.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardBurnFormula_MembersInjector
        implements MembersInjector<MedCardBurnFormula> {
    /**
     * Providers are stored rather than values, so each injection asks them again.
     */
    private final Provider<GetTrackedPatientsQueryHandler>
            getTrackedPatientsQueryHandlerProvider;

    private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

    private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

    private final Provider<IdService> idServiceProvider;

    /**
     * Only stores the providers; nothing is resolved until injection.
     */
    public MedCardBurnFormula_MembersInjector(
            Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
            Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
            Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
            Provider<IdService> idServiceProvider) {
        this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
        this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
        this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
        this.idServiceProvider = idServiceProvider;
    }

    public static MembersInjector<MedCardBurnFormula> create(
            Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
            Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
            Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
            Provider<IdService> idServiceProvider) {
        return new MedCardBurnFormula_MembersInjector(
                getTrackedPatientsQueryHandlerProvider,
                editDD1380CommandHandlerProvider,
                getDD1380DocumentQueryHandlerProvider,
                idServiceProvider);
    }

    @Override
    public void injectMembers(MedCardBurnFormula instance) {
        // A null target is rejected with a NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether get returns a shared or a new instance depends on how each provider is bound.
        instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
        instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
        instance.getDD1380DocumentQueryHandler = getDD1380DocumentQueryHandlerProvider.get();
        instance.idService = idServiceProvider.get();
    }

    /**
     * Sets only the tracked-patients handler, for callers that inject fields one at a time.
     */
    public static void injectGetTrackedPatientsQueryHandler(
            MedCardBurnFormula instance,
            Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
        instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
    }

    /**
     * Like the other static inject methods, this calls its provider once and assigns just one
     * field.
     */
    public static void injectEditDD1380CommandHandler(
            MedCardBurnFormula instance,
            Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider) {
        instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
    }

    public static void injectGetDD1380DocumentQueryHandler(
            MedCardBurnFormula instance,
            Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider) {
        instance.getDD1380DocumentQueryHandler = getDD1380DocumentQueryHandlerProvider.get();
    }

    public static void injectIdService(MedCardBurnFormula instance, Provider<IdService> idServiceProvider) {
        instance.idService = idServiceProvider.get();
    }
}
