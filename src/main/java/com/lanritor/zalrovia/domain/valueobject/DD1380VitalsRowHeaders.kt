/*
 * Groups ten flags, one per vitals row, that say which rows to show. None has a default, so every
 * caller must set all ten, in this order.
 */
package com.lanritor.zalrovia.domain.valueobject

class DD1380VitalsRowHeaders(val showAvpu: Boolean,
                             val showHR: Boolean,
                             val showSpo2: Boolean,
                             val showResp: Boolean,
                             val showBP: Boolean,
                             val showPain: Boolean,
                             val showEtco2: Boolean,
                             val showIbp: Boolean,
                             val showInOut: Boolean,
                             val showTemp: Boolean)
