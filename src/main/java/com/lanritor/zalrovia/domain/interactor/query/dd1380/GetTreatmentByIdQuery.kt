/*
 * Carries the string id of the treatment to load.
 */
package com.lanritor.zalrovia.domain.interactor.query.dd1380

class GetTreatmentByIdQuery(val id: String)
