/*
 * Identifies by id the treatment that RemoveTreatmentCommandHandler deletes.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

class RemoveTreatmentCommand(val id: String)
