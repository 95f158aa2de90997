/*
 * Groups a patient's id, name, creation date and list of Vital entries.
 */
package com.lanritor.zalrovia.domain.valueobject

import com.lanritor.zalrovia.domain.entity.Vital

import java.util.Date

class PatientTrends(val id: String, val name: String, val created: Date, val vitals: List<Vital>)
