/*
 * Wraps the user that UpdateUserCommandHandler writes.
 */
package com.lanritor.zalrovia.domain.interactor.command

import com.lanritor.zalrovia.domain.entity.User

class UpdateUserCommand(val user: User)
