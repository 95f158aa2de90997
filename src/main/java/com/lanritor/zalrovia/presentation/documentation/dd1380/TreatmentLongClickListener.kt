package com.lanritor.zalrovia.presentation.documentation.dd1380

/**
 * An antibiotic table listener, reaching its meds screen through [updateTable].
 */
interface TreatmentLongClickListener {
    val updateTable: TableUpdate
}
