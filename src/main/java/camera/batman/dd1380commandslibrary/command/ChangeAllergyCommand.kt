/*
 * Records selecting or clearing an allergy at a position, encoded as the index in decimal, a
 * '1'/'0' flag, then the name; names found in the allergies list shrink to one character.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeAllergyCommand(
    val name: String,
    documentId: DD1380DocumentId,
    val selected: Boolean,
    val index: Int,
    date: Date = Date()
) :
        DD1380EditCommand(DD1380EditCommandType.CHANGE_ALLERGY_COMMAND, documentId, date) {

    override val data: String get() {
        return index.toString() + (if (selected) 1 else 0) + minimizeAllergy(name)
    }

    // Known allergies are encoded as a single character holding their index in the list
    fun minimizeAllergy(name: String): String {
        val allergyIndex = allergies.indexOf(name).toByte()
        return if (allergyIndex != (0xFF).toByte()) {
            String(byteArrayOf(allergyIndex))
        } else {
            name
        }
    }

    override val eventString: String get() {
        return (if (selected) "Set " else "Unset ") + " Allergy " + index + "(" + name + ")"
    }

    companion object {

        fun unminimizeAllergy(minName: String): String {
            // Only the first character is checked: a code inside the list's range is taken as an
            // index, anything else as a literal name.
            return if (minName.isNotEmpty() && minName[0].toByte() >= 0 && minName[0].toByte() < allergies.size) {
                allergies[minName[0].toInt()]
            } else {
                minName
            }
        }

        @JvmStatic
        fun fromData(data: String, documentId: DD1380DocumentId): ChangeAllergyCommand {
           val index = data[0]
            val selected = data[1] == '1'
            val name = unminimizeAllergy(data.substring(2))

            return ChangeAllergyCommand(name, documentId, selected, index.toString().toInt())
        }

    }
}
