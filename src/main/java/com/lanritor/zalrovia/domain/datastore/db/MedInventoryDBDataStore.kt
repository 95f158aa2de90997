/*
 * Serves a medication inventory from the local database and adds or deletes single rows in its
 * three lists: medications, routes and units. medInventory reads all three lists in one deferred
 * call, each through its own mapper, while the add and remove methods write straight to the named
 * tables as soon as they are called.
 */
package com.lanritor.zalrovia.domain.datastore.db

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380MedListItem
import zalrovia.batman.dd1380library.dd1380.listitem.DD1380RouteListItem
import zalrovia.batman.dd1380library.dd1380.listitem.DD1380UnitListItem
import com.lanritor.zalrovia.domain.datastore.MedInventoryDataStore
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380MedListItemMapper
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380MedListItemQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380RouteListItemMapper
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380RouteListItemQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380UnitListItemMapper
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380UnitsQuery
import com.lanritor.zalrovia.domain.valueobject.MedInventory
import io.reactivex.Single

class MedInventoryDBDataStore(internal val dbOpenHelper: ZalroviaDBOpenHelper,
                              val medMapper: DD1380MedListItemMapper,
                              val routeMapper: DD1380RouteListItemMapper,
                              val unitMapper: DD1380UnitListItemMapper) : MedInventoryDataStore {

    /**
     * Nothing is read until the Single is subscribed, and then the three queries run in turn on
     * the subscribing thread. A failure in any of them reaches the subscriber as an error instead
     * of being thrown from this method.
     */
    override fun medInventory(type: String): Single<MedInventory> = Single.fromCallable {
        val database = dbOpenHelper.readableZalroviaDB

        // Only medications are filtered, by binding type to the query's placeholder, while routes
        // and units are returned whole whatever the type.
        val medsCursor = database.rawQuery(DD1380MedListItemQuery.SELECT_ALL_BY_TYPE(), arrayOf(type))
        val meds = medMapper.transformList(medsCursor)
        medsCursor.close()

        val routesCursor = database.rawQuery(DD1380RouteListItemQuery.SELECT_ALL(), arrayOf())
        val routes = routeMapper.transformList(routesCursor)
        routesCursor.close()

        val unitsCursor = database.rawQuery(DD1380UnitsQuery.SELECT_ALL(), arrayOf())
        val units = unitMapper.transformList(unitsCursor)
        unitsCursor.close()

        MedInventory(meds, routes, units)
    }

    override fun addMed(med: DD1380MedListItem) {
        // insertOrThrow throws on a constraint failure such as a duplicate key, so a failed add
        // reaches the caller as an exception rather than a -1 row id.
        dbOpenHelper.writableZalroviaDB.insertOrThrow("dd1380_med_list_item", null,
                DD1380MedListItemQuery.INSERT(med))
    }

    override fun addRoute(route: DD1380RouteListItem) {
        dbOpenHelper.writableZalroviaDB.insertOrThrow("dd1380_route_list_item", null,
                DD1380RouteListItemQuery.INSERT(route))
    }

    override fun addUnit(unit: DD1380UnitListItem) {
        dbOpenHelper.writableZalroviaDB.insertOrThrow("dd1380_units", null,
                DD1380UnitsQuery.INSERT(unit))
    }

    override fun removeMed(id: String) {
        // An id that matches no row deletes nothing and raises no error.
        dbOpenHelper.writableZalroviaDB.delete("dd1380_med_list_item", "id=?", arrayOf(id))
    }

    override fun removeRoute(id: String) {
        dbOpenHelper.writableZalroviaDB.delete("dd1380_route_list_item", "id=?", arrayOf(id))
    }

    override fun removeUnit(id: String) {
        dbOpenHelper.writableZalroviaDB.delete("dd1380_units", "id=?", arrayOf(id))
    }
}
