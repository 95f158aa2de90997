/*
 * Creates and finds TcccDocument objects in the document list of a database data store, returning
 * RxJava Observables.
 */
package com.lanritor.zalrovia.domain.repository;

import com.lanritor.zalrovia.domain.datastore.db.TcccDocumentDBDataStore;
import com.lanritor.zalrovia.domain.entity.TcccDocument;
import com.lanritor.zalrovia.domain.util.IdService;

import io.reactivex.Observable;

public class TcccDocumentRepository {

    final TcccDocumentDBDataStore dataStore;
    final IdService idService;

    public TcccDocumentRepository(TcccDocumentDBDataStore dataStore,
                                  IdService idService) {
        this.dataStore = dataStore;
        this.idService = idService;
    }

    /**
     * Generates an id, adds the new document to the store's list and emits only that document.
     */
    public Observable<TcccDocument> create() {
        TcccDocument tcccDocument = new TcccDocument(idService.generateId());
        dataStore.getDocuments().add(tcccDocument);
        return Observable.just(tcccDocument);
    }

    /**
     * Emits every document with an equal id, zero or more, then completes; the list is fetched on
     * this call but iterated only when a subscriber arrives.
     */
    public Observable<TcccDocument> document(String id) {
        return Observable.fromIterable(dataStore.getDocuments())
                .filter(document -> document.getId().equals(id));
    }

    /**
     * Same lookup as document(), matched on patient id.
     */
    public Observable<TcccDocument> documentByPatient(String id) {
        return Observable.fromIterable(dataStore.getDocuments())
                .filter(document -> document.getPatientId().equals(id));
    }

}
