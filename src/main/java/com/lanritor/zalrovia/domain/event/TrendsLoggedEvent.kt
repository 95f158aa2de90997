/*
 * Carries one TrendsVital to TrendsLoggedHandler, which passes it on for logging.
 */
package com.lanritor.zalrovia.domain.event

import com.lanritor.zalrovia.domain.valueobject.TrendsVital

class TrendsLoggedEvent(val vital: TrendsVital) : Event()
