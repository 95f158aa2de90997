/*
 * Moves between the app's screens through a Conductor Router, and also starts Activities and opens
 * a share dialog. Most show methods pop to root and push one tagged controller with horizontal
 * slide transitions, so that screen sits directly above root. Tags let a method skip the push when
 * its screen is already present; for several screens, a back stack deeper than two forces a
 * rebuild anyway. Patient-specific screens are pushed on top of whatever is showing, without
 * popping. Methods that use uiRouter.activity!! throw NullPointerException when the router has no
 * Activity.
 */
package com.lanritor.zalrovia.presentation

import android.app.Activity
import android.content.Intent

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel

import com.lanritor.zalrovia.domain.valueobject.DD1380DocumentType
import com.lanritor.zalrovia.presentation.zalrovia.BatokControllerTag
import com.lanritor.zalrovia.presentation.zalrovia.FILE_CHOOSER_CODE
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380DocumentView
import com.lanritor.zalrovia.presentation.documentation.dd1380.createDD1380DocumentViewBundle
import com.lanritor.zalrovia.presentation.medcard.MedCardListView
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardNfcMedList
import com.lanritor.zalrovia.presentation.medtimer.MedTimerView
import com.lanritor.zalrovia.presentation.misc.BluetoothUtil
import com.lanritor.zalrovia.presentation.patientarchive.PatientArchiveView
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsView
import com.lanritor.zalrovia.presentation.patienttrends.createPatientTrendsBundle
import com.lanritor.zalrovia.presentation.qrcodeviewer.QRCodeView
import com.lanritor.zalrovia.presentation.sensordiscovery.SensorDiscoveryView
import com.lanritor.zalrovia.presentation.settings.ZalroviaHelpView
import com.lanritor.zalrovia.presentation.settings.SettingsActivity
import com.lanritor.zalrovia.presentation.teamlead.TeamLeadView
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingPictures
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingView
import com.lanritor.zalrovia.presentation.tracking.handoff.PatientHandOffView
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler

/**
 * Both dependencies come from the caller; this class neither creates nor tears down the router.
 */
