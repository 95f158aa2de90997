/*
 * Bundles three lists of med, route and unit items. Because it is a data class, equality and
 * hashing compare all three lists by content.
 */
package com.lanritor.zalrovia.domain.valueobject

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380MedListItem
import zalrovia.batman.dd1380library.dd1380.listitem.DD1380RouteListItem
import zalrovia.batman.dd1380library.dd1380.listitem.DD1380UnitListItem

data class MedInventory(
        val meds: List<DD1380MedListItem>,
        val routes: List<DD1380RouteListItem>,
        val units: List<DD1380UnitListItem>
)
