/*
 * Pairs a selected entry, empty by default, with a list of other entries.
 */
package com.lanritor.zalrovia.presentation.dialogs

data class OtherMoiModel(val selected: String = "", val otherMois: List<String>)
