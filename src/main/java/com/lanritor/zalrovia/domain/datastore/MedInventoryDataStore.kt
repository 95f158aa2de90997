/*
 * Declares medication inventory storage. Meds, routes and units are added as list items and
 * removed separately by id string. All reads go through medInventory.
 */
package com.lanritor.zalrovia.domain.datastore

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380MedListItem
import zalrovia.batman.dd1380library.dd1380.listitem.DD1380RouteListItem
import zalrovia.batman.dd1380library.dd1380.listitem.DD1380UnitListItem

import com.lanritor.zalrovia.domain.valueobject.MedInventory

import io.reactivex.Single

interface MedInventoryDataStore {

    fun addMed(med: DD1380MedListItem)
    fun addRoute(route: DD1380RouteListItem)
    fun addUnit(unit: DD1380UnitListItem)

    /**
     * Adds and removes return nothing, so this type-keyed read is the only member that delivers a
     * result, as a Single.
     */
    fun medInventory(type: String): Single<MedInventory>

    fun removeMed(id: String)
    fun removeRoute(id: String)
    fun removeUnit(id: String)

}
