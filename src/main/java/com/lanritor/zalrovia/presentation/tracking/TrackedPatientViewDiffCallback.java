/*
 * Tells DiffUtil how two lists of PatientTrackingModel differ, so a RecyclerView updates only the
 * rows that changed. Rows are matched by id. For each matched pair, getChangePayload builds a
 * Bundle holding only the fields whose values changed, keyed by the PatientTrackingModelKt
 * constants, so a binder can update single views instead of redrawing the whole row. The
 * constructor keeps both lists by reference, and they are read by position during the diff.
 */
package com.lanritor.zalrovia.presentation.tracking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import java.util.List;

public class TrackedPatientViewDiffCallback extends DiffUtil.Callback {
	private final List<PatientTrackingModel> oldList;
	private final List<PatientTrackingModel> newList;

	public TrackedPatientViewDiffCallback(List<PatientTrackingModel> oldList, List<PatientTrackingModel> newList) {
		this.oldList = oldList;
		this.newList = newList;
	}

	@Override
	public int getOldListSize() {
		return oldList.size();
	}

	@Override
	public int getNewListSize() {
		return newList.size();
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		// Matching uses only the id. A null id on the old item throws NullPointerException.
		return oldList.get(oldItemPosition).getId().equals(newList.get(newItemPosition).getId());
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		PatientTrackingModel oldPatientModel = oldList.get(oldItemPosition);
		PatientTrackingModel newPatientModel = newList.get(newItemPosition);

		return false;
	}

	@Nullable
	@Override
	public Object getChangePayload(int oldItemPosition, int newItemPosition) {
		PatientTrackingModel oldPatientModel = oldList.get(oldItemPosition);
		PatientTrackingModel newPatientModel = newList.get(newItemPosition);

		// The payload starts empty, and each check below adds one key only when the new value
		// differs. Example: if only heart rate went from "72" to "80", the Bundle holds just the
		// heart-rate key, with "80".
		Bundle payload = new Bundle();
		// The string checks call equals on the new model's values. A null name, vital reading or
		// grouping object on the new model therefore throws NullPointerException.
		if (!newPatientModel.getName().getName().equals(oldPatientModel.getName().getName())) {
			payload.putString(PatientTrackingModelKt.getKEY_NAME(), newPatientModel.getName().getName());
		}
		if (!newPatientModel.getName().getLocalName().equals(oldPatientModel.getName().getLocalName())) {
			payload.putString(PatientTrackingModelKt.getKEY_LOCAL_NAME(), newPatientModel.getName().getLocalName());
		}
		if (!newPatientModel.getVitals().getHr().equals(oldPatientModel.getVitals().getHr())) {
			payload.putString(PatientTrackingModelKt.getKEY_HEART_RATE(), newPatientModel.getVitals().getHr());
		}
		if (!newPatientModel.getVitals().getSpo2().equals(oldPatientModel.getVitals().getSpo2())) {
			payload.putString(PatientTrackingModelKt.getKEY_OXYGEN_SATURATION(), newPatientModel.getVitals().getSpo2());
		}
		if (!newPatientModel.getVitals().getResp().equals(oldPatientModel.getVitals().getResp())) {
			payload.putString(PatientTrackingModelKt.getKEY_RESPIRATION(), newPatientModel.getVitals().getResp());
		}
		if (!newPatientModel.getVitals().getBp().equals(oldPatientModel.getVitals().getBp())) {
			payload.putString(PatientTrackingModelKt.getKEY_BLOODPRESSURE(), newPatientModel.getVitals().getBp());
		}
		if (newPatientModel.getTriage() != oldPatientModel.getTriage()) {
			payload.putInt(PatientTrackingModelKt.getKEY_TRIAGE(), newPatientModel.getTriage().getTriage());
		}
		// Alert flags are compared as booleans, and the new value is stored even when it turns
		// false, so the receiver can clear an alert as well as raise one.
		if (newPatientModel.getAlert().isHr() != oldPatientModel.getAlert().isHr()) {
			payload.putBoolean(PatientTrackingModelKt.getKEY_IS_ALERT_HEART_RATE(), newPatientModel.getAlert().isHr());
		}
		if (newPatientModel.getAlert().isSpo2() != oldPatientModel.getAlert().isSpo2()) {
			payload.putBoolean(PatientTrackingModelKt.getKEY_IS_ALERT_OXYGEN_SATURATION(), newPatientModel.getAlert().isSpo2());
		}
		if (newPatientModel.getAlert().isResp() != oldPatientModel.getAlert().isResp()) {
			payload.putBoolean(PatientTrackingModelKt.getKEY_IS_ALERT_RESPIRATION(), newPatientModel.getAlert().isResp());
		}
		if (newPatientModel.getAlert().isBpd() != oldPatientModel.getAlert().isBpd()) {
			payload.putBoolean(PatientTrackingModelKt.getKEY_IS_ALERT_BLOODPRESSURE(), newPatientModel.getAlert().isBpd());
		}
		if (newPatientModel.getOutbound() != oldPatientModel.getOutbound()) {
			payload.putBoolean(PatientTrackingModelKt.getKEY_IS_OUTBOUND(), newPatientModel.getOutbound());
		}
		// When nothing differs, an empty Bundle is returned, not null.
		return payload;
	}
}
