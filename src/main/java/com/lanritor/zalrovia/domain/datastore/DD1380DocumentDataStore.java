/*
 * Declares synchronous storage for DD1380 documents and their vitals rows, keyed by typed ids. It
 * covers existence checks, lookups by document or patient id, and mapping a document back to its
 * patient. It also covers adding, updating and removing whole documents or single rows, and
 * incrementing a per-document vital count.
 */
package com.lanritor.zalrovia.domain.datastore;

import zalrovia.batman.dd1380library.dd1380.AhltaT;
import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.DD1380Info;
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury;
import zalrovia.batman.dd1380library.dd1380.DD1380Med;
import zalrovia.batman.dd1380library.dd1380.DD1380Treatments;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.DD1380VitalsRowId;
import zalrovia.batman.dd1380library.id.PatientId;

public interface DD1380DocumentDataStore {
    boolean documentExists(DD1380DocumentId id);


    DD1380Document documentByPatientId(PatientId id);


    void add(DD1380VitalsRow row);

    void add(DD1380Document document);

    void update(DD1380VitalsRow row);

    DD1380Document getDocument(DD1380DocumentId id);


    void update(DD1380Document document);

    void remove(DD1380VitalsRowId id);

    void remove(DD1380DocumentId id);

    PatientId patientIdForDoc(DD1380DocumentId id);

    void incrementVitalCount(DD1380DocumentId id);

    /**
     * Each section overload takes a document id plus one section value (AhltaT, info, mechanism of
     * injury, treatments, med). This lets a single part be written without going through
     * update(DD1380Document) with the whole document.
     */
    void update(DD1380DocumentId id, AhltaT ahltaT);

    void update(DD1380DocumentId id, DD1380Info info);

    void update(DD1380DocumentId id, DD1380MechanismOfInjury mechanismOfInjury);

    void update(DD1380DocumentId id, DD1380Treatments treatments);

    void update(DD1380DocumentId id, DD1380Med med);
}
