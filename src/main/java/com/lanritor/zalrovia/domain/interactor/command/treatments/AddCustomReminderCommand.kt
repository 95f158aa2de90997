/*
 * Carries the patient id and reminder text that AddCustomReminderCommandHandler stores.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

class AddCustomReminderCommand(val patientId: String, val description: String)
