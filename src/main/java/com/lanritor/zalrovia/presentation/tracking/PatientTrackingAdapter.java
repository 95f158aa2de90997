/*
 * Shows one row per tracked patient in a RecyclerView and turns taps on a row into streams of
 * patient ids. setPatients sorts the incoming models, diffs them against the current list and
 * replaces it. onBindViewHolder then fills each row from its model, using the show flags and the
 * condensed mode set beforehand to decide which fields appear and how they are labelled. Click
 * listeners push the row's patient id into one of several PublishSubjects, which callers read
 * through the Observable getters. The selected patient is kept both as an id and as an index, and
 * the id decides which row gets the highlight background.
 */
package com.lanritor.zalrovia.presentation.tracking;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalrovia.batman.dd1380library.id.PatientId;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PatientTrackingAdapter extends RecyclerView.Adapter<PatientTrackingAdapter.ViewHolder> {

    private final Context context;
    /**
     * A PublishSubject delivers only events sent after a subscription, so a tap made before anyone
     * subscribes to the matching getter is not seen by later subscribers.
     */
    private PublishSubject<PatientId> selectedPatientSubject = PublishSubject.create();
    private PublishSubject<PatientId> showTcccSubject = PublishSubject.create();
    private PublishSubject<PatientId> longSelectedPatientSubject = PublishSubject.create();
    private PublishSubject<PatientId> longSelectedNoticesSubject = PublishSubject.create();
    private PublishSubject<PatientId> selectedNameSubject = PublishSubject.create();
    private PublishSubject<PatientId> selectedTrendsSubject = PublishSubject.create();
    private PublishSubject<PatientId> selectedTradeOffSubject = PublishSubject.create();


    /**
     * These display flags are read on each bind. The setters below don't refresh existing rows, so
     * a change shows only once rows are bound again.
     */
    private boolean showHeartRate;
    private boolean showSpo2;
    private boolean showRespiration;
    private boolean showBloodPressure;
    private boolean showEtco2;
    private boolean showAlertRow;
    private boolean showTcccButton;
    private boolean showTrendsRow;
    private boolean showTradeOffRow;
    private boolean showActiveTime;
    private boolean showGeotagNotice;
    private boolean showGalleryNotice;
    private boolean showVitalNotice;
    private boolean showDocumentNotice;

    public void setShowHeartRate(boolean showHeartRate) {
        this.showHeartRate = showHeartRate;
    }

    public void setShowSpo2(boolean showSpo2) {
        this.showSpo2 = showSpo2;
    }

    public void setShowRespiration(boolean showRespiration) {
        this.showRespiration = showRespiration;
    }

    public void setShowBloodPressure(boolean showBloodPressure) {
        this.showBloodPressure = showBloodPressure;
    }


    public void setShowEtco2(boolean showEtco2) {
        this.showEtco2 = showEtco2;
    }

    public void setShowNoticesRow(boolean showAlertRow) {
        this.showAlertRow = showAlertRow;
    }

    public void setShowTcccButton(boolean showTcccButton) {
        this.showTcccButton = showTcccButton;
    }

    public void setShowTrendsRow(boolean showTrendsRow) {
        this.showTrendsRow = showTrendsRow;
    }

    public void setShowTradeOffRow(boolean showTradeOffRow) {
        this.showTradeOffRow = showTradeOffRow;
    }

    public void setShowActiveTime(boolean showActiveTime) {
        this.showActiveTime = showActiveTime;
    }

    public void setShowGeotagNotice(boolean showGeotagNotice) {
        this.showGeotagNotice = showGeotagNotice;
    }

    public void setShowGalleryNotice(boolean showGalleryNotice) {
        this.showGalleryNotice = showGalleryNotice;
    }

    public void setShowVitalNotice(boolean showVitalNotice) {
        this.showVitalNotice = showVitalNotice;
    }

    public void setShowDocumentNotice(boolean showDocumentNotice) {
        this.showDocumentNotice = showDocumentNotice;
    }

    /**
     * Chooses the row layout in onCreateViewHolder and adds short labels to vital texts on bind.
     * Holders that were already created keep the layout they were inflated with.
     */
    private boolean condensed;

    private List<PatientTrackingModel> patients;
    private PatientId selectedPatient;
    /**
     * A value of -1 means no patient is selected.
     */
    private int selectedPatientIndex = -1;

    public PatientTrackingAdapter(Context context) {
        this.context = context;
        patients = new ArrayList<>();
    }

    /**
     * The subjects are returned typed as Observable, so callers subscribe through these getters
     * while only this adapter's listeners emit.
     */
    public Observable<PatientId> selectedPatient() {
        return selectedPatientSubject;
    }

    public Observable<PatientId> showTccc() {
        return showTcccSubject;
    }

    public Observable<PatientId> longSelectedPatient() {
        return longSelectedPatientSubject;
    }

    public Observable<PatientId> longSelectedNotices() {
        return longSelectedNoticesSubject;
    }

    public Observable<PatientId> selectedName() {
        return selectedNameSubject;
    }

    public Observable<PatientId> selectedTrends() {
        return selectedTrendsSubject;
    }

    public Observable<PatientId> selectedHandOff() {
        return selectedTradeOffSubject;
    }


    /**
     * A null id resets the index to -1; otherwise the first position whose id equals it is stored.
     * The index reflects the list at call time, and setPatients does not recompute it.
     */
    public void setSelectedPatient(PatientId selectedPatient) {
        this.selectedPatient = selectedPatient;

        if (selectedPatient == null) {
            selectedPatientIndex = -1;
        } else {
            for (int i = 0; i < patients.size(); i++) {
                if (patients.get(i).getId().equals(selectedPatient)) {
                    selectedPatientIndex = i;
                    return;
                }
            }
        }
    }

    public int getSelectedPatientIndex() {
        return selectedPatientIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.patient_row, parent, false);
        // When condensed, patient_row_condensed is used; otherwise patient_row.
        if (condensed) {
            view = inflater.inflate(R.layout.patient_row_condensed, parent, false);
        } else {
            view = inflater.inflate(R.layout.patient_row, parent, false);
        }
        return new ViewHolder(view);
    }

    public void setCondensedMode(boolean setting) {
        condensed = setting;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        final PatientTrackingModel model = patients.get(position);

        // An empty payload list means a full bind, so listeners are attached for this row's model.
        // Partial rebinds that carry payloads keep the listeners from the last full bind.
        if (payloads != null && payloads.size() == 0) {
            setUpClicks(model, holder);
        }

        holder.name.setText(model.getName().getLocalName());

        // Set text fields
        holder.heartRate.setText((condensed ? "HR: " : "") + model.getVitals().getHr());
        holder.respiration.setText((condensed ? "RR: " : "") + model.getVitals().getResp());
        holder.oxygenSaturation.setText((condensed ? "O2: " : "") + model.getVitals().getSpo2());
        holder.bloodPressure.setText((condensed ? "BP: " : "") + model.getVitals().getBp());
        holder.etco2.setText((condensed ? "ET: " : "") + model.getVitals().getEtco2());
        holder.activeTime.setText(model.getActiveTime().getActiveTime());

        holder.heartRate.setVisibility(showHeartRate ? View.VISIBLE : View.GONE);
        holder.oxygenSaturation.setVisibility(showSpo2 ? View.VISIBLE : View.GONE);
        holder.respiration.setVisibility(showRespiration ? View.VISIBLE : View.GONE);
        holder.bloodPressure.setVisibility(showBloodPressure ? View.VISIBLE : View.GONE);
        holder.etco2.setVisibility(showEtco2 ? View.VISIBLE : View.GONE);
        holder.noticesIcon.setVisibility(showAlertRow ? View.VISIBLE : View.GONE);
        holder.trendsButton.setVisibility(showTrendsRow ? View.VISIBLE : View.GONE);
        // The gallery-notice check further down sets imagesIcon's visibility again, and that later
        // call decides its final state.
        holder.imagesIcon.setVisibility(showAlertRow ? View.VISIBLE : View.GONE);
        holder.tradeOffButton.setVisibility(showTradeOffRow ? View.VISIBLE : View.GONE);
        holder.activeTime.setVisibility(showActiveTime ? View.VISIBLE : View.GONE);
        holder.tcccButton.setVisibility(showTcccButton ? View.VISIBLE : View.GONE);

        if (model.getHasPictures()) {
            holder.imagesIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_photo_green_36dp));
        } else {
            holder.imagesIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_photo_gray_36dp));
        }

        if (model.getHasNewDocumentation()) {
            holder.newDocumentationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_document_green_36dp));
        } else {
            holder.newDocumentationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_document_gray_36dp));
        }

        if (!showGeotagNotice) {
            holder.gps.setVisibility(View.GONE);
        } else {
            holder.gps.setVisibility(View.VISIBLE);
        }
        if (!showGalleryNotice) {
            holder.imagesIcon.setVisibility(View.GONE);
        } else {
            holder.imagesIcon.setVisibility(View.VISIBLE);
        }
        if (!showVitalNotice) {
            holder.vitalsAgeIcon.setVisibility(View.GONE);
        } else {
            holder.vitalsAgeIcon.setVisibility(View.VISIBLE);
        }
        if (!showDocumentNotice) {
            holder.newDocumentationIcon.setVisibility(View.GONE);
        } else {
            holder.newDocumentationIcon.setVisibility(View.VISIBLE);
        }

        // The vital status picks the status icon: the gray drawable for NONE, green for NEW,
        // orange for OLD and red for REAL_OLD.
        switch (model.getVitalStatus()) {
            case NONE:
                holder.vitalsAgeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.patient_update_status_gray_64dp));
                break;
            case NEW:
                holder.vitalsAgeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.patient_update_status_green_64dp));
                break;
            case OLD:
                holder.vitalsAgeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.patient_update_status_orange_64dp));
                break;
            case REAL_OLD:
                holder.vitalsAgeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.patient_update_status_red_64dp));
                break;
        }

        // These calls must come after the texts are set above, because the helper reads the
        // current text and may append the sensor marker to it.
        setVitalTextColorWithKey(holder.heartRate, model.getAlert().isHr(), model.isLatestVitalsFromSensor());
        setVitalTextColorWithKey(holder.respiration, model.getAlert().isResp(), model.isLatestVitalsFromSensor());
        setVitalTextColorWithKey(holder.oxygenSaturation, model.getAlert().isSpo2(), model.isLatestVitalsFromSensor());
        setVitalTextColorWithKey(holder.bloodPressure, model.getAlert().isBps() || model.getAlert().isBpd(), model.isLatestVitalsFromSensor());
        setVitalTextColorWithKey(holder.etco2, model.getAlert().isEtco2() || model.getAlert().isEtco2(), model.isLatestVitalsFromSensor());

        // Floating patients get a fixed dark yellow background instead of the triage coloring.
        if (!model.getFloating()) {
            PatientTriageColorer.triageView(holder.itemView, context, model.getTriage().getTriage(), position);
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.dark_yellow));
        }
        holder.name.setTextColor(Color.WHITE);
        holder.activeTime.setTextColor(Color.WHITE);

        holder.name.setActivated(model.getOutbound());

        // This comes after the background is set, so the selected patient's highlight replaces the
        // triage or floating color.
        if (selectedPatient != null && selectedPatient.equals(model.getId())) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.highlighted_text_holo_light));
        }

        // Tagged patients get a green multiply filter on the GPS icon. Clearing the filter
        // otherwise matters because a recycled view keeps the filter from its previous patient.
        if (model.getGeoTag().isTagged()) {
            holder.gps.setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
        } else {
            holder.gps.setColorFilter(null);
        }
    }

    // Vitals not taken from a sensor are marked with an asterisk; alerting values are shown in red
    private void setVitalTextColorWithKey(TextView vitalFieldView, boolean isAlert, boolean isFromSensor) {
        // The missing check reads the text before the asterisk is added. For example, a non-sensor
        // alerting value "X" becomes "  X *" and stays white, while a non-sensor alerting value
        // "120" becomes "  120 *" and turns red.
        boolean isMissing = vitalFieldView.getText().toString().equals("X");
        if (!isFromSensor)
            vitalFieldView.setText("  " + vitalFieldView.getText() + " *");
        if (isAlert && !isMissing) {
            vitalFieldView.setTextColor(Color.RED);
        } else {
            vitalFieldView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Each listener captures this model, so it must be attached again whenever the row is bound to
     * a different patient. The full-bind path in onBindViewHolder does this.
     */
    public void setUpClicks(final PatientTrackingModel patient, ViewHolder holder) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPatientSubject.onNext(patient.getId());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longSelectedPatientSubject.onNext(patient.getId());
                return true;
            }
        });

        holder.tcccButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTcccSubject.onNext(patient.getId());
            }
        });

        // A tap on the name is handled by the name view's own listener, so it emits on the name
        // stream instead of the row-selection stream.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedNameSubject.onNext(patient.getId());
            }
        });

        holder.trendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTrendsSubject.onNext(patient.getId());
            }
        });

        holder.tradeOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTradeOffSubject.onNext(patient.getId());
            }
        });


        // Returning true consumes the long click.
        holder.noticesIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longSelectedNoticesSubject.onNext(patient.getId());
                return true;
            }
        });

        // A plain tap on the notices area emits the same selection event as tapping the row, while
        // a long press emits on the separate notices stream.
        holder.noticesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPatientSubject.onNext(patient.getId());
            }
        });
    }

    /**
     * Left empty because all binding happens in the payload version above.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        return patients.size();
    }

    /**
     * Sorts the caller's list in place by the models' natural order. The diff is then computed and
     * dispatched against the old list before the new items are copied in, so the diff's positions
     * match the list being replaced. notifyDataSetChanged afterwards rebinds every row.
     */
    public void setPatients(List<PatientTrackingModel> newPatients) {
        Collections.sort(newPatients);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new TrackedPatientViewDiffCallback(patients, newPatients));
        result.dispatchUpdatesTo(this);
        patients.clear();
        patients.addAll(newPatients);
        notifyDataSetChanged();
    }

    /**
     * Compares the ids' unique values rather than the ids themselves. The last matching position
     * wins, and 0 is returned when nothing matches, which is the same result as a match on the
     * first row.
     */
    public int getPositionForId(PatientId targetIdToFind) {
        int positionToReturn = 0;
        for (int i = 0; i < patients.size(); i++) {
            if (patients.get(i).getId().getUnique().equals(targetIdToFind.getUnique())) {
                positionToReturn = i;
            }
        }
        return positionToReturn;
    }

    private void setColors(ViewHolder holder, String color) {
        holder.name.setTextColor(Color.parseColor(color));
        holder.heartRate.setTextColor(Color.parseColor(color));
        holder.oxygenSaturation.setTextColor(Color.parseColor(color));
        holder.respiration.setTextColor(Color.parseColor(color));
        holder.bloodPressure.setTextColor(Color.parseColor(color));
        holder.etco2.setTextColor(Color.parseColor(color));
        holder.activeTime.setTextColor(Color.parseColor(color));
    }


    /**
     * Returns the position just before the first patient whose triage is 0 or -1, clamped to the
     * list. For triages 3, 2, 0, 1 the result is 1. A 0 at position 0 gives -1, which is clamped
     * to 0. No such patient gives the size, which is clamped to size - 1, and an empty list
     * therefore returns -1.
     */
    public int getLastGrayIndex() {
        Integer lastGreyIndex = patients.size();
        for (int i = 0; i < patients.size(); i++) {
            if (patients.get(i).getTriage().getTriage() == 0
                    || patients.get(i).getTriage().getTriage() == -1) {
                lastGreyIndex = i - 1;
                break;
            }

        }

        if (lastGreyIndex >= patients.size()) {
            return patients.size() - 1;
        } else if (lastGreyIndex < 0) {
            return 0;
        } else {
            return lastGreyIndex;
        }
    }

    /**
     * Ids equal positions, so they identify a slot rather than a patient and shift when the sorted
     * order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * PatientTrackingAdapter$ViewHolder_ViewBinding. That binding throws if the inflated row lacks
     * one of the ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gps_icon)
        public ImageView gps;

        @BindView(R.id.images_icon)
        public ImageView imagesIcon;

        @BindView(R.id.doc_edit_icon)
        public ImageView newDocumentationIcon;

        @BindView(R.id.patient_update_status)
        public ImageView vitalsAgeIcon;

        @BindView(com.lanritor.zalrovia.R.id.name)
        public TextView name;

        @BindView(R.id.pulse)
        public TextView heartRate;

        @BindView(R.id.oxygen_saturation)
        public TextView oxygenSaturation;

        @BindView(R.id.resp_rate)
        public TextView respiration;

        @BindView(R.id.active_time)
        public TextView activeTime;

        @BindView(R.id.blood_pressure)
        public TextView bloodPressure;

        @BindView(R.id.etco2)
        public TextView etco2;

        @BindView(R.id.notices_icons)
        public LinearLayout noticesIcon;

        @BindView(com.lanritor.zalrovia.R.id.tccc_icon)
        public TextView tcccButton;

        @BindView(com.lanritor.zalrovia.R.id.trends_icon)
        public Button trendsButton;

        @BindView(R.id.trade_off_icon)
        public Button tradeOffButton;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
