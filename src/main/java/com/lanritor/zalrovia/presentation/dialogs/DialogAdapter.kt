/*
 * Adapter contract: refresh data and receive a String-keyed AliasColorStruct map.
 */
package com.lanritor.zalrovia.presentation.dialogs

import com.lanritor.zalrovia.presentation.sensordiscovery.AliasColorStruct

interface DialogAdapter {

    fun notifyDataSetChanged()

    fun setAliasMap(map: Map<String, AliasColorStruct>)

}
