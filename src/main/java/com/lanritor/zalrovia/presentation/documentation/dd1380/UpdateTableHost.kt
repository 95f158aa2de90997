package com.lanritor.zalrovia.presentation.documentation.dd1380

/**
 * Holds the meds screen whose analgesic table an [UpdateTableTreatmentListener] edits.
 */
interface UpdateTableHost {
    val owner: DD1380MedsView
}
