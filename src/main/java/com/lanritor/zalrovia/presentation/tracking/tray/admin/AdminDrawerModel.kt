/*
 * Carries one patient's values for the admin drawer; renderAdmin reads the name, the triage and
 * the pictures flag.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.admin

import zalrovia.batman.patientlibrary.Triage
import com.lanritor.zalrovia.domain.valueobject.Recording

class AdminDrawerModel(val patientName: String, val triage: Triage, val pictures: Boolean, val recording: Recording?, val maceDocument: Boolean, val sostBurnSheetDocument: Boolean)
