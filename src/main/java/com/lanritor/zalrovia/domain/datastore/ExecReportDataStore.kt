/*
 * Declares the report queries. Every member returns an RxJava Observable of a list. Most members
 * filter by a start and end date passed as plain strings. getAnalgesics takes no arguments.
 */
package com.lanritor.zalrovia.domain.datastore

import zalrovia.batman.dd1380library.dd1380.DD1380Treatments
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380TourniquetInjury
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment

import com.lanritor.zalrovia.domain.entity.Patient

import io.reactivex.Observable

interface ExecReportDataStore {

    fun patientsByDateRange(startDate: String, endDate: String): Observable<List<Patient>>

    fun tourniquetsByDateRange(startDate: String, endDate: String): Observable<List<DD1380TourniquetInjury>>

    fun treatmentsByDateRange(startDate: String, endDate: String): Observable<List<DD1380Treatment>>

    fun getAnalgesics(): Observable<List<String>>

    fun bloodProductsByDateRange(startDate: String, endDate: String): Observable<List<DD1380Treatment>>

    /**
     * Results are rows of string arrays rather than typed objects, and drugType narrows the query
     * along with the date range.
     */
    fun drugByDateRangeWithPatientName(startDate: String, endDate: String, drugType: String): Observable<List<Array<String>>>

    fun getTubesByDateRange(startDate: String, endDate: String): Observable<List<DD1380Treatments>>

    /**
     * This is the only query that is also scoped to one patient, through patientId.
     */
    fun eventsByPatientByDateRange(patientId: String, startDate: String, endDate: String): Observable<List<DD1380Event>>

    /**
     * The range parameters are named date1 and date2 rather than start and end, and the result is
     * a list of id strings.
     */
    fun deleteArchivedPatientsByDateRangeAndGetIds(date1: String, date2: String): Observable<List<String>>
}
