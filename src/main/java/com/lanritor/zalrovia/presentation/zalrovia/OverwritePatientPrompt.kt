package com.lanritor.zalrovia.presentation.zalrovia

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

/**
 * The "patient already exists" prompt: the activity it shows on and the received commands that
 * its choices apply.
 */
interface OverwritePatientPrompt {
    val activity: ZalroviaActivity
    val commands: List<DD1380EditCommand>
}
