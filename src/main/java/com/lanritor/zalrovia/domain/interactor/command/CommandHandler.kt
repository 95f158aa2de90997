/*
 * Runs one command of type T and reports success or failure through a Single.
 */
package com.lanritor.zalrovia.domain.interactor.command

import io.reactivex.Single

import kotlin.Unit

interface CommandHandler<T> {
    fun execute(command: T): Single<Unit>
}
