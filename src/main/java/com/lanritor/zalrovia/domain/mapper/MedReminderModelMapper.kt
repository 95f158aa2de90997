/*
 * Converts MedReminder entities into models, formatting the start time as hour and minute and, for
 * non-custom reminders, splitting the trailing volume and unit off the description.
 */
package com.lanritor.zalrovia.domain.mapper

import com.lanritor.zalrovia.domain.entity.MedReminder
import com.lanritor.zalrovia.domain.models.MedReminderModel
import java.text.SimpleDateFormat

class MedReminderModelMapper {
    fun transform(reminder: MedReminder): MedReminderModel {
        val dateFormat = SimpleDateFormat("HH:mm")
        var description = reminder.description
        var volume = ""
        // Non-custom descriptions are built as name, volume and unit joined by spaces, so the last
        // two words form the volume; e.g. "Saline 500 ml" gives volume "500 ml" and description
        // "Saline " with its trailing space.
        if (!reminder.isCustom) {
            val secondToLastIndex = description.getSecondTolastIndex()
            secondToLastIndex?.let {
                volume = description.substring(it)
            }
            description = description.replace(volume, "")
        }

        return MedReminderModel(
            id = reminder.id,
            patientId = reminder.patientId,
            description = description,
            volume = volume,
            startTime = dateFormat.format(reminder.timeStamp),
            timeStamp = reminder.timeStamp,
            reminderTime = reminder.reminderTime,
            isCustom = reminder.isCustom
        )
    }

    fun transformList(reminders: List<MedReminder?>?): List<MedReminderModel> {
        val medReminderModels = mutableListOf<MedReminderModel>()
        reminders!!.forEach {
            medReminderModels.add(transform(it!!))
        }
        return medReminderModels
    }

    /**
     * Scans from the end counting spaces and returns the index just after the second space from
     * the end, or null when fewer than two spaces exist.
     */
    private fun String.getSecondTolastIndex(): Int? {
        run loop@ {
            var spaceCount = 0
            (length-1 downTo 0).forEachIndexed { _, index ->
                if (get(index) == ' ') {
                    spaceCount++
                }
                if (spaceCount == 2) return index + 1
            }
        }
        return null
    }
}
