/*
 * Links a platform id to a patient id with an integer rank. Relations order by rank alone, so
 * sorting a list of them yields ascending rank.
 */
package com.lanritor.zalrovia.domain.entity;

import android.support.annotation.NonNull;

public class PlatformPatientRelation implements Comparable<PlatformPatientRelation>{
   private String id;
   private String platformId;
   private String patientId;
   private int rank;


    public String getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPatientId() {  return patientId;}

    public String getPlatformId() { return  platformId; }

    public PlatformPatientRelation(String id, String platformId, String patientId, int rank) {
        this.id = id;
        this.platformId = platformId;
        this.patientId = patientId;
        this.rank = rank;
    }


    @Override
    public int compareTo(@NonNull PlatformPatientRelation o) {
        // Integer.compare avoids the overflow that subtracting two ranks could cause. For example,
        // ranks 3 and 1 give a positive result, which places rank 1 first. Equal ranks compare as
        // 0 even when the ids differ.
        return Integer.compare(this.rank, o.rank);
    }
}
