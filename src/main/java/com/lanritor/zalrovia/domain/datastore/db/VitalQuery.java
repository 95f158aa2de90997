/*
 * Holds the trends_vitals table's schema and the queries that read, insert and delete vital sign
 * rows owned by a patient. INSERT reads a Vital's numeric readings, its ECG data and its timestamp
 * into one row, keyed by the vital's own id and linked to its patient through owner_id. Rows are
 * removed either through the patient cascade or through the two delete strings, one for a single
 * patient and one for a list of patients.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.lanritor.zalrovia.domain.entity.Vital;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

public class VitalQuery {

	/**
	 * The table is named trends_vitals, not vital, so raw SQL must use this constant.
	 */
	public static final String TABLE_NAME = "trends_vitals";

	/**
	 * owner_id cascades on patient deletion, and the ECG data sits in a BLOB column beside the
	 * integer readings.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
			Column.ID + " TEXT NOT NULL PRIMARY KEY, " +
			Column.OWNER_ID + " TEXT NOT NULL REFERENCES patient(id) ON DELETE CASCADE, " +
			Column.HEART_RATE + " INTEGER," +
			Column.SPO2 + " INTEGER," +
			Column.RESPIRATION + " INTEGER," +
			Column.BP_SYSTOLIC + " INTEGER," +
			Column.BP_DIASTOLIC + " INTEGER," +
			Column.ETCO2 + " INTEGER," +
			Column.ECG_DATA + " BLOB," +
			Column.TIMESTAMP + " INTEGER" +
			");";

	public static final String SELECT_ALL_BY_OWNER(String ownerId){
		return "SELECT * FROM "+TABLE_NAME+" WHERE owner_id = "+DatabaseUtils.sqlEscapeString(ownerId)+";";
	}

	public final static class Column {
		public static final String ID = "id";
		public static final String OWNER_ID = "owner_id";
		public static final String HEART_RATE = "heart_rate";
		public static final String SPO2 = "spo2";
		public static final String RESPIRATION = "respiration";
		public static final String BP_SYSTOLIC = "bp_systolic";
		public static final String BP_DIASTOLIC = "bp_diastolic";
		public static final String ETCO2 = "etco2";
		public static final String ECG_DATA = "ecg_data";
		public static final String TIMESTAMP = "timestamp";
	}

	/**
	 * getId, getPatientId and getTimestamp are all dereferenced, so a Vital missing any of them
	 * throws instead of returning values.
	 */
	public static ContentValues INSERT(Vital vital) {
		ContentValues values = new ContentValues();
		values.put(Column.ID, vital.getId().getUnique());
		values.put(Column.OWNER_ID, vital.getPatientId().getUnique());
		values.put(Column.HEART_RATE, vital.getHr());
		values.put(Column.SPO2, vital.getSpo2());
		values.put(Column.RESPIRATION, vital.getResp());
		values.put(Column.BP_SYSTOLIC, vital.getBps());
		values.put(Column.BP_DIASTOLIC, vital.getBpd());
		values.put(Column.ETCO2, vital.getEtco2());
		// The ECG data is stored as a Java-serialized blob; on failure the column is left unset
		try {
			// The bytes are put only after writeObject succeeds, so a failed write leaves ECG_DATA
			// out of the map entirely.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(vital.getEcg());
			values.put(Column.ECG_DATA, bos.toByteArray());
		} catch (Exception e) {

		}
		values.put(Column.TIMESTAMP, vital.getTimestamp().getTime());
		return values;
	}

	/**
	 * Despite the name this filters on owner_id, so it deletes every vital of the given patient
	 * rather than a single vital.
	 */
	public static final String DELETE_VITALS_BY_ID(String patientId){
		return "DELETE FROM "+TABLE_NAME+" WHERE owner_id = "+DatabaseUtils.sqlEscapeString(patientId)+";";
	}

	/**
	 * The id list is pasted in unescaped and must already be quoted, e.g. 'p1','p2'.
	 */
	public static final String DELETE_ALL_VITALS_BY_IDS(String commaDelimitedIds){
		return "DELETE FROM "+TABLE_NAME+" WHERE owner_id IN ("+commaDelimitedIds+");";
	}
}
