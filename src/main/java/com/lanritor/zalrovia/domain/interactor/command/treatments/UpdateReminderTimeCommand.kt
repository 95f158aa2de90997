/*
 * Holds a reminder id and the new reminderTime value as a Long.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

class UpdateReminderTimeCommand(val id: String, val time: Long)
