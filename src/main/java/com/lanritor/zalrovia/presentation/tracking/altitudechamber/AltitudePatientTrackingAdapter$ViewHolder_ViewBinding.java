/*
 * Connects an AltitudePatientTrackingAdapter.ViewHolder to its row views. The constructor finds
 * the seat-number and oxygen-saturation TextViews in the source view and stores them in the
 * holder's fields, and it throws if either view is absent or of another type. unbind clears both
 * fields again.
 */
package com.lanritor.zalrovia.presentation.tracking.altitudechamber;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class AltitudePatientTrackingAdapter$ViewHolder_ViewBinding implements Unbinder {
	private AltitudePatientTrackingAdapter.ViewHolder target;

	@UiThread
	public AltitudePatientTrackingAdapter$ViewHolder_ViewBinding(AltitudePatientTrackingAdapter.ViewHolder target, View source) {
		this.target = target;

		target.seatNumber = Utils.findRequiredViewAsType(source, R.id.seat_number, "field 'seatNumber'", TextView.class);
		target.oxygenSaturation = Utils.findRequiredViewAsType(source, R.id.oxygen_saturation, "field 'oxygenSaturation'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AltitudePatientTrackingAdapter.ViewHolder target = this.target;
		// A second unbind throws, because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.seatNumber = null;
		target.oxygenSaturation = null;
	}
}
