/*
 * Open base type that lets UpdatePatientCommand and GeoTagPatientCommand share one handler.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

open class PatientCommand
