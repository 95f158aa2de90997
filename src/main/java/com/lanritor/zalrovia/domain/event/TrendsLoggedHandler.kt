/*
 * On construction, passes the vital of each TrendsLoggedEvent to VitalService.logTrendsVital. The
 * empty subscribe only starts the chain.
 */
package com.lanritor.zalrovia.domain.event

import com.lanritor.zalrovia.domain.service.VitalService

class TrendsLoggedHandler(vitalService: VitalService) {

    init {
        DomainEventPublisher.onEventPublished()
                .filter { event -> event is TrendsLoggedEvent }
                .map { event -> event as TrendsLoggedEvent }
                .doOnNext { event -> vitalService.logTrendsVital(event.vital) }
                .subscribe {}
    }
}
