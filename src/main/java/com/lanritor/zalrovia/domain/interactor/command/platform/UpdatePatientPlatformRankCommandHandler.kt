/*
 * Applies a rank-change command by passing its platform, patient and both ranks to the platform
 * repository, deferred until the Single is subscribed.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.PlatformRepository

import io.reactivex.Single

class UpdatePatientPlatformRankCommandHandler(val platformRepository: PlatformRepository) :
    CommandHandler<UpdatePatientPlatformRankCommand> {

    override fun execute(command: UpdatePatientPlatformRankCommand): Single<Unit> {
        return Single.fromCallable {
            // Any exception thrown here reaches the subscriber as the Single's error.
            platformRepository.updatePatientRank(command.platformModel, command.patient,
                command.oldRank, command.newRank)
        }

    }

}
