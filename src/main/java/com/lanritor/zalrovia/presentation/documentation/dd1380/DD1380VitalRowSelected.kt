/*
 * Carries a vitals row model together with the row type it was selected as.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

class DD1380VitalRowSelected(val row: DD1380VitalsRowModel, val type: DD1380VitalRowType)
