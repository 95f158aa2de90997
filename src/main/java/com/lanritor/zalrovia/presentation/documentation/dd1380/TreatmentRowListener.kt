package com.lanritor.zalrovia.presentation.documentation.dd1380

/**
 * A fluid table listener, reaching its screen through the table updater that made it.
 */
interface TreatmentRowListener {
    val updateTableListener: FluidsTableUpdater
}
