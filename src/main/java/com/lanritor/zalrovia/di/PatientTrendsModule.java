/*
 * Supplies the patient-trends view model and its router, both built around the Conductor Router
 * given to the constructor.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsRouter;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsViewModel;
import com.bluelinelabs.conductor.Router;

import dagger.Provides;

@dagger.Module
public class PatientTrendsModule {
    /**
     * Fixed when the module is created, so every PatientTrendsRouter this module returns wraps
     * this same Conductor router.
     */
    private final Router uiRouter;

    public PatientTrendsModule(Router uiRouter) {
        this.uiRouter = uiRouter;
    }

    /**
     * Scoped with ActivityScope, so Dagger reuses one view model per component instance. The
     * router argument is supplied by the component's PatientTrendsRouter binding.
     */
    @Provides
    @ActivityScope
    public PatientTrendsViewModel providePatientTrendsViewModel(GetPatientTrendsQueryHandler getPatientTrendsQueryHandler, GetPatientQueryHandler getPatientQueryHandler, UpdatePatientThresholdsCommandHandler updatePatientThresholdsCommandHandler, PatientTrendsRouter trendsRouter, SchedulerProvider schedulerProvider, PatientTrackingIO patientTrackingIO, GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler) {
        // Arguments are passed straight through in the order the view model constructor expects,
        // with no checks of their own.
        return new PatientTrendsViewModel(getPatientTrendsQueryHandler, getPatientQueryHandler, updatePatientThresholdsCommandHandler, trendsRouter, schedulerProvider,
        patientTrackingIO, getDD1380DocumentQueryHandler);
    }

    /**
     * Unscoped, so each request builds a new PatientTrendsRouter, though all of them share
     * uiRouter.
     */
    @Provides
    public PatientTrendsRouter providesPatientTrendsRouter() {
        return new PatientTrendsRouter(uiRouter);
    }
}
