/*
 * A query with no fields that requests the archived patient list.
 */
package com.lanritor.zalrovia.domain.interactor.query.patient

class GetArchivedPatientsQuery
