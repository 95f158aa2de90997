/*
 * Shows medication reminders as list rows and reports user actions through two RxJava subjects.
 * Custom reminders use a generic row layout and all others use the medication row layout. While a
 * row is attached to the window, its chronometer ticks and refreshes both the elapsed-time text
 * and the countdown text from the model. Tapping a row emits its reminder on onTimerToggle, and
 * tapping the name of a custom reminder emits it on onDescriptionChange. A row is marked activated
 * once its reminder period has run out.
 */
package com.lanritor.zalrovia.presentation.medtimer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.models.MedReminderModel;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TreatmentAdapter extends RecyclerView.Adapter<TreatmentAdapter.TreatmentHolder> {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    /**
     * View type keys that getItemViewType returns and onCreateViewHolder checks to pick between
     * the two layouts.
     */
    private int GENERIC_TYPE = 0;
    private int MED_TYPE = 1;
    private Context context;
    private List<MedReminderModel> treatments;
    /**
     * Hot subjects: a reminder is only delivered to observers that are already subscribed when the
     * row is tapped, and nothing is replayed to later subscribers.
     */
    private PublishSubject<MedReminderModel> descriptionSubject = PublishSubject.create();
    private PublishSubject<MedReminderModel> onTimerToggleSubject = PublishSubject.create();

    public PublishSubject<MedReminderModel> onDescriptionChange() {
        return descriptionSubject;
    }

    public PublishSubject<MedReminderModel> onTimerToggle() {
        return onTimerToggleSubject;
    }


    interface MedTimerClickedListener {
        void timerClicked(MedReminderModel reminder);
    }


    /**
     * Caches the row's child views so binding does not look them up again; the holder expects both
     * layouts to contain every one of these ids.
     */
    public static class TreatmentHolder extends RecyclerView.ViewHolder {
        View view;
        TextView drugTextView;
        TextView drugAmountTextView;
        TextView startTimeTextView;
        Chronometer timerChronometer;
        Chronometer countDown;

        public TreatmentHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            drugTextView = (TextView) itemView.findViewById(R.id.med_name);
            drugAmountTextView = (TextView) itemView.findViewById(R.id.med_amount);
            startTimeTextView = (TextView) itemView.findViewById(R.id.start_time);
            timerChronometer = (Chronometer) itemView.findViewById(R.id.timer);
            countDown = (Chronometer) itemView.findViewById(R.id.checkbox);

        }
    }

    public TreatmentAdapter(Context context) {
        this.context = context;
        treatments = new ArrayList<>();
    }


    /**
     * Keeps the list it is given rather than a copy and redraws every row, so any later change the
     * caller makes to that list shows up on the next bind.
     */
    public void setTreatments(List<MedReminderModel> data) {
        this.treatments = data;
        notifyDataSetChanged();

    }


    /**
     * Chooses the layout per position from the model's custom flag, so the same list mixes both
     * row kinds.
     */
    @Override
    public int getItemViewType(int position) {
        if (treatments.get(position).isCustom())
            return GENERIC_TYPE;
        else
            return MED_TYPE;
    }


    @Override
    public TreatmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == GENERIC_TYPE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.med_timer_row_generic, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.med_timer_row, parent, false);

        }
        return new TreatmentHolder(v);

    }


    @Override
    public void onBindViewHolder(TreatmentHolder holder, int position) {
        MedReminderModel treatment = treatments.get(position);
        holder.drugTextView.setText(treatment.getDescription());
        holder.drugAmountTextView.setText(treatment.getVolume());
        holder.startTimeTextView.setText(treatment.getStartTime());
        // Placeholder shown until the first chronometer tick replaces it with the model's
        // countdown text.
        holder.countDown.setText("--:--");

        // Every tick asks the model for fresh texts instead of using the chronometer's own count,
        // so the displayed times come from the reminder data.
        holder.timerChronometer.setOnChronometerTickListener(chronometer -> {
            chronometer.setText(treatment.getUpdatedTimeSince());
            holder.countDown.setText(treatment.getUpdatedTimer());
        });

        holder.view.setOnClickListener(view -> onTimerToggleSubject.onNext(treatments.get(position)));

        // Determine if this reminder is over
        long reminderEnd = treatment.getReminderTime() + treatment.getTimeStamp().getTime();
        // A reminder time of 0 never marks the row as over, even when the end time is already in
        // the past.
        holder.view.setActivated(reminderEnd < new Date().getTime() && treatment.getReminderTime() != 0L);

        // Only custom reminders let the user edit the description by tapping the name.
        if (treatments.get(position).isCustom()) {
            RxView.clicks(holder.drugTextView)
                    .subscribe(o -> descriptionSubject.onNext(treatments.get(position)));
        }


    }


    /**
     * The chronometer runs only while the row is on screen, so its ticks, and the text refreshes
     * they drive, stop for rows that have scrolled away.
     */
    @Override
    public void onViewAttachedToWindow(TreatmentHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.timerChronometer.start();

    }

    @Override
    public void onViewDetachedFromWindow(TreatmentHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.timerChronometer.stop();
    }

    @Override
    public int getItemCount() {
        return treatments.size();
    }
}
