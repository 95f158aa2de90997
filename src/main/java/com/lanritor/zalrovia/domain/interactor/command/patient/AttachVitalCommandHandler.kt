/*
 * Passes the command's sensor vital to the vital service inside a Single, so attaching runs on
 * subscription and exceptions reach subscribers through onError.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.service.VitalService

import io.reactivex.Single

class AttachVitalCommandHandler(val vitalService : VitalService) : CommandHandler<AttachVitalCommand> {
    override fun execute(command: AttachVitalCommand): Single<Unit> {
        return Single.fromCallable {
            vitalService.attachVital(command.sensorVital)
        }
    }
}
