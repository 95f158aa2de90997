/*
 * Wraps the list of other MOI strings that one command saves.
 */
package com.lanritor.zalrovia.domain.interactor.command

class SaveOtherMoiListCommand (
    val otherMoiList: List<String>
)
