/*
 * Chooses whether network patients are included; the default is true.
 */
package com.lanritor.zalrovia.domain.interactor.query.patient

class GetTrackedPatientsQuery(
        val doesIncludeNetworkPatients: Boolean = true
)
