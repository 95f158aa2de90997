/*
 * Marker query with no fields that requests all unattached treatments.
 */
package com.lanritor.zalrovia.domain.interactor.query.dd1380

class GetUnattachedTreatmentsQuery
