/*
 * Wraps a DD1380DocumentDataStore for loading, adding, removing and updating DD1380 documents, and
 * issues new document ids from an IdService. Whole-document add, remove and update pass straight
 * through to the store. The section-level update overloads instead write against the id of the
 * document last loaded by documentByPatient. That call must therefore come first, or reading the
 * lateinit field throws UninitializedPropertyAccessException.
 */
package com.lanritor.zalrovia.domain.repository

import zalrovia.batman.dd1380library.dd1380.AhltaT
import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.dd1380.DD1380Info
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury
import zalrovia.batman.dd1380library.dd1380.DD1380Med
import zalrovia.batman.dd1380library.dd1380.DD1380Treatments
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore
import com.lanritor.zalrovia.domain.util.IdService

class DD1380DocumentRepository(private val dataStore: DD1380DocumentDataStore,
                               private val idService: IdService) {


    /**
     * Set only by documentByPatient; add and update(document) leave it unchanged, so section
     * updates keep targeting the last loaded document.
     */
    private lateinit var document: DD1380Document

    fun documentByPatient(patientId: PatientId): DD1380Document {
        document = dataStore.documentByPatientId(patientId)
        return document
    }

    fun add(document: DD1380Document) {
        dataStore.add(document)
    }

    fun remove(documentId: DD1380DocumentId) {
        dataStore.remove(documentId)
    }

    fun update(document: DD1380Document) {
        dataStore.update(document)
    }

    fun update(info: DD1380Info) {
        dataStore.update(document.id, info)
    }

    fun update(moi: DD1380MechanismOfInjury) {
        dataStore.update(document.id, moi)
    }

    fun update(treatments: DD1380Treatments) {
        dataStore.update(document.id, treatments)
    }

    fun update(med: DD1380Med) {
        dataStore.update(document.id, med)
    }

    fun update(ahltaT: AhltaT) {
        dataStore.update(document.id, ahltaT)
    }

    fun nextIdentity(): DD1380DocumentId {
        return DD1380DocumentId(idService.generateId())
    }
}
