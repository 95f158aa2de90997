/*
 * Pairs a geotag decision with its patient model; UpdatePatientCommandHandler acts on the
 * decision's type and coordinates.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import zalrovia.batman.patientlibrary.PatientModel
import com.lanritor.zalrovia.presentation.valueobjects.GeoTagDecision

class GeoTagPatientCommand(val geoTag: GeoTagDecision,
                           val patientModel: PatientModel) : PatientCommand()
