/*
 * Stores burn sheets and their flow rows in the SQLite tables burn_document and
 * burn_document_flow_row, and mirrors the sheets in an in-memory map keyed by sheet id. Read
 * methods return Observables that query the database only when subscribed, while the cache getters
 * read the map as it is at call time. Write methods change the tables and then either edit the map
 * directly or emit on updateSheets. An emission on updateSheets makes the subscription set up in
 * init reload the whole map from the database.
 */
package com.lanritor.zalrovia.domain.datastore.db

import com.lanritor.zalrovia.domain.datastore.mapper.BurnDocumentDBMapper
import com.lanritor.zalrovia.domain.util.IdService
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheetDataModel
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardFlowRowDataModel

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.Date

class MedCardBurnSheetDataStore(internal val dbOpenHelper: ZalroviaDBOpenHelper,
                                internal val idService: IdService){


    /**
     * Emits only to current subscribers, and the init block subscribes during construction, so
     * every write that calls onNext here triggers a reload of the map.
     */
    private val updateSheets : PublishSubject<Boolean> = PublishSubject.create()

    internal val documentMapper: BurnDocumentDBMapper = BurnDocumentDBMapper()

    /**
     * Holds sheet id to sheet model. A reload replaces the map object as a whole, so a map a
     * caller got earlier does not see later reloads.
     */
    internal var cachedBurnSheets:HashMap<String, MedCardBurnSheetDataModel>? = null

    /**
     * The empty map is assigned first so the cache getters' !! never sees null. With no scheduler,
     * the fromCallable query runs at once on the constructing thread. If that query fails, the
     * empty map stays.
     */
    init {
        cachedBurnSheets = HashMap()
        getMedCardBurnSheetsFromDB().subscribe { sheets ->
            cachedBurnSheets = sheets
        }

        // The reload has no scheduler, so it runs on the thread that calls updateSheets.onNext,
        // inside the write method that emitted.
        onUpdateSheets().subscribe {
            getMedCardBurnSheetsFromDB().subscribe { sheets ->
                cachedBurnSheets = sheets
            }
        }
    }

    private fun onUpdateSheets() : Observable<Boolean>{
        return updateSheets
    }


    /**
     * Runs the query on each subscription and closes the cursor once the mapper has built the map.
     * The mapper receives the database as well as the cursor.
     */
    fun getMedCardBurnSheetsFromDB() : Observable<HashMap<String, MedCardBurnSheetDataModel>>{
            return Observable.fromCallable {
                val zalroviaDB = dbOpenHelper.readableZalroviaDB
                var cursor = zalroviaDB.rawQuery("SELECT * FROM burn_document;", arrayOf())
                val list = documentMapper.transformList(zalroviaDB, cursor)
                cursor.close()
                return@fromCallable list
            }
    }

    /**
     * Wraps whatever map is cached at call time. A reload that happens later is not reflected in
     * this Observable.
     */
    fun getMedCardBurnSheetsFromCache() : Observable<HashMap<String, MedCardBurnSheetDataModel>>{
        return Observable.just(cachedBurnSheets!!)
    }

    fun getMedCardBurnSheetFromDB(id: String): Observable<MedCardBurnSheetDataModel?>{
        return Observable.fromCallable {
            val zalroviaDB = dbOpenHelper.readableZalroviaDB
            var cursor = zalroviaDB.rawQuery(MedCardBurnSheetQuery.SELECT_ALL_BY_ID(id), arrayOf())
            cursor.close()
            return@fromCallable null
        }
    }

    /**
     * If the id is not cached, the Observable completes without emitting rather than emitting
     * null.
     */
    fun getMedCardBurnSheetFromCache(id: String): Observable<MedCardBurnSheetDataModel?>{
        val sheet = cachedBurnSheets!![id]
        return if (sheet != null) Observable.just(sheet) else Observable.empty()
    }

    /**
     * Inserts a row with blank text fields, 0 and the current date, then caches a matching blank
     * model with an empty flow row list. It does not emit on updateSheets, so the map is updated
     * only through this direct put.
     */
    fun create(): Observable<MedCardBurnSheetDataModel?> {
        return Observable.fromCallable {
            val zalroviaDB = dbOpenHelper.writableZalroviaDB
            val id = idService.generateId()
            zalroviaDB.insertOrThrow("burn_document", null,
                    MedCardBurnSheetQuery.INSERT(id, "", "", "", "", 0, "", "", "", "", "", "", "", "", "", "", Date()))
            val model = MedCardBurnSheetDataModel(id, "", "", "",
                    "", "", "", "",
                    "", "", "", "", "",
                    "", 0, Date(), ArrayList() )
            cachedBurnSheets!![id] = model
            return@fromCallable model
        }
    }

    /**
     * Inserts a blank row for ownerId, then reloads all sheets so the cached owner includes the
     * new row. The subscriber receives the row only after that reload has replaced the map.
     */
    fun addFlowRowToMedCardBurnSheet(ownerId : String) : Observable<MedCardFlowRowDataModel?>{
        return Observable.fromCallable {
            val zalroviaDB = dbOpenHelper.writableZalroviaDB
            val id = idService.generateId()
            zalroviaDB.insertOrThrow("burn_document_flow_row", null,
                    MedCardBurnSheetFlowRowQuery.INSERT(id, ownerId, "", "",
                            "", "", "", "",
                            "", "", "", "", "", ""))
            val model = MedCardFlowRowDataModel(id, ownerId, "", "",
                    "", "", "", "",
                    "", "", "", "", "")
            return@fromCallable model
        }.flatMap { row ->
            getMedCardBurnSheetsFromDB().doOnNext{ sheets ->
                cachedBurnSheets = sheets
            }.map { row }
        }
    }

    /**
     * Writes every column of the sheet with this id, caches a new model built from the arguments,
     * then signals a reload.
     */
    fun updateMedCardBurnSheet(id : String,
                                        patientId : String,
                                        name : String,
                                        patientDisplayName : String,
                                        ssn : String,
                                        contactedBurnTeam : Int?,
                                        facility : String,
                                        injuryDate : String,
                                        injuryTime : String,
                                        weight : String,
                                        weightUnit : String,
                                        tbsa : String,
                                        evalDate : String,
                                        evalTime : String,
                                        rot : String,
                                        vol : String,
                                        patientDate : Date) : Observable<MedCardBurnSheetDataModel?>{

        return Observable.fromCallable {
            dbOpenHelper.writableZalroviaDB.update("burn_document",
                    MedCardBurnSheetQuery.UPDATE(
                            patientId,
                            name,
                            patientDisplayName,
                            ssn,
                            contactedBurnTeam,
                            facility,
                            injuryDate,
                            injuryTime,
                            weight,
                            weightUnit,
                            tbsa,
                            evalDate,
                            evalTime,
                            rot,
                            vol,
                            patientDate
                    ), "id=?", arrayOf(id))
            // Only burn_document is updated here, so the cached flow rows are carried over. If the
            // sheet is not cached, an empty list is used.
            var list : ArrayList<MedCardFlowRowDataModel> = ArrayList()
            if (cachedBurnSheets!!.containsKey(id))
                list = cachedBurnSheets!![id]!!.flowRowList
            val model = MedCardBurnSheetDataModel(id,
                    injuryDate,
                    injuryTime,
                    evalDate,
                    evalTime,
                    name,
                    ssn,
                    weight,
                    tbsa,
                    rot,
                    vol,
                    facility,
                    patientId,
                    patientDisplayName,
                    contactedBurnTeam,
                    patientDate,
                    list)

            cachedBurnSheets!![id] = model
            // The reload runs synchronously on this thread, so the map that holds the model put
            // above is replaced before the model is returned.
            updateSheets.onNext(true)
            return@fromCallable model
        }
    }

    /**
     * Updates one flow row by its id and signals a reload so the owning sheet's cached rows pick
     * up the change. It emits Unit once the write is done.
     */
    fun updateFlowRow(id: String,
                               ownerId: String,
                               txSite: String,
                               hour: String,
                               localTime: String,
                               crys: String,
                               coll: String,
                               total: String,
                               uop: String,
                               baseDeficit: String,
                               hr: String,
                               map: String,
                               cvp: String,
                               pressors: String): Observable<Unit>{
        return Observable.fromCallable {
            dbOpenHelper.writableZalroviaDB.update("burn_document_flow_row",
                    MedCardBurnSheetFlowRowQuery.UPDATE(
                            ownerId,
                            txSite,
                            hour,
                            localTime,
                            crys,
                            coll,
                            total,
                            uop,
                            baseDeficit,
                            hr,
                            map,
                            cvp,
                            pressors
                    ), "id=?", arrayOf(id))
            updateSheets.onNext(true)
        }
    }

    /**
     * Deletes the sheet and every flow row whose owner_id matches it, signals a reload, and emits
     * true once for each subscription.
     */
    fun deleteMedCardBurnSheet(id : String) : Observable<Boolean>{
        return Observable.create<Boolean> { emitter ->
            val zalroviaDB = dbOpenHelper.writableZalroviaDB
            zalroviaDB.delete("burn_document", "id=?", arrayOf(id))
            zalroviaDB.delete("burn_document_flow_row", "owner_id=?", arrayOf(id))
            updateSheets.onNext(true)
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    /**
     * Deletes the row in the database and removes it from the cached owner's list without
     * reloading. If ownerId is not cached, the !! throws inside create, and the subscriber
     * receives onError.
     */
    fun deleteRow(rowId: String, ownerId: String): Observable<Boolean>{
        return Observable.create<Boolean>{ emitter ->
            val zalroviaDB = dbOpenHelper.writableZalroviaDB
            zalroviaDB.delete("burn_document_flow_row", "id=?", arrayOf(rowId))
            // index counts the rows before the match. For rows [a, b, c] and rowId b, the loop
            // stops with index 1, so removeAt(1) removes b. If no row matches, found stays false
            // and nothing is removed.
            var index: Int = 0
            var found = false
            for (row in cachedBurnSheets!![ownerId]!!.flowRowList){
                if(row.id == rowId) {
                    found = true
                    break
                }
                index++
            }
            if(found)
                cachedBurnSheets!![ownerId]!!.flowRowList.removeAt(index)
            emitter.onNext(true)
            emitter.onComplete()
        }
    }



}
