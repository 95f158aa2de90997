/*
 * Shows a patient's admin tray as a four-column grid of fourteen icon buttons and turns each tap
 * into a call on the injected AdminDrawerViewModel. The patient id arrives in the controller's
 * Bundle, which createAdminDrawerBundle writes and the constructor reads once. onCreateView
 * inflates the layout and injects the view model, and onAttach then hands the controller to it.
 * The render and show methods are public entry points: they redraw the grid or open dialogs and
 * pass the user's answers back to the view model. Taps are routed by each item's icon resource, so
 * an icon and its action stay paired.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.admin

import android.os.Bundle
import zalrovia.batman.dd1380library.id.PatientId
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import zalrovia.batman.patientlibrary.PatientName
import zalrovia.batman.patientlibrary.Triage
import zalrovia.batman.patientlibrary.VitalThresholds
import butterknife.ButterKnife
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommand
import com.lanritor.zalrovia.domain.interactor.command.TakePhotoCommand
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommand
import com.lanritor.zalrovia.presentation.Optional
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity
import com.lanritor.zalrovia.presentation.dialogs.DocumentType
import com.lanritor.zalrovia.presentation.dialogs.showConfirmationDialog
import com.lanritor.zalrovia.presentation.dialogs.showEditTextDialog
import com.lanritor.zalrovia.presentation.dialogs.showPDFDialog
import com.lanritor.zalrovia.presentation.patienttrends.PatientThresholdSettingsDialog
import com.bluelinelabs.conductor.Controller
import io.reactivex.Single
import javax.inject.Inject

@JvmField
val GEOTAG = R.drawable.multiselect2

/**
 * Stores the PatientId as a Serializable under PATIENT_ID_ARGS, the same key the AdminDrawerView
 * constructor reads it from.
 */
fun createAdminDrawerBundle(patientId: PatientId) : Bundle {
    val args = Bundle()
    args.putSerializable(PATIENT_ID_ARGS, patientId)

    return args
}

class AdminDrawerView(args: Bundle) : Controller(args) {
    @Inject
    lateinit var vm: AdminDrawerViewModel

    private lateinit var columnAdapter: AdminMenuItemAdapter

    /**
     * Read during construction, and the cast throws if the Bundle holds no PatientId under
     * PATIENT_ID_ARGS.
     */
    val patientId: PatientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId

    /**
     * These drawable ids also serve as action keys, because the tap handler in renderAdmin matches
     * on them, so each one must name a distinct resource or the first matching branch wins.
     */
    private val RED_ICON = R.drawable.dark_red_icon
    private val DARK_GREEN_ICON = R.drawable.dark_green_icon
    private val DARK_YELLOW_ICON = R.drawable.dark_yellow_icon
    private val DARK_BLUE_ICON = R.drawable.dark_blue_icon

    private val REMOVE_PATIENT = R.drawable.archive_icon
    private val EDIT_PATIENT = android.R.drawable.ic_menu_edit

    private val SHARE_ICON = android.R.drawable.ic_menu_upload
    private val PRINT_ICON = R.drawable.ic_print
    private val CAMERA_ICON = android.R.drawable.ic_menu_camera
    private val PICTURES_ICON = android.R.drawable.ic_menu_gallery
    private val PICTURES_ICON_GREEN = R.drawable.ic_photo_green_36dp
    private val QR_CODE_ICON = android.R.drawable.ic_menu_share
    private val PDF_ICON = R.drawable.pdf_icon_2
    private val MIC_DISABLED = R.drawable.ic_mic_disabled_white_36dp

    private val THRESHOLDS = R.drawable.ic_thresholds_settings
    private val PATIENT_DIRECTORY = R.drawable.ic_patient_directory

