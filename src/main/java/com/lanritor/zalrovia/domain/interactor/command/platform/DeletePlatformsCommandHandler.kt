/*
 * Deletes every platform in a command through the repository, one id at a time, when the returned
 * Single is subscribed.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.PlatformRepository

import io.reactivex.Single

class DeletePlatformsCommandHandler(private val platformRepository: PlatformRepository) :
    CommandHandler<DeletePlatformsCommand> {

    override fun execute(command: DeletePlatformsCommand): Single<Unit> {
        return Single.fromCallable {
            // An exception from any delete stops the loop and reaches the subscriber as the
            // Single's error.
            command.platforms.forEach { platformRepository.delete(it.id) }
        }
    }
}
