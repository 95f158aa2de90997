package com.lanritor.zalrovia.presentation.documentation.dd1380

/**
 * An antibiotic table listener that reaches its meds screen as owner.owner, through the table
 * host it sits beside.
 */
interface AntibioticTreatmentListener {
    val owner: UpdateTableHost
}
