/*
 * Declares storage for altitude chamber records: creation, database updates, single and bulk
 * deletion, and cache reads, each delivering its result through an RxJava Observable.
 */
package com.lanritor.zalrovia.domain.datastore;

import com.lanritor.zalrovia.domain.entity.AltitudeChamber;

import io.reactivex.Observable;

import java.util.List;

public interface AltitudeChamberDataStore {

    Observable<AltitudeChamber> create(int altitude);

    Observable<Boolean> updateDB(String id, int altitude, float altitudeValue);

    Observable<Boolean> delete(String id);

    Observable<Boolean> deleteAll();

    Observable<List<AltitudeChamber>> getAltitudeChambersFromCache();

    Observable<AltitudeChamber> getAltitudeChamberFromCache(String id);
}
