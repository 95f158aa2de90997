/*
 * Holds the values CreateUnattachedTreatmentQueryHandler stores as a new treatment.
 */
package com.lanritor.zalrovia.domain.interactor.query.dd1380

class CreateUnattachedTreatmentQuery(
        val name: String,
        val type: String,
        val route: String,
        val volume: Float,
        val unit: String)
