/*
 * Carries no data; sending it asks the handler to archive every current patient.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

class ArchiveAllCommand
