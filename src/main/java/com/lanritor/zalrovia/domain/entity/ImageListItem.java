/*
 * Mutable record for one image entry of a patient, with every field held as a string, including
 * the deletion marker and the patient date. Equality and hashing depend only on the id. Two items
 * with the same id therefore match in sets and maps even when their other fields differ.
 */
package com.lanritor.zalrovia.domain.entity;

public class ImageListItem {
    private String id;
    private String patientId;
    private String imageName;
    private String deleted;
    private String patientName;
    private String patientDate;

    public ImageListItem(String id, String patientId, String imageName, String deleted, String patientName, String patientDate) {
        this.id = id;
        this.patientId = patientId;
        this.imageName = imageName;
        this.deleted = deleted;
        this.patientName = patientName;
        this.patientDate = patientDate;
    }

    public String getId() {
        return id;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getImageName() {
        return imageName;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientDate() {
        return patientDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setPatientName(String patientName) { this.patientName = patientName; }

    public void setPatientDate(String patientDate) {this.patientDate = patientDate; }

    /**
     * Matches only an object of exactly the same class whose id equals this one's. The other
     * item's id must not be null, or the getId().equals call throws NullPointerException.
     */
    @Override
    public boolean equals(Object imageList) { return imageList != null && imageList.getClass().equals(getClass()) && ((ImageListItem) imageList).getId().equals(getId());}

    /**
     * Hashes the id alone to stay consistent with equals, and a null id hashes to 0.
     */
    @Override
    public int hashCode() { return id == null ? 0 : id.hashCode(); }
}
