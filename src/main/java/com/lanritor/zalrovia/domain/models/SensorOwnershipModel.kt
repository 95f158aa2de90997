/*
 * Pairs each patient model with sensor models, plus a separate available-sensor list.
 */
package com.lanritor.zalrovia.domain.models

import zalrovia.batman.patientlibrary.PatientModel

class SensorOwnershipModel(
    val patients: List<Pair<PatientModel, List<SensorModel>>>,
    val availableSensors: List<SensorModel>
)
