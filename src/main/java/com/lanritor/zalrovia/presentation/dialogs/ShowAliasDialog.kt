/*
 * When the alias dialog returns a non-empty alias, a line of address, alias and type is appended
 * to Zalrovia/sensorAliases.csv on external storage. The alias map is then reread through
 * SensorConfigurationIO and passed to the caller's adapter. For address A, alias B and type C the
 * line written is "A,B,C". An empty alias writes nothing and shows a toast instead.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.content.Context
import android.os.Environment
import android.widget.Toast

import com.lanritor.zalrovia.presentation.sensordiscovery.AliasCreatorDialog
import com.lanritor.zalrovia.presentation.sensordiscovery.SensorConfigurationIO

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.PrintWriter

fun showAliasDialog(activity: android.content.Context, address: String, adapter: DialogAdapter) {
    val dialog = AliasCreatorDialog(address)
    dialog.setCallback { alias, type ->
        if (alias != "") {
            val file = File(Environment.getExternalStorageDirectory(), "Zalrovia/sensorAliases.csv")
            var out: PrintWriter? = null
            try {
                // Append mode keeps earlier aliases, so each save adds a new line, even when the
                // address already has one.
                out = PrintWriter(FileOutputStream(file, true))
                val aliasString = "$address,$alias,$type\n"
                out.append(aliasString)
            }
            catch (e: FileNotFoundException) {
                // A failed open is logged and reported. The alias map is still reloaded below.
                e.printStackTrace()
                Toast.makeText(activity, "Alias could not be saved", Toast.LENGTH_SHORT).show()
            }
            finally {
                // Closing in finally flushes and releases the writer after a write; out stays null
                // when the open failed.
                out?.close()
            }

            // The map is reread from the file, so the new alias shows up only if the write
            // succeeded.
            val aliasMap = SensorConfigurationIO().getAliasMap()
            adapter.setAliasMap(aliasMap)
            adapter.notifyDataSetChanged()
        } else {
            Toast.makeText(activity, "No alias Added", Toast.LENGTH_SHORT).show()
        }
    }
    dialog.build(activity).show()
}
