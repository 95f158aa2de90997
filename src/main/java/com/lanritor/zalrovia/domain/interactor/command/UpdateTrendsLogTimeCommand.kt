/*
 * Holds the new trends logging time passed to each eligible patient.
 */
package com.lanritor.zalrovia.domain.interactor.command

class UpdateTrendsLogTimeCommand(val time: Long)
