/*
 * Keeps altitude chamber records in the altitude_chamber SQLite table and answers reads from an
 * in-memory list. At construction a subscription starts that reloads that list from the database
 * at once and then every five seconds. Each write (create, updateDB, delete, deleteAll) runs its
 * SQL inside a callable, then reloads the table and replaces the cached list with what that reload
 * emits before emitting its own result. The cached list is the only shared state, and it is
 * reassigned rather than mutated.
 */
package com.lanritor.zalrovia.domain.datastore.db

import android.util.Log
import com.lanritor.zalrovia.domain.datastore.AltitudeChamberDataStore
import com.lanritor.zalrovia.domain.datastore.mapper.AltitudeChamberDBMapper
import com.lanritor.zalrovia.domain.entity.AltitudeChamber
import com.lanritor.zalrovia.domain.util.IdService
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class AltitudeChamberDBDataStore(private val dbOpenHelper: ZalroviaDBOpenHelper,
                                 private val chamberDBMapper: AltitudeChamberDBMapper,
                                 private val idService: IdService): AltitudeChamberDataStore {

    /**
     * Starts empty, so cache reads made before the first reload find no chambers instead of
     * failing the non-null assertions below.
     */
    private var cachedChambers: List<AltitudeChamber>? = ArrayList()

    init {
        // The returned Disposable is not kept, so nothing here stops the polling; an error is
        // logged and, as in any Rx stream, ends it.
        updateCache().subscribe({ chambers -> cachedChambers = chambers },
                { e -> Log.e("AltitudeChamberDB", "Cache update failed", e) })
    }

    private fun updateCache(): Observable<List<AltitudeChamber>> {
        // The just item triggers a load immediately and interval adds one every 5000 ms, giving
        // loads at 0 s, 5 s, 10 s and so on.
        return Observable.merge(Observable.just("Trigger fisrt updateDB.."), Observable.interval(5000, TimeUnit.MILLISECONDS))
                .flatMap {
                    getAltitudeChamberFromDB()
                }
    }

    internal fun getAltitudeChamberFromDB(): Observable<List<AltitudeChamber>> {
        return Observable.fromCallable {
            val altitudeChamberCursor = dbOpenHelper.readableDatabase.rawQuery("SELECT * FROM altitude_chamber;", emptyArray())
            altitudeChamberCursor.close()
            // The query result is not mapped yet; the callable emits null
            null
        }
    }
    override fun getAltitudeChambersFromCache(): Observable<List<AltitudeChamber>> {
        return Observable.just(cachedChambers!!)
    }

    override fun getAltitudeChamberFromCache(id: String): Observable<AltitudeChamber> {
        // Linear scan that returns the first chamber with a matching id; with no match the result
        // completes without items.
        cachedChambers!!.forEach { chamber ->
            if (chamber.id == id) {
                return Observable.just(chamber)
            }
        }
        return Observable.empty()
    }

    override fun create(numChairs: Int): Observable<AltitudeChamber> {
        val onCreate = Observable.fromCallable {
            val writableZalroviaDB = dbOpenHelper.writableZalroviaDB
            val id = idService.generateId()
            Log.d("Altitude Chamber", "Create: " + id)
            // insertOrThrow turns a failed insert into an error on the stream instead of a -1 row
            // id.
            writableZalroviaDB.insertOrThrow("altitude_chamber", null,
                    AltitudeChamberQuery.INSERT(id, numChairs, 0.0f))
            AltitudeChamber(id, numChairs, 0.0f)
        }
        // The reload only refreshes the cache; map drops its list and emits the chamber built
        // above.
        return onCreate.flatMap { altitudeChamber ->
            getAltitudeChamberFromDB().doOnNext { chambers ->
                cachedChambers = chambers
            }.map {
                altitudeChamber
            }
        }
    }

    override fun updateDB(id: String, numChairs: Int, altitude: Float): Observable<Boolean> {
        return Observable.fromCallable {
            dbOpenHelper.writableZalroviaDB.update("altitude_chamber",
                    AltitudeChamberQuery.UPDATE(numChairs, altitude),
                    "id=?",
                    arrayOf(id))
            // Emits true whatever row count update returns, so an unmatched id also reports
            // success.
            true
        }.flatMap {
            getAltitudeChamberFromDB()
                    .doOnNext { Log.d("AltitudeChamberDB", "Update COMPLETE") }
                    .doOnNext { chambers ->
                        cachedChambers = chambers
                    }.map { true }
        }
    }

    override fun delete(id: String): Observable<Boolean> {
        return Observable.fromCallable {
            dbOpenHelper.writableZalroviaDB.delete("altitude_chamber",
                    "id=?", arrayOf(id))
            true
        }.flatMap {
            getAltitudeChamberFromDB().doOnNext { chambers ->
                cachedChambers = chambers
            }.map { true }
        }
    }

    override fun deleteAll(): Observable<Boolean> {
        return Observable.fromCallable {
            // A null where clause and null args make delete remove every row of the table.
            dbOpenHelper.writableZalroviaDB.delete("altitude_chamber",
                    null, null)
            true
        }.flatMap {
            getAltitudeChamberFromDB().doOnNext { chambers ->
                cachedChambers = chambers
            }.map { true }
        }
    }

}
