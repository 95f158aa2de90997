/*
 * Enumerates the ten vital row types, TIME through IBP, in declaration order.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

enum class DD1380VitalRowType {
    TIME, PULSE, BP, RESP, SPO2, PAIN_SCALE, AVPU, ETCO2, TEMP, IBP
}
