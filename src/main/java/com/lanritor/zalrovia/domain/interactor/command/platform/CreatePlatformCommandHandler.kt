/*
 * Creates a platform inside a Single. It uses a repository-assigned identity when the command has
 * no id, or the given id otherwise. Either way, the new platform is then registered through
 * addPlatform.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.PlatformRepository

import io.reactivex.Single

class CreatePlatformCommandHandler(private val platformRepository: PlatformRepository) : CommandHandler<CreatePlatformCommand> {

    override fun execute(command: CreatePlatformCommand): Single<Unit> {
        return Single.fromCallable {
            val newPlatform = if (command.id == null) {
                platformRepository.create()
            } else {
                platformRepository.createWithId(command.id)
            }
            platformRepository.addPlatform(newPlatform)
        }
    }
}
