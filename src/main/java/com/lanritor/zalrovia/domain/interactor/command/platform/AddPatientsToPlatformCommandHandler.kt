/*
 * Carries out an add-patients command inside a Single. If the platform is unknown, the command
 * does nothing. Otherwise each listed patient that exists is reloaded and gets its outbound flag
 * from the platform's inOrOut value. It is then saved and mapped to a model. All the collected
 * models are added to the platform in one call.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import zalrovia.batman.patientlibrary.PatientModel

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.repository.PlatformRepository

import io.reactivex.Single

class AddPatientsToPlatformCommandHandler(
    private val platformRepository: PlatformRepository,
    private val patientRepository: PatientRepository,
    private val patientModelMapper: PatientModelMapper
) : CommandHandler<AddPatientsToPlatformCommand> {

    override fun execute(command: AddPatientsToPlatformCommand): Single<Unit> {
        return Single.fromCallable {
            if (!platformRepository.doesPlatformExist(command.platformId)) return@fromCallable Unit

            val platform = platformRepository.platform(command.platformId)
            val patientModels = ArrayList<PatientModel>()
            // Skips any patient that does not exist; all existing patients are still added
            for (model in command.patients) {
                if (!patientRepository.checkIfPatientExists(model.id)) continue
                val patient = patientRepository.patient(model.id)
                // The platform is nullable here. When it is null, the outbound flag is left as it
                // was, but the patient is still saved and added.
                platform?.let {
                    // Only the exact value "OUT" sets outbound to true; any other value, including
                    // "out", sets it to false.
                    patient.changeOutbound(it.inOrOut == "OUT")
                }
                patientRepository.update(patient)
                patientModels.add(patientModelMapper.transform(patient))
            }

            // This runs even when no listed patient existed, in which case it passes an empty
            // list.
            platformRepository.addPatients(command.platformId, patientModels)
        }
    }
}
