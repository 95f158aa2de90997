/*
 * Marker query with no parameters for the patient id list.
 */
package com.lanritor.zalrovia.domain.interactor.query

class GetPatientHashQuery
