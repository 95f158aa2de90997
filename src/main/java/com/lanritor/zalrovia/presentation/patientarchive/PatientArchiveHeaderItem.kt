/*
 * Pairs a date label string with the archive items grouped under it.
 */
package com.lanritor.zalrovia.presentation.patientarchive

class PatientArchiveHeaderItem(val date: String, val childrenItems:List<PatientArchiveItem>)
