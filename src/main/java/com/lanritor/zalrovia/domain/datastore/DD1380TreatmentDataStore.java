/*
 * Declares storage for DD1380 treatments. It has synchronous add, lookup, listing (all, per
 * document, unattached), removal, attachment to a document, updates and reminder times. It also
 * has Observable-based operations on saved fast meds that are read per user name and complete with
 * kotlin Unit.
 */
package com.lanritor.zalrovia.domain.datastore;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;

import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMed;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Unit;

public interface DD1380TreatmentDataStore {

    /**
     * Takes a patient id string rather than a document id; linking a treatment to a document is a
     * separate call, attachTreatment.
     */
    void addTreatment(DD1380Treatment treatment, String patientId);

    DD1380Treatment getTreatmentById(String id);

    List<DD1380Treatment> getAllTreatments();

    List<DD1380Treatment> getAllTreatmentsForDocument(DD1380DocumentId id);

    List<DD1380Treatment> getUnattachedTreatments();

    void removeTreatment(String id);

    void attachTreatment(String treatmentId, DD1380DocumentId documentId);

    void updateTreatment(DD1380Treatment treatment);

    void updateReminder(String treatmentId, long time);

    Observable<List<DD1380SavedFastMed>> retrieveSavedFastMeds(String userName);


    Observable<Unit> removeFastMed(String fastMedName);

    Observable<Unit> addSavedFastMed(DD1380Treatment dd1380Vital, String userName);

    Observable<Unit> updateFastMed(DD1380SavedFastMed fastMed);
}