class ZalroviaNavigation(
        private val uiRouter: Router,
        val shareDialog: ShareDialog
)
{
    fun showHomeView() { uiRouter.popToRoot() }

    fun showPatientDirectoryView() { }

    /**
     * No tag check, so each call rebuilds the screen from root, even when it is already showing.
     */
    fun showTrackedPatientsView()
    {
        uiRouter.popToRoot()

        uiRouter.pushController(RouterTransaction.with(PatientTrackingView())
                .pushChangeHandler(HorizontalChangeHandler())
                .popChangeHandler(HorizontalChangeHandler()))
    }

    fun showMedCardsView()
    {
        // Pushes when the screen is absent or the stack holds more than two controllers. [root,
        // MedCardListView] has size 2, so nothing happens. [root, MedCardListView, a detail] has
        // size 3, so the detail is dropped and a fresh list is pushed. [root, MedTimerView] lacks
        // the tag, so MedTimerView is replaced.
        if(uiRouter.getControllerWithTag(BatokControllerTag.MED_CARD) == null || uiRouter.backstackSize > 2)
        {
            uiRouter.popToRoot()

            uiRouter.pushController(RouterTransaction.with(MedCardListView())
                    .tag(BatokControllerTag.MED_CARD)
                    .pushChangeHandler(HorizontalChangeHandler())
                    .popChangeHandler(HorizontalChangeHandler()))

        }
    }

    fun showNfcMedsView()
    {
        // Same absent-or-deeper-than-two rule as showMedCardsView.
        if(uiRouter.getControllerWithTag(BatokControllerTag.NFC_MED) == null || uiRouter.backstackSize > 2)
        {
            uiRouter.popToRoot()

            uiRouter.pushController(RouterTransaction.with(MedCardNfcMedList())
                    .tag(BatokControllerTag.NFC_MED)
                    .pushChangeHandler(HorizontalChangeHandler())
                    .popChangeHandler(HorizontalChangeHandler()))
        }
    }

    fun showMedTimerView()
    {
        // Same absent-or-deeper-than-two rule as showMedCardsView.
        if(uiRouter.getControllerWithTag(BatokControllerTag.MED_TIMER) == null || uiRouter.backstackSize > 2)
        {
            uiRouter.popToRoot()

            uiRouter.pushController(RouterTransaction.with(MedTimerView())
                    .tag(BatokControllerTag.MED_TIMER)
                    .pushChangeHandler(HorizontalChangeHandler())
                    .popChangeHandler(HorizontalChangeHandler()))
        }
    }


    fun showTeamLeadView(forceUpdate: Boolean)
    {
        // forceUpdate rebuilds the screen even when it is present. Without it there is no depth
        // check, so an existing TeamLeadView anywhere in the stack leaves the current top as it
        // is.
        if(forceUpdate || uiRouter.getControllerWithTag(BatokControllerTag.TEAM_LEAD) == null)
        {
            uiRouter.popToRoot()

            uiRouter.pushController(RouterTransaction.with(TeamLeadView())
                    .tag(BatokControllerTag.TEAM_LEAD)
                    .pushChangeHandler(HorizontalChangeHandler())
                    .popChangeHandler(HorizontalChangeHandler()))
        }
    }

    fun showPatientDocumentationView(patientId: PatientId, view: DD1380DocumentType)
    {
        // Untagged and pushed without popping, so each call stacks another DD1380DocumentView; no
        // change handlers are set here.
        uiRouter.pushController(RouterTransaction.with(DD1380DocumentView(createDD1380DocumentViewBundle(patientId,
                view))))
    }

    fun showSettingsView()
    {
        // The router is reset to root before the Activity starts, so it is already at root when
        // the user comes back.
        uiRouter.popToRoot()
        uiRouter.activity!!.startActivity(Intent(uiRouter.activity, SettingsActivity::class.java))
    }

    fun showPatientArchiveView()
    {
        // Same absent-or-deeper-than-two rule as showMedCardsView.
        if(uiRouter.getControllerWithTag(BatokControllerTag.ARCHIVE) == null || uiRouter.backstackSize > 2)
        {
            uiRouter.popToRoot()

            uiRouter.pushController(RouterTransaction.with(PatientArchiveView())
                    .tag(BatokControllerTag.ARCHIVE)
                    .pushChangeHandler(HorizontalChangeHandler())
                    .popChangeHandler(HorizontalChangeHandler()))
        }
    }

    fun openFileDirectory(intent: Intent)
    {
        // The chosen file comes back to the hosting Activity's result callback under
        // FILE_CHOOSER_CODE, so that Activity must match on this code.
        uiRouter.activity!!.startActivityForResult(intent, FILE_CHOOSER_CODE)
    }

    fun showSensorDiscovery()
    {
        // The check is started and not waited on, so the navigation below runs whatever its
        // outcome.
        BluetoothUtil.checkBluetoothEnabled(uiRouter.activity).subscribe()

        // Checks only that the screen is absent, with no depth rule, and pushes with no change
        // handlers.
        if(uiRouter.getControllerWithTag(BatokControllerTag.SENSOR_DISCOVERY) == null)
        {
            uiRouter.popToRoot()

            uiRouter.pushController(RouterTransaction.with(SensorDiscoveryView())
                    .tag(BatokControllerTag.SENSOR_DISCOVERY))
        }
    }

    fun showHelpView()
    {
        // Checks only that the screen is absent; an existing help view deeper in the stack leaves
        // the current top in place.
        if(uiRouter.getControllerWithTag(BatokControllerTag.ZALROVIA_HELP) == null)
        {
            uiRouter.popToRoot()

            uiRouter.pushController(RouterTransaction.with(ZalroviaHelpView())
                    .tag(BatokControllerTag.ZALROVIA_HELP)
                    .pushChangeHandler(HorizontalChangeHandler())
                    .popChangeHandler(HorizontalChangeHandler()))
        }
    }

    fun showPatientTrendsView(patientId: PatientId)
    {
        // Pushed on top without popping, and skipped whenever any TrendsView is present, even one
        // opened for a different patientId.
        if(uiRouter.getControllerWithTag(BatokControllerTag.TRENDS) == null)
        {
            uiRouter.pushController(RouterTransaction.with(PatientTrendsView(createPatientTrendsBundle(patientId)))
                    .tag(BatokControllerTag.TRENDS))
        }
    }

    fun showPatientImages(patient: PatientModel)
    {
        // The tag is set but not checked first, so repeated calls stack more instances under the
        // same tag.
        uiRouter.pushController(RouterTransaction.with(PatientTrackingPictures(
                PatientTrackingPictures.create(patient.id.unique, patient.name.name, patient.id.created)))
                .tag(BatokControllerTag.PATIENT_IMAGES))
    }

    fun showPatientHandOffView(patient: PatientModel)
    {
        // Untagged, so each call pushes another hand-off screen for the given patient.
        uiRouter.pushController(RouterTransaction.with(PatientHandOffView(
                PatientHandOffView.createArgs(patient.id))))

    }

    fun showQRCode(patientId: PatientId)
    {
        // QRCodeView starts as its own Activity, outside the router's back stack.
        uiRouter.activity!!.startActivity(Intent(uiRouter.activity, QRCodeView::class.java))
    }

    fun showShareView(patientId: PatientId, context: Activity)
    {
        // Uses the caller's Activity rather than the router's.
        shareDialog.show(patientId, context)
    }
}
