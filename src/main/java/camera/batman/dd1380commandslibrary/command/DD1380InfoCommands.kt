/*
 * Declares a top-level array of ten allergy names.
 */
package camera.batman.dd1380commandslibrary.command

val allergies = arrayOf("Antibiotics", "Aspirin", "NSAID", "Ibuprofen", "Naproxen",
        "Sulfa Drugs", "Anti-seizure Drugs", "Atracurium", "Succinylcholine", "Vecuronium")
