package com.lanritor.zalrovia.presentation.dialogs

/**
 * Model Class for storing information relevant to auto-logging data at
 * consistent intervals
 */
class AutoLogTime(val milliseconds: Long = 0)
