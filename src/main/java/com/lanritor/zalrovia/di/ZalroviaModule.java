/*
 * Provides the presentation objects for ZalroviaComponent: a view model, a navigation, a
 * brightness helper and two dialogs. The router handed to the constructor is the module's only
 * state. provideZalroviaNavigation wraps that router, and the navigation it returns is one of the
 * inputs of provideZalroviaViewModel. No method carries a scope annotation, so each request builds
 * fresh objects, while Context and the other inputs come from bindings elsewhere in the graph.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380WithCommandsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchiveAllCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromExistingCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientWithCommandsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DisconnectAllSensorsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.service.BatWatchService;
import com.lanritor.zalrovia.domain.service.LocationService;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.analytics.UsabilityScaleDialog;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaQuitDialog;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaViewModel;
import com.lanritor.zalrovia.presentation.zalrovia.BrightnessHelper;
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog;
import com.bluelinelabs.conductor.Router;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the presentation objects for the ZalroviaActivity graph. Because it holds one Router, a
 * module instance belongs to exactly one UI router.
 */
@Module
public class ZalroviaModule {

  /**
   * Set once in the constructor and passed to every ZalroviaNavigation this module builds. Many
   * navigations can therefore share this single router.
   */
  private Router uiRouter;

  /**
   * With no no-argument constructor, Dagger cannot create this module itself, so the component's
   * builder must be handed an instance before the graph can be built.
   */
  public ZalroviaModule(Router uiRouter) {
    // The router is stored as given, with no null check.
    this.uiRouter = uiRouter;
  }

  /**
   * There is no scope annotation, so every injection point gets a new ZalroviaViewModel. It holds
   * whatever instances the seventeen providers hand back at that moment.
   */
  @Provides
  public ZalroviaViewModel provideZalroviaViewModel(
      BrightnessHelper brightnessHelper,
      ArchiveAllCommandHandler archiveAllCommandHandler,
      DisconnectAllSensorsCommandHandler disconnectAllSensorsCommandHandler,
      CreatePatientFromExistingCommandHandler createPatientFromExistingCommandHandler,
      CreatePatientWithCommandsCommandHandler createPatientWithCommandsCommandHandler,
      UpdatePatientCommandHandler updatePatientCommandHandler,
      UpdateDD1380CommandHandler updateDD1380CommandHandler,
      UpdateDD1380WithCommandsCommandHandler updateDD1380WithCommandsCommandHandler,
      GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler,
      PatientTrackingIO patientTrackingIO,
      GetTrackedPatientsQueryHandler trackedPatientsQueryHandler,
      GetPatientQueryHandler getPatientQueryHandler,
      ZalroviaNavigation navigation,
      BatWatchService batWatchService,
      LocationService locationService,
      DeletePatientsCommandHandler deletePatientsCommandHandler,
      ZalroviaAudioRecorder zalroviaAudioRecorder) {
    // Each argument is forwarded unchanged; Dagger matches the method's parameters by type, so
    // their order above does not matter to it, but the order in this call must follow the
    // ZalroviaViewModel constructor's parameters.
    return new ZalroviaViewModel(brightnessHelper,
        archiveAllCommandHandler,
        disconnectAllSensorsCommandHandler,
        createPatientFromExistingCommandHandler,
        createPatientWithCommandsCommandHandler,
        updatePatientCommandHandler,
        updateDD1380CommandHandler,
        updateDD1380WithCommandsCommandHandler,
        getDD1380DocumentQueryHandler,
        patientTrackingIO,
        trackedPatientsQueryHandler,
        getPatientQueryHandler,
        navigation,
        batWatchService,
        locationService,
        deletePatientsCommandHandler,
        zalroviaAudioRecorder
        );
  }

  @Provides
  public ZalroviaNavigation provideZalroviaNavigation(ShareDialog shareDialog) {
    // Each call pairs the one shared uiRouter with whatever ShareDialog the graph supplies; with
    // an unscoped ShareDialog binding, two navigations from the same module differ only in their
    // dialog.
    return new ZalroviaNavigation(uiRouter , shareDialog);
  }

  @Provides
  public BrightnessHelper providesBrightnessHelper(Context context) {
    // Context is not bound in this module, so it has to come from another module in the component
    // or from ApplicationComponent.
    return new BrightnessHelper(context);
  }

  @Provides
  public ZalroviaQuitDialog providesZalroviaQuitDialog(Context context) {
    // Builds a new dialog on each request from the injected Context; the module keeps no reference
    // to it.
    return new ZalroviaQuitDialog(context);
  }

  @Provides
  public UsabilityScaleDialog providesUsabilityScaleDialog(Context context) {
    // Follows the same pattern as the quit dialog: it is unscoped, so each injection point
    // receives its own UsabilityScaleDialog.
    return new UsabilityScaleDialog(context);
  }


}
