/*
 * Holds a reminder id and the description text that replaces its current one.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

class UpdateReminderDescriptionCommand(val id: String, val description: String)
