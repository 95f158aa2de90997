/*
 * Declares storage for platforms and their patients. It provides an Observable list of all
 * platforms, plus synchronous add, delete and update operations and the assignment, removal, id
 * listing and rank changes of patients.
 */
package com.lanritor.zalrovia.domain.datastore;

import zalrovia.batman.patientlibrary.PatientModel;

import com.lanritor.zalrovia.domain.entity.Platform;
import com.lanritor.zalrovia.domain.identity.PlatformId;
import com.lanritor.zalrovia.domain.models.PlatformModel;

import io.reactivex.Observable;

import java.util.List;

public interface PlatformDataStore {
    Observable<List<Platform>> platforms();

    void add(Platform platform);

    void delete(PlatformId platformId);

    void deleteAll();

    void update(Platform platform);

    void addPatientsToPlatform(Platform platform, List<PatientModel> patients);

    void removePatientsFromPlatforms(List<PatientModel> patients);

    List<String> patientIdsFromPlatform(PlatformId platformId);

    /**
     * Takes both a target rank and a delta, and identifies the platform and patient by their
     * models rather than by ids.
     */
    void updatePatientRank(PlatformModel platformModel, PatientModel patientModel, int rankToUpdate, int deltaRank);
}
