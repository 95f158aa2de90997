/*
 * Supplies the team lead view model to Dagger. The module is built by hand with a Conductor Router
 * and keeps it in a field. Its one provides method receives eleven query, command and IO
 * dependencies resolved by the graph and hands them unchanged, in the same order, to the
 * TeamLeadViewModel constructor.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.DeletePlatformsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.RemovePatientsFromPlatformsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.presentation.teamlead.TeamLeadViewModel;
import com.bluelinelabs.conductor.Router;

import dagger.Module;
import dagger.Provides;

@Module
public class TeamLeadModule {

    private final Router uiRouter;

    /**
     * Because the module takes a constructor argument, Dagger cannot create it itself, so the
     * instance has to be passed to the component when the component is built.
     */
    public TeamLeadModule(Router uiRouter) {
        this.uiRouter = uiRouter;
    }

    /**
     * Marked with ActivityScope, so a component of that scope keeps the first view model it gets
     * and does not call this method again for later requests within its lifetime.
     */
    @ActivityScope
    @Provides
    public TeamLeadViewModel provideTeamLeadViewModel(GetPlatformsQueryHandler getPlatformsQueryHandler,
                                                      CreatePlatformCommandHandler createPlatformCommandHandler,
                                                      DeletePlatformsCommandHandler deletePlatformsCommandHandler,
                                                      UpdatePlatformCommandHandler updatePlatformCommandHandler,
                                                      GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler,
                                                      AddPatientsToPlatformCommandHandler addPatientsToPlatformCommandHandler,
                                                      RemovePatientsFromPlatformsCommandHandler removePatientsFromPlatformsCommandHandler,
                                                      CreatePatientQueryHandler createPatientQueryHandler,
                                                      PrintReceiptCommandHandler printReceiptCommandHandler,
                                                      PatientTrackingIO patientTrackingIO,
                                                      UpdatePatientPlatformRankCommandHandler updatePatientPlatformRankCommandHandler) {
        // The arguments go straight through in declaration order. Every parameter has a distinct
        // type, so an order that doesn't match the constructor fails to compile instead of wiring
        // the wrong handler.
        return new TeamLeadViewModel(getPlatformsQueryHandler,
                createPlatformCommandHandler,
                deletePlatformsCommandHandler,
                updatePlatformCommandHandler,
                getTrackedPatientsQueryHandler,
                addPatientsToPlatformCommandHandler,
                removePatientsFromPlatformsCommandHandler,
                createPatientQueryHandler,
                printReceiptCommandHandler,
                patientTrackingIO,
                updatePatientPlatformRankCommandHandler);
    }

}
