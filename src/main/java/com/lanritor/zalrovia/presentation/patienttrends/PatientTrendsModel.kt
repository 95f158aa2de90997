/*
 * Pairs a patient's id with a list of that patient's vitals.
 */
package com.lanritor.zalrovia.presentation.patienttrends

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.entity.Vital

class PatientTrendsModel(val id: PatientId, val vitals: List<Vital>)
