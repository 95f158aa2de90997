/*
 * Shows altitude-chamber patients as a grid of cells in two rows: positions before half the list
 * size form the top row, and the rest form the bottom row. Each cell's size is derived from the
 * parent height and the screen width. Binding labels each cell either as an IO slot, as a blank
 * spacer, or with its number from seatNumbers. Selections are exposed as three Observables backed
 * by PublishSubjects, through selectedPatient, longSelectedPatient and selectedTrends.
 */
package com.lanritor.zalrovia.presentation.tracking.altitudechamber;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingViewModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AltitudePatientTrackingAdapter extends RecyclerView.Adapter<AltitudePatientTrackingAdapter.ViewHolder> {
	private static final int BOTTOM_ROW_TYPE = 1;
	private static final int TOP_ROW_TYPE = 0;
	private final Context context;
	private List<PatientTrackingViewModel> patients;
	/**
	 * A PublishSubject delivers only items emitted after subscription, so an observer that
	 * subscribes late misses earlier selections.
	 */
	private PublishSubject<PatientTrackingViewModel> selectedPatientSubject = PublishSubject.create();
	private PublishSubject<PatientTrackingViewModel> longSelectedPatientSubject = PublishSubject.create();
	private PublishSubject<PatientTrackingViewModel> selectedTrendsSubject = PublishSubject.create();
	private PatientTrackingViewModel selectedPatient;
	/**
	 * Disposables keyed by string. setPatients empties both maps.
	 */
	private Map<String, Disposable> longSelectedPatientDisposableMap;
	private Map<String, Disposable> trendsSelectedDisposableMap;
	/**
	 * Read by adapter position in onBindViewHolder, so it needs an entry at every position that
	 * reaches the seat-number branch.
	 */
	private List<Integer> seatNumbers;

	public AltitudePatientTrackingAdapter(Context context) {
		this.context = context;
		patients = new ArrayList<>();
		longSelectedPatientDisposableMap = new HashMap<>();
		trendsSelectedDisposableMap = new HashMap<>();
		seatNumbers = new ArrayList<>();
	}

	public Observable<PatientTrackingViewModel> selectedPatient() {
		return selectedPatientSubject;
	}

	public Observable<PatientTrackingViewModel> longSelectedPatient() {
		return longSelectedPatientSubject;
	}

	public Observable<PatientTrackingViewModel> selectedTrends() {
		return selectedTrendsSubject;
	}

	public void setSelectedPatient(PatientTrackingViewModel selectedPatient) {
		this.selectedPatient = selectedPatient;
	}

	@Override
	public int getItemViewType(int position) {
		// Integer division. With 18 patients, positions 0–8 form the top row and 9–17 the bottom
		// row. With 17, positions 0–7 form the top row and 8–16 the bottom row.
		if (position < patients.size() / 2) {
			return TOP_ROW_TYPE;
		} else {
			return BOTTOM_ROW_TYPE;
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.altitude_patient_row, parent, false);
		// The cast relies on the RecyclerView using a GridLayoutManager. Another layout manager
		// yields different LayoutParams and a ClassCastException.
		GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
		// Screen width is read through the parent's context cast to Activity, so the list must sit
		// in an Activity context.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		// Division happens before multiplication: a parent height of 1000 gives 1000 / 5 = 200,
		// then 400. The parent must already be measured, or the height comes out as 0.
		layoutParams.height = parent.getMeasuredHeight() / 5 * 2;
		// Each cell gets the screen width divided by half the patient count. Example: 1080 / (18 /
		// 2) = 120. With fewer than 2 patients the divisor is taken as 1.
		layoutParams.width = width / Math.max(1, patients.size() / 2);
		// Top-row cells get a bottom margin of half their height, such as 200 for a 400-pixel
		// cell, which leaves a gap between the two rows.
		if (viewType == AltitudePatientTrackingAdapter.TOP_ROW_TYPE) {
			layoutParams.setMargins(0, 0, 0, (layoutParams.height) / 2);
		}
		view.setLayoutParams(layoutParams);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(AltitudePatientTrackingAdapter.ViewHolder holder, int position, List<Object> payloads) {
		PatientTrackingViewModel model = patients.get(position);
		// Holders are recycled, and an earlier bind may have shrunk the text. The size is
		// therefore reset, in pixels, on every bind.
		holder.seatNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultSeatTextSize);
		// Example with 18 patients: position 10 is a blank spacer, positions 0 and 1 show IO 1 and
		// IO 2, position 9 shows IO 3, and every other position shows its seat number. The spacer
		// also clears the oxygen text and returns early.
		if (position == patients.size() / 2 + 1) {
			holder.seatNumber.setText("");
			holder.oxygenSaturation.setText("");
			holder.seatNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			return;
		} else if (position == 0 || position == 1) {
			holder.seatNumber.setText(" IO " + (position + 1));
			holder.seatNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else if (position == patients.size() / 2) {
			holder.seatNumber.setText(" IO 3");
			holder.seatNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			// With more than 20 patients, two-digit seats are shrunk. setTextSize(float) uses
			// scaled pixels, unlike the pixel unit used for the reset above.
			holder.seatNumber.setText(" " + String.valueOf(seatNumbers.get(position)));
			if (patients.size() > 20 && seatNumbers.get(position) > 9) {
				holder.seatNumber.setTextSize(10f);
			}
		}
		if (payloads.isEmpty()) {
			return;
		}

		Bundle payload = (Bundle) payloads.get(0);
	}

	@Override
	public int getItemCount() {
		return patients.size();
	}

	/**
	 * RecyclerView calls the three-argument overload above, which does all of this adapter's
	 * binding.
	 */
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

	}

	/**
	 * The id is only the position, so it does not stay with a patient when the list order changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setPatients(List<PatientTrackingViewModel> newPatients) {
		//each time we clear the cache
		longSelectedPatientDisposableMap.clear();
		trendsSelectedDisposableMap.clear();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.seat_number)
		public TextView seatNumber;
		@BindView(R.id.oxygen_saturation)
		public TextView oxygenSaturation;
		/**
		 * Set from the layout's text size in pixels just after binding, and restored on every
		 * bind.
		 */
		public final float defaultSeatTextSize;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			defaultSeatTextSize = seatNumber.getTextSize();

		}
	}
}
