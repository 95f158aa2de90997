/*
 * Keeps an in-memory list of TcccDocument objects, starting empty; the getter returns and the
 * setter replaces that same list reference.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import com.lanritor.zalrovia.domain.entity.TcccDocument;

import java.util.ArrayList;
import java.util.List;

public class TcccDocumentDBDataStore {
    public TcccDocumentDBDataStore() {
    }

    private List<TcccDocument> documents = new ArrayList<>();

    public List<TcccDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<TcccDocument> documents) {
        this.documents = documents;
    }
}
