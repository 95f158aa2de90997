/*
 * Declares the Dagger component that fills the injected members of the patient tracking screens,
 * medical card forms, help view and tray drawers. It combines three modules with the bindings
 * exposed by ApplicationComponent, which must be supplied when the component is built, and it is
 * scoped with @ActivityScope. Each inject method must be called on a target before that target
 * uses its injected members.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheet;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheetFlowSheet;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheetHeader;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTAdapter;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTDataForm;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTEuthForm;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTInfoForm;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTSheet;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage0Fragment;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardBurnFormula;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardTriage;
import com.lanritor.zalrovia.presentation.settings.ZalroviaHelpView;
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingView;
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudePatientTrackingView;
import com.lanritor.zalrovia.presentation.tracking.handoff.PatientHandOffView;
import com.lanritor.zalrovia.presentation.tracking.tray.admin.AdminDrawerView;
import com.lanritor.zalrovia.presentation.tracking.tray.qrcode.QRCodeDrawerView;
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.SensorConfigurationView;

import dagger.Component;

/**
 * Lists three of the four modules used by PatientArchiveComponent. PatientArchiveModule is not
 * among them, so its Context-taking constructor is not needed to build this component.
 */
@ActivityScope
@Component(modules = {PatientTrackingModule.class, SensorDiscoveryModule.class, ZalroviaModule.class},
        dependencies = ApplicationComponent.class)
public interface PatientTrackingComponent {
    void inject(MedCardBurnSheet medCardBurnSheet);
    void inject(MedCardBurnSheetFlowSheet medCardBurnSheetFlowSheet);
    void inject(MedCardBurnSheetHeader medCardBurnSheetHeader);
    // The adapter and its nested ViewHolder each have their own inject method. Dagger injects only
    // the instance passed in, so injecting the adapter does not fill its view holders.
    void inject(MedCardLTTAdapter.ViewHolder viewHolder);
    void inject(MedCardLTTAdapter medCardLTTAdapter);
    void inject(MedCardLTTDataForm medCardLTTDataForm);
    void inject(MedCardLTTEuthForm medCardLTTEuthForm);
    void inject(MedCardLTTInfoForm medCardLTTInfoForm);
    void inject(MedCardLTTSheet medCardLTTSheet);
    // The parameter name differs from the class name MacePage0Fragment; only the type decides
    // which members are injected.
    void inject(MacePage0Fragment medCardMacePageZeroFragment);
    void inject(MedCardBurnFormula medCardBurnFormula);
    void inject(MedCardTriage medCardTriage);
    void inject(ZalroviaHelpView zalroviaHelpView);
    void inject(PatientTrackingView patientTrackingView);
    void inject(AltitudePatientTrackingView altitudeTrackingView);
    void inject(PatientHandOffView patientHandOffView);
    void inject(AdminDrawerView adminDrawerView);
    void inject(QRCodeDrawerView qrCodeDrawerView);
    // Fully qualified, but it names the same SensorConfigurationView type already imported above.
    void inject(com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.SensorConfigurationView sensorConfigurationView);
}
