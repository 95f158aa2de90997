/*
 * Applies either kind of PatientCommand inside a deferred Single. A full update maps the incoming
 * model and saves it. A geotag command loads the stored patient, applies the decision and saves
 * it. Both paths publish a change notification tagged with the patient's ID, and any other
 * PatientCommand subclass completes without effect.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import zalrovia.batman.patientlibrary.Location
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.infrastructure.location.AtakSender
import com.lanritor.zalrovia.presentation.valueobjects.GeoTagDecisionType
import io.reactivex.Single

class UpdatePatientCommandHandler(private val patientRepository: PatientRepository,
                                  private val patientModelMapper: PatientModelMapper,
                                  private val atakSender: AtakSender) : CommandHandler<PatientCommand> {


    override fun execute(command: PatientCommand): Single<Unit> {
        return Single.fromCallable {

            if (command is UpdatePatientCommand) {
                // The stored record is not loaded first; the mapped model is what gets saved.
                val patient = patientModelMapper.transform(command.patientModel)
                patientRepository.update(patient)
                publishNotification(PatientChangedNotification(false, command.patientModel.id))
            } else if (command is GeoTagPatientCommand) {

                // DoNothingDecision exits before loading, so nothing is saved or notified.
                if (command.geoTag.type == GeoTagDecisionType.DoNothingDecision)
                    return@fromCallable

                val patient = patientRepository.patient(command.patientModel.id)

                // These are independent ifs, but a decision has a single type, so at most one
                // branch runs. A type outside these four still saves the unchanged patient and
                // notifies.
                if (command.geoTag.type == GeoTagDecisionType.AttachedDecision) {
                    patient.attachGeoTag()
                }

                if (command.geoTag.type == GeoTagDecisionType.GeoTaggedDecision) {
                    // Only GeoTaggedDecision reads latitude and longitude from the decision.
                    patient.tagGeoTag(Location(command.geoTag.latitude, command.geoTag.longitude))
                }

                if (command.geoTag.type == GeoTagDecisionType.ClearedDecision) {
                    patient.detachGeoTag()
                }

                patientRepository.update(patient)
                publishNotification(PatientChangedNotification(false, command.patientModel.id))
            }
        }
    }
}
