package com.lanritor.zalrovia.presentation.documentation.dd1380

/**
 * Holds the meds screen whose antibiotic table a [MedsTreatmentListener] edits.
 */
interface TableUpdate {
    val view: DD1380MedsView
}
