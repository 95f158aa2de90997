/*
 * Applies a platform edit: it builds a Platform from the command's fields, sets each listed
 * patient's outbound flag to match the platform, and saves each patient. The platform is then
 * saved with a patient list rebuilt from the repository. Nothing runs until the Single is
 * subscribed, and success is signalled before the patient-changed notification is published.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import zalrovia.batman.patientlibrary.PatientModel
import com.lanritor.zalrovia.domain.entity.Patient
import com.lanritor.zalrovia.domain.entity.Platform
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.repository.PlatformRepository
import io.reactivex.Single

/**
 * The command handler that processes [UpdatePlatformCommand]s.
 *
 */
class UpdatePlatformCommandHandler(private val platformRepository: PlatformRepository,
                                   private val patientRepository: PatientRepository,
                                   private val patientModelMapper: PatientModelMapper) : CommandHandler<UpdatePlatformCommand> {

    override fun execute(command: UpdatePlatformCommand): Single<Unit> {
        return Single.create { emitter ->
            val platform = Platform(command.platform.id, command.platform.name, command.platform.inOrOut,
                    command.platform.patients, command.platform.outTime)

            // This list replaces the command's patient list on the saved platform, so that each
            // entry reflects the patient after its outbound change.
            val patients = mutableListOf<PatientModel>()
            // Stops at the first patient that no longer exists
            for (model in command.platform.patients) {
                if (patientRepository.checkIfPatientExists(model.id)) {
                    val patient: Patient = patientRepository.patient(model.id)
                    // The comparison is exact and case-sensitive. Only "OUT" sets outbound to
                    // true; "out", "IN" or any other value sets it to false.
                    patient.changeOutbound(command.platform.inOrOut == "OUT")
                    patientRepository.update(patient)
                    patients.add(patientModelMapper.transform(patient))
                } else {
                    // For example, with patients A, B and C where B is missing, only A is updated
                    // and kept, and C is neither updated nor saved on the platform.
                    break
                }
            }

            platform.patients = patients
            platformRepository.update(platform)

            emitter.onSuccess(Unit)

            publishNotification(PatientChangedNotification(false))

        }
    }
}
