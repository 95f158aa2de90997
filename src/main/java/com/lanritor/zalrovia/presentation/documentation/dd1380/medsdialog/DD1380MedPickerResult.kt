package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog

/**
 * The choice the med picker builds up: med type, then name, dose, unit and route, and the scanned
 * serial number.
 */
data class DD1380MedPickerResult(val type: String?,
                                 val name: String?,
                                 val dose: String?,
                                 val unit: String?,
                                 val route: String?,
                                 val serialNumber: String)
