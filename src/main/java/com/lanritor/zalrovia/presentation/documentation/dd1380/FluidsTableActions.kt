package com.lanritor.zalrovia.presentation.documentation.dd1380

/**
 * A blood product table listener, reaching its screen through the table updater that made it.
 */
interface FluidsTableActions {
    val outer: FluidsTableUpdater
}
