/*
 * Builds a DocumentMD5Mapper. It resolves five DD1380 QR mapper types from the export library and
 * ZalroviaIO from the presentation package, then passes all six to
 * ApplicationModule.provideDD1380DocumentMD5Mapper. The DD1380 command parser's module method
 * takes a DocumentMD5Mapper as one of its inputs, so this factory may be resolved as part of
 * building the parser. Nothing is cached, and each get() resolves all six dependencies again.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.qr.DD1380InfoQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380MechanismOfInjuryQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380MedsQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380SymptomsQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380TreatmentsQRMapper;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DocumentMD5Mapper;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the DocumentMD5Mapper. It is built from five DD1380 QR mappers (info, mechanism of
 * injury, symptoms, treatments, meds) and ZalroviaIO.
 */
public final class ApplicationModule_ProvideDD1380DocumentMD5MapperFactory
        implements Factory<DocumentMD5Mapper> {
    private final ApplicationModule module;

    /**
     * The mapper for the document's info section. It is the first argument passed to the module.
     */
    private final Provider<DD1380InfoQRMapper> infoQRMapperProvider;

    /**
     * Passed second. The five mapper fields each have a distinct type, so the compiler rejects any
     * reordering in get() or create() rather than silently misbinding.
     */
    private final Provider<DD1380MechanismOfInjuryQRMapper> mechanismOfInjuryQRMapperProvider;

    private final Provider<DD1380SymptomsQRMapper> symptomsQRMapperProvider;

    private final Provider<DD1380TreatmentsQRMapper> treatmentsQRMapperProvider;

    /**
     * The meds mapper is passed last of the five, after symptoms and treatments, even though it
     * sorts earlier among the imports.
     */
    private final Provider<DD1380MedsQRMapper> medsQRMapperProvider;

    /**
     * Comes from the presentation layer while the result type lives in the domain package. The
     * dependency is only passed through here.
     */
    private final Provider<ZalroviaIO> zalroviaIOProvider;

    /**
     * Only stores the providers. None of the QR mappers or ZalroviaIO is obtained before get().
     */
    public ApplicationModule_ProvideDD1380DocumentMD5MapperFactory(
            ApplicationModule module,
            Provider<DD1380InfoQRMapper> infoQRMapperProvider,
            Provider<DD1380MechanismOfInjuryQRMapper> mechanismOfInjuryQRMapperProvider,
            Provider<DD1380SymptomsQRMapper> symptomsQRMapperProvider,
            Provider<DD1380TreatmentsQRMapper> treatmentsQRMapperProvider,
            Provider<DD1380MedsQRMapper> medsQRMapperProvider,
            Provider<ZalroviaIO> zalroviaIOProvider) {
        this.module = module;
        this.infoQRMapperProvider = infoQRMapperProvider;
        this.mechanismOfInjuryQRMapperProvider = mechanismOfInjuryQRMapperProvider;
        this.symptomsQRMapperProvider = symptomsQRMapperProvider;
        this.treatmentsQRMapperProvider = treatmentsQRMapperProvider;
        this.medsQRMapperProvider = medsQRMapperProvider;
        this.zalroviaIOProvider = zalroviaIOProvider;
    }

    /**
     * Asks the providers in field order: info, mechanism of injury, symptoms, treatments, meds,
     * then ZalroviaIO. If one throws, the later providers and the module method are not called. A
     * null result from the module throws NullPointerException carrying the message below.
     */
    @Override
    public DocumentMD5Mapper get() {
        return Preconditions.checkNotNull(
                module.provideDD1380DocumentMD5Mapper(
                        infoQRMapperProvider.get(),
                        mechanismOfInjuryQRMapperProvider.get(),
                        symptomsQRMapperProvider.get(),
                        treatmentsQRMapperProvider.get(),
                        medsQRMapperProvider.get(),
                        zalroviaIOProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor. It passes the seven references straight through in
     * the same order and performs no null checks.
     */
    public static Factory<DocumentMD5Mapper> create(
            ApplicationModule module,
            Provider<DD1380InfoQRMapper> infoQRMapperProvider,
            Provider<DD1380MechanismOfInjuryQRMapper> mechanismOfInjuryQRMapperProvider,
            Provider<DD1380SymptomsQRMapper> symptomsQRMapperProvider,
            Provider<DD1380TreatmentsQRMapper> treatmentsQRMapperProvider,
            Provider<DD1380MedsQRMapper> medsQRMapperProvider,
            Provider<ZalroviaIO> zalroviaIOProvider) {
        return new ApplicationModule_ProvideDD1380DocumentMD5MapperFactory(
                module,
                infoQRMapperProvider,
                mechanismOfInjuryQRMapperProvider,
                symptomsQRMapperProvider,
                treatmentsQRMapperProvider,
                medsQRMapperProvider,
                zalroviaIOProvider);
    }
}
