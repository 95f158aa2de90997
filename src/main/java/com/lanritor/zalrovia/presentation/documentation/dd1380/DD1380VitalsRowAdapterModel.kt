/*
 * Pairs the rows to show with the header flags that decide which columns every row displays.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.domain.valueobject.DD1380VitalsRowHeaders

class DD1380VitalsRowAdapterModel(val rows: List<DD1380VitalsRowModel>,
                                  val headers: DD1380VitalsRowHeaders)
