/*
 * Marker query with no parameters for listing other MOI entries.
 */
package com.lanritor.zalrovia.domain.interactor.query

class GetOtherMoisQuery
