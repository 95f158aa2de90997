/*
 * Handles events from OtherMoiListAdapter. A check change sets the matching flag on
 * fragment.moi.injury and builds the matching change command for fragment.docId. It then runs that
 * command through the edit handler and, once that emits, through the send handler. A plain click
 * only moves the injury color spinner to an index chosen by name. Names match as exact strings, so
 * any other value, including null, falls through.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.annotation.SuppressLint
import android.widget.Spinner
import camera.batman.dd1380commandslibrary.command.ChangeArtyMoiCommand
import camera.batman.dd1380commandslibrary.command.ChangeFallMoiCommand
import camera.batman.dd1380commandslibrary.command.ChangeGrenadeMoiCommand
import camera.batman.dd1380commandslibrary.command.ChangeIedMoiCommand
import camera.batman.dd1380commandslibrary.command.ChangeLandmineMoiCommand
import camera.batman.dd1380commandslibrary.command.ChangeMvcMoiCommand
import camera.batman.dd1380commandslibrary.command.ChangeOtherMoiCommand
import camera.batman.dd1380commandslibrary.command.ChangeRpgMoiCommand
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import com.lanritor.zalrovia.R

class OtherMoiListener(private val fragment: DD1380MechanismOfInjuryView) : OtherMoiListAdapter.OtherMoiClickedListener {

    @SuppressLint("CheckResult")
    override fun onOtherMoiCheckedChanged(moiName: String?, isChecked: Boolean) {
        // Stays null for an unmatched or null name, so no flag changes and nothing is executed or
        // sent below.
        var command: DD1380EditCommand? = null
        when (moiName) {
            "OTHER" -> {
                fragment.moi.injury.other = isChecked
                command = ChangeOtherMoiCommand(isChecked, fragment.docId)
            }
            "GRENADE" -> {
                fragment.moi.injury.grenade = isChecked
                command = ChangeGrenadeMoiCommand(isChecked, fragment.docId)
            }
            "LANDMINE" -> {
                fragment.moi.injury.landmine = isChecked
                command = ChangeLandmineMoiCommand(isChecked, fragment.docId)
            }
            "ARTILLERY" -> {
                fragment.moi.injury.artillery = isChecked
                command = ChangeArtyMoiCommand(isChecked, fragment.docId)
            }
            "MVC" -> {
                fragment.moi.injury.mvc = isChecked
                command = ChangeMvcMoiCommand(isChecked, fragment.docId)
            }
            "IED" -> {
                fragment.moi.injury.ied = isChecked
                command = ChangeIedMoiCommand(isChecked, fragment.docId)
            }
            "RPG" -> {
                fragment.moi.injury.rpg = isChecked
                command = ChangeRpgMoiCommand(isChecked, fragment.docId)
            }
            "FALL" -> {
                fragment.moi.injury.fall = isChecked
                command = ChangeFallMoiCommand(isChecked, fragment.docId)
            }
        }
        // Runs for any name, matched or not: unchecking always resets the injury color spinner to
        // index 0, even when no command was built.
        if (!isChecked) {
            fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(0)
        }
        // Send is chained after edit with flatMap, so it starts only when the edit step emits. The
        // subscription is made without callbacks and its Disposable is not kept.
        command?.let { commandToLog ->
            fragment.editDD1380CommandHandler
                    .execute(commandToLog)
                    .flatMap { fragment.sendDD1380CommandHandler.execute(commandToLog) }
                    .subscribe()
        }
    }

    /**
     * Picks the spinner index by name alone. For example, "FALL" selects 4, and an unknown or null
     * name gets 13, the same index as "OTHER".
     */
    override fun onOtherMoiClicked(moiName: String?, isChecked: Boolean) {
        when (moiName) {
            "OTHER" -> fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(13)
            "GRENADE" -> fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(5)
            "LANDMINE" -> fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(7)
            "ARTILLERY" -> fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(1)
            "MVC" -> fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(8)
            "IED" -> fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(10)
            "RPG" -> fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(9)
            "FALL" -> fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(4)
            else -> fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(13)
        }
    }
}
