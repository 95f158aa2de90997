/*
 * Renames a platform by passing the command's id and new name to the repository inside a Single
 * that runs when subscribed, with no existence check here.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.PlatformRepository

import io.reactivex.Single

class ChangePlatformNameCommandHandler(private val platformRepository: PlatformRepository) : CommandHandler<ChangePlatformNameCommand> {
    override fun execute(command: ChangePlatformNameCommand): Single<Unit> {
        return Single.fromCallable {
            platformRepository.changeName(command.id, command.newName)
        }
    }

}
