package com.lanritor.zalrovia.presentation.zalrovia

/**
 * Request code that identifies file chooser results when they return.
 */
val FILE_CHOOSER_CODE = 6575