    /**
     * Only MIC_ICON_OFF is put into the menu, but the tap handler accepts either id.
     */
    private val MIC_ICON_OFF = R.drawable.ic_mic_on_admin_tray
    private val MIC_ICON_ON = R.drawable.ic_mic_off_admin_tray


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_admin, container, false)

        // Binding and injection happen here because Conductor calls onCreateView before onAttach,
        // and onAttach reads the lateinit vm, which would throw if it were still unset.
        ButterKnife.bind(this, view)

        (activity!!.application as ZalroviaApplication)
                .getPatientTrackingComponent()
                .inject(this)
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, so the view model receives this controller again each time the
        // view comes back on screen.
        vm.onStart(this)
    }


    /**
     * Rebuilds the whole grid from the model. It sets the name label, creates a fresh adapter with
     * a new tap subscription, highlights the current triage button and attaches a grid layout. It
     * must run before onLocationReceived, which uses the lateinit columnAdapter.
     */
    fun renderAdmin(model: AdminDrawerModel) {
        view!!.findViewById<TextView>(R.id.patient_id_textview).text = model.patientName

        // The order of this list matters: the triage highlight below and onLocationReceived
        // address items by index, with 0 to 3 the triage buttons and 13 the last item. The gallery
        // button gets the green icon when model.pictures is true.
        val menuItems = listOf(AdminMenuItem(RED_ICON, "URGENT"), AdminMenuItem(DARK_YELLOW_ICON, "PRIORITY"), AdminMenuItem(DARK_GREEN_ICON, "ROUTINE"), AdminMenuItem(DARK_BLUE_ICON, "EXPECT."), AdminMenuItem(REMOVE_PATIENT, "ARCHIVE"), AdminMenuItem(EDIT_PATIENT, "RENAME"), AdminMenuItem(PDF_ICON, "PDFS"), AdminMenuItem(SHARE_ICON, "SHARE"), AdminMenuItem(PRINT_ICON, "PRINT"), AdminMenuItem(CAMERA_ICON, "CAMERA"), AdminMenuItem(if (model.pictures) PICTURES_ICON_GREEN else PICTURES_ICON, "GALLERY"), AdminMenuItem(MIC_ICON_OFF, "RECORD"), AdminMenuItem(THRESHOLDS, "THRESH."), AdminMenuItem(PATIENT_DIRECTORY, "OPEN DIR"))

        columnAdapter = AdminMenuItemAdapter(menuItems, activity)

        // Triage values: 3 urgent, 2 priority, 0 routine, -1 expectant
        columnAdapter.selectedMenuItem().subscribe {
            // Dispatch goes by icon id, not by position, so both gallery ids reach onViewPictures
            // and both mic ids reach onSelectVoiceRecording.
            when (it.icon) {
                RED_ICON -> {
                    selectedTriage(3)
                }
                DARK_YELLOW_ICON -> {
                    selectedTriage(2)
                }
                DARK_BLUE_ICON -> {
                    selectedTriage(-1)
                }
                DARK_GREEN_ICON -> {
                    selectedTriage(0)
                }
                REMOVE_PATIENT -> {
                    vm.onArchive()
                }
                MIC_ICON_OFF, MIC_ICON_ON -> {
                    vm.onSelectVoiceRecording(patientId)
                }
                EDIT_PATIENT -> {
                    vm.onRename()
                }
                PDF_ICON -> {
                    vm.onViewPDF()
                }
                SHARE_ICON -> {
                    // The triage, archive-confirm, share, camera and rename flows all build their
                    // commands from the patientId read out of the Bundle.
                    vm.onShare(GenerateDocumentationCommand(patientId))
                }
                PRINT_ICON -> {
                    vm.onPrint(patientId)
                }
                CAMERA_ICON -> {
                    vm.onCamera(TakePhotoCommand(patientId))
                }
                PICTURES_ICON, PICTURES_ICON_GREEN -> {
                    vm.onViewPictures(patientId)
                }
                THRESHOLDS -> {
                    vm.onThresholds()
                }
                PATIENT_DIRECTORY -> {
                    vm.openPatientDirectory(patientId)
                }
            }
        }

        // Maps the stored triage to its button: 3 highlights index 0 (URGENT), 2 highlights index
        // 1 (PRIORITY), 0 highlights index 2 (ROUTINE) and -1 highlights index 3 (EXPECT.). Any
        // other value leaves all four unhighlighted.
        when (model.triage.triage) {
            3 -> {
                columnAdapter.menuItems[0].highlighted = true
            }
            2 -> {
                columnAdapter.menuItems[1].highlighted = true
            }
            -1 -> {
                columnAdapter.menuItems[3].highlighted = true
            }
            0 -> {
                columnAdapter.menuItems[2].highlighted = true
            }
            else -> {
            }
        }

        columnAdapter.notifyDataSetChanged()

        // The layout manager and adapter are replaced on every render, and four columns lay the
        // fourteen items out in rows of 4, 4, 4 and 2.
        view!!.findViewById<RecyclerView>(R.id.admin_list_view).layoutManager = GridLayoutManager(activity, 4)
        view!!.findViewById<RecyclerView>(R.id.admin_list_view).adapter = columnAdapter
    }

    /**
     * Only a confirmed answer archives the patient; if the user cancels, nothing is sent to the
     * view model.
     */
    fun showArchiveConfirmation(name: String) {
        showConfirmationDialog(activity!!, "Archive Patient", "Are you sure you would like to archive patient $name").subscribe({ wasConfirmed ->
            if (wasConfirmed) {
                vm.onArchiveSuccess(ArchivePatientCommand(patientId));
            }
        })
    }

    /**
     * The typed text replaces only the local name, while currentName.name is carried over
     * unchanged and the Boolean half of the dialog's Pair is ignored.
     */
    fun showRename(currentName: PatientName) {
        showEditTextDialog(activity!!, "Rename ${currentName.localName}", currentName.localName).subscribe { newName ->
            vm.onRenameSuccess(RenamePatientCommand(patientId, PatientName(currentName.name, newName.first)))
        }
    }

    /**
     * filter turns the Single into a Maybe, so a dismissed dialog (an empty Optional) emits
     * nothing and only a chosen DocumentType reaches vm.onDocumentSelected.
     */
    fun showPDFs(maceDocument: Boolean, burnDocument: Boolean) {
        showPDFDialog(activity!!, maceDocument, burnDocument, "Open Pdf")
                .filter { !it.isEmpty() }
                .map { it.get()!! }
                .subscribe(vm::onDocumentSelected)
    }

    /**
     * Gives the dialog the current threshold set plus two others to choose from, and forwards
     * whatever it emits to vm.onThresholdsChanged.
     */
    fun showThresholds(currentThreshold: VitalThresholds, adultThreshold: VitalThresholds, pedThreshold: VitalThresholds) {
        PatientThresholdSettingsDialog(activity, currentThreshold, adultThreshold, pedThreshold)
                .show()
                .subscribe(vm::onThresholdsChanged)
    }

    /**
     * Unlike showPDFs, returns the dialog's Single without subscribing, so the caller has to
     * handle both the empty Optional and the chosen type.
     */
    fun showPdfConfirmationDialog(maceDocument: Boolean, burnDocument: Boolean): Single<Optional<DocumentType>> = showPDFDialog(activity!!, maceDocument, burnDocument, "Print Receipt")


    /**
     * Returns the dialog's Single of entered text and Boolean, and the caller subscribes to it.
     */
    fun showImageRename(defaultName: String): Single<Pair<String, Boolean>> = showEditTextDialog(activity!!, "Rename Image", defaultName)


    /**
     * Wraps the raw number from the tap handler, for example 3 for the red button, in a Triage and
     * sends it as a toggle command for this patient.
     */
    private fun selectedTriage(colorWarning: Int) {
        vm.onTriage(ToggleTriagePatientCommand(patientId, Triage(colorWarning)))
    }

    /**
     * Throws unless the hosting activity is a ZalroviaActivity.
     */
    fun updateRecordingIcon() {
        (activity as ZalroviaActivity).updateRecordingIconAndBackground()
    }

    /**
     * Sets only item 13's highlight and redraws just that cell. renderAdmin must have built
     * columnAdapter first, or the lateinit access throws.
     */
    fun onLocationReceived(isLocationReceived: Boolean) {
        columnAdapter.menuItems[13].highlighted = isLocationReceived
        columnAdapter.notifyItemChanged(13)
    }
}
