/*
 * Builds each platform card in code and wires every control on it to a PublishSubject, which the
 * screen reads through the matching accessor. Each card owns a nested TeamLeadPatientAdapter whose
 * selection events are relayed into this adapter's subjects. That adapter is recorded in
 * patientAdapters on the card's first bind. setPlatforms and setDeleteMode rebind every card. A
 * card's countdown reposts itself once a second while its platform has an out time. Renames
 * replace the platform in the local list and are then published. Drags reorder the nested list
 * during the gesture and publish one rank command when it ends.
 */
package com.lanritor.zalrovia.presentation.teamlead;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalrovia.batman.patientlibrary.PatientModel;

import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommand;
import com.lanritor.zalrovia.domain.models.PlatformModel;
import com.lanritor.zalrovia.presentation.tracking.TrackedPatientView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One card per CASEVAC platform, side by side: its name, IN and OUT, the "CASEVAC in..." time,
 * a delete button in delete mode, and its patients in rank order. A tap on the card puts the
 * selected patients on the platform; dragging a patient by its grip changes its rank.
 */
public class TeamLeadPlatformsAdapter extends RecyclerView.Adapter<TeamLeadPlatformsAdapter.ViewHolder> {

    /**
     * The width is converted through dp, so cards have the same physical width on any screen
     * density.
     */
    private static final int CARD_WIDTH_DP = 220;

    /**
     * The patient list of each bound card, so that selections and removals reach every platform.
     */
    public final List<TeamLeadPatientAdapter> patientAdapters = new ArrayList<>();

    /**
     * Subjects do not replay, so events raised before the screen subscribes are lost.
     */
    private final PublishSubject<TrackedPatientView> selectedPatientSubject = PublishSubject.create();
    private final PublishSubject<TrackedPatientView> longSelectedPatientSubject = PublishSubject.create();
    private final PublishSubject<PatientModel> patientSelectedSubject = PublishSubject.create();
    private final PublishSubject<PatientModel> patientDeselectedSubject = PublishSubject.create();
    /**
     * Carries one command per finished drag that changed a rank; the command is built in
     * RankCallback.clearView.
     */
    private final PublishSubject<UpdatePatientPlatformRankCommand> patientRankChangedSubject = PublishSubject.create();
    private final PublishSubject<PlatformModel> platformClickedSubject = PublishSubject.create();
    private final PublishSubject<PlatformModel> platformNameClickedSubject = PublishSubject.create();
    private final PublishSubject<PlatformModel> platformNameChangedSubject = PublishSubject.create();
    private final PublishSubject<PlatformModel> platformInClickedSubject = PublishSubject.create();
    private final PublishSubject<PlatformModel> platformOutClickedSubject = PublishSubject.create();
    private final PublishSubject<PlatformModel> deleteButtonClickedSubject = PublishSubject.create();
    private final PublishSubject<PlatformModel> timeToOutClickedSubject = PublishSubject.create();

    private final Context context;
    /**
     * The same list object is handed to every nested adapter on each bind.
     */
    private final List<PatientModel> selectedPatients;
    /**
     * setPlatforms replaces this reference without copying the list, and promptRename calls set on
     * it, so the list passed in must support set.
     */
    private List<PlatformModel> platforms = new ArrayList<>();
    private boolean deleteMode = false;

    public TeamLeadPlatformsAdapter(Context context, List<PatientModel> selectedPatients) {
        this.context = context;
        this.selectedPatients = selectedPatients;
    }

    public Observable<TrackedPatientView> selectedPatient() { return selectedPatientSubject; }

    public Observable<TrackedPatientView> longSelectedPatient() { return longSelectedPatientSubject; }

    public Observable<PatientModel> onPatientSelected() { return patientSelectedSubject; }

    public Observable<PatientModel> onPatientDeselected() { return patientDeselectedSubject; }

    public Observable<UpdatePatientPlatformRankCommand> onPatientRankChanged() { return patientRankChangedSubject; }

    public Observable<PlatformModel> onPlatformClicked() { return platformClickedSubject; }

    public Observable<PlatformModel> onPlatformNameClicked() { return platformNameClickedSubject; }

    public Observable<PlatformModel> onPlatformNameChanged() { return platformNameChangedSubject; }

    public Observable<PlatformModel> onPlatformInClicked() { return platformInClickedSubject; }

    public Observable<PlatformModel> onPlatformOutClicked() { return platformOutClickedSubject; }

    public Observable<PlatformModel> onDeleteButtonClicked() { return deleteButtonClickedSubject; }

    public Observable<PlatformModel> onTimeToOutClicked() { return timeToOutClickedSubject; }

    /**
     * Rebinds every card, which restarts each countdown and hands each nested adapter its
     * platform's patients again.
     */
    public void setPlatforms(List<PlatformModel> platforms) {
        this.platforms = platforms;
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    /**
     * Takes the patient off every platform card shown; the stored platforms are changed by the
     * caller.
     */
    public void removePatient(PatientModel patientModel) {
        // patientAdapters holds the nested adapter of every card bound so far, recycled ones
        // included, so the patient is taken off all of them.
        for (TeamLeadPatientAdapter patientAdapter : patientAdapters) {
            patientAdapter.removePatient(patientModel);
        }
    }

    /**
     * Asks each nested adapter to rebind its rows, while the cards themselves keep their current
     * bindings.
     */
    public void notifyPatientsChanged() {
        for (TeamLeadPatientAdapter patientAdapter : patientAdapters) {
            patientAdapter.notifyDataSetChanged();
        }
    }

    @Override public int getItemCount() {
        return platforms.size();
    }

    /**
     * Converts dp to pixels for this display and truncates the result; at density 2.0, dp(220)
     * gives 440.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        RecyclerView.LayoutParams cardParams = new RecyclerView.LayoutParams(dp(CARD_WIDTH_DP), ViewGroup.LayoutParams.MATCH_PARENT);
        cardParams.setMargins(dp(4), dp(4), dp(4), dp(4));
        card.setLayoutParams(cardParams);
        card.setBackgroundColor(Color.DKGRAY);
        card.setPadding(dp(4), dp(4), dp(4), dp(4));

        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        card.addView(name);

        LinearLayout statusRow = new LinearLayout(context);
        statusRow.setOrientation(LinearLayout.HORIZONTAL);
        Button inButton = new Button(context);
        inButton.setText("IN");
        Button outButton = new Button(context);
        outButton.setText("OUT");
        statusRow.addView(inButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        statusRow.addView(outButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        card.addView(statusRow);

        TextView timeToOut = new TextView(context);
        timeToOut.setTextColor(Color.WHITE);
        timeToOut.setGravity(Gravity.CENTER);
        timeToOut.setPadding(0, dp(4), 0, dp(4));
        card.addView(timeToOut);

        Button deleteButton = new Button(context);
        deleteButton.setText("DELETE");
        card.addView(deleteButton);

        RecyclerView patientsList = new RecyclerView(context);
        patientsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A height of 0 with weight 1 gives the list all the card height left after the name,
        // status row, time and delete button.
        card.addView(patientsList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        ViewHolder holder = new ViewHolder(card, name, inButton, outButton, timeToOut, deleteButton, patientsList);

        // Every listener reads holder.platform when clicked, so a recycled card reports the
        // platform it was last bound to.
        card.setOnClickListener(v -> platformClickedSubject.onNext(holder.platform));
        name.setOnClickListener(v -> platformNameClickedSubject.onNext(holder.platform));
        // Returning true consumes the long press, so the name's short-click listener does not also
        // fire.
        name.setOnLongClickListener(v -> {
            promptRename(holder.platform);
            return true;
        });
        inButton.setOnClickListener(v -> platformInClickedSubject.onNext(holder.platform));
        outButton.setOnClickListener(v -> platformOutClickedSubject.onNext(holder.platform));
        timeToOut.setOnClickListener(v -> timeToOutClickedSubject.onNext(holder.platform));
        deleteButton.setOnClickListener(v -> deleteButtonClickedSubject.onNext(holder.platform));

        // One nested adapter per card, kept across rebinds. Its events are forwarded, so the
        // screen gets the selections from every card through one stream each.
        TeamLeadPatientAdapter patientAdapter = new TeamLeadPatientAdapter(context);
        holder.patientAdapter = patientAdapter;
        patientAdapter.onPatientSelected().subscribe(patientSelectedSubject::onNext);
        patientAdapter.onPatientDeselected().subscribe(patientDeselectedSubject::onNext);
        patientAdapter.selectedPatient().subscribe(selectedPatientSubject::onNext);
        patientsList.setAdapter(patientAdapter);

        // Long-press dragging is off in RankCallback, so a drag starts only when the nested
        // adapter calls startDrag. stopDrag does nothing because clearView reports the result.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new RankCallback(holder));
        touchHelper.attachToRecyclerView(patientsList);
        patientAdapter.setDragListener(new TeamLeadPatientAdapter.OnStartDragListener() {
            @Override public void startDrag(TeamLeadPatientAdapter.ViewHolder patientHolder) {
                touchHelper.startDrag(patientHolder);
            }

            @Override public void stopDrag(TeamLeadPatientAdapter.ViewHolder patientHolder) {
            }
        });

        return holder;
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        PlatformModel platform = platforms.get(position);
        holder.platform = platform;
        holder.name.setText(platform.getName());

        // Any value other than "OUT", null included, shows as IN: a green IN button and a grey OUT
        // button.
        boolean isOut = "OUT".equals(platform.getInOrOut());
        holder.inButton.setBackgroundColor(isOut ? Color.GRAY : Color.parseColor("#2E7D32"));
        holder.outButton.setBackgroundColor(isOut ? Color.parseColor("#C62828") : Color.GRAY);
        holder.deleteButton.setVisibility(deleteMode ? View.VISIBLE : View.GONE);

        // Removes the countdown posted for the card's earlier platform, so one card never runs two
        // chains. run then draws the text at once and reposts it if needed.
        holder.timeToOut.removeCallbacks(holder.timeUpdater);
        holder.timeUpdater.run();

        // A holder's nested adapter is added on its first bind only, not again on later rebinds.
        if (!patientAdapters.contains(holder.patientAdapter)) {
            patientAdapters.add(holder.patientAdapter);
        }
        holder.patientAdapter.setPatients(platform.getPatients(), selectedPatients);
    }

    /**
     * "CASEVAC in m:ss" counting down to the platform's out time, refreshed every second; "CASEVAC
     * in..." when no time is set, and "CASEVAC now" once it has passed.
     */
    private static String timeToOutText(long outTime) {
        // -1 marks a platform with no out time; timeUpdater stops reposting for it.
        if (outTime == -1L) return "CASEVAC in...";
        long remaining = outTime - new Date().getTime();
        if (remaining <= 0) return "CASEVAC now";
        // The divisions floor the value: 125 400 ms left gives 125 s, shown as "CASEVAC in 2:05".
        // Minutes are not capped, so 3 700 s shows as "61:40".
        long seconds = remaining / 1000;
        return String.format("CASEVAC in %d:%02d", seconds / 60, seconds % 60);
    }

    private void promptRename(PlatformModel platform) {
        EditText input = new EditText(context);
        input.setSingleLine();
        input.setText(platform.getName());
        new AlertDialog.Builder(context)
                .setTitle("Rename Platform")
                .setView(input)
                .setPositiveButton("OK", (dialog, which) -> {
                    // Keeps the old model's id, status, patients and out time; only the name comes
                    // from the field.
                    PlatformModel renamed = new PlatformModel(platform.getId(), input.getText().toString(), platform.getInOrOut(),
                            platform.getPatients(), platform.getOutTime());
                    // The card and the model it hands to IN and OUT take the new name at once.
                    int position = platforms.indexOf(platform);
                    // indexOf finds the platform only while the current list still holds an equal
                    // model. If setPlatforms replaced the list while the dialog was open, nothing
                    // is written, but the rename is still published.
                    if (position != -1) platforms.set(position, renamed);
                    notifyDataSetChanged();
                    platformNameChangedSubject.onNext(renamed);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Moves a patient within its platform while dragged, and reports the rank change when it is
     * dropped (ranks count from 0).
     */
    private class RankCallback extends ItemTouchHelper.SimpleCallback {
        private final ViewHolder holder;
        /**
         * -1 means the current drag has not moved yet. fromRank keeps the position where the drag
         * began, while toRank follows each step.
         */
        private int fromRank = -1;
        private int toRank = -1;

        RankCallback(ViewHolder holder) {
            // Only up and down drags are allowed; 0 turns swiping off, so onSwiped has nothing to
            // do.
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            this.holder = holder;
        }

        @Override public boolean isLongPressDragEnabled() {
            return false;
        }

        /**
         * Called for each step the dragged row takes, and swapping neighbours one step at a time
         * shifts the rows in between. Dragging from 0 to 2 gives swaps (0,1) then (1,2), ending
         * with fromRank 0 and toRank 2.
         */
        @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            int fromPosition = from.getAdapterPosition();
            int toPosition = to.getAdapterPosition();
            if (fromRank == -1) fromRank = fromPosition;
            toRank = toPosition;
            Collections.swap(holder.patientAdapter.getPatients(), fromPosition, toPosition);
            holder.patientAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        /**
         * Runs when the row is released. A drag that never moved, or that returned to its start,
         * publishes nothing.
         */
        @Override public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (fromRank != -1 && toRank != -1 && fromRank != toRank) {
                // After the step-by-step swaps, the dragged patient sits at toRank.
                PatientModel patient = holder.patientAdapter.getPatients().get(toRank);
                patientRankChangedSubject.onNext(new UpdatePatientPlatformRankCommand(holder.platform, patient, fromRank, toRank));
                holder.patientAdapter.notifyDataSetChanged();
            }
            fromRank = -1;
            toRank = -1;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final Button inButton;
        final Button outButton;
        final TextView timeToOut;
        final Button deleteButton;
        final RecyclerView patientsList;
        TeamLeadPatientAdapter patientAdapter;
        /**
         * The platform bound last, read by every click listener and by timeUpdater.
         */
        PlatformModel platform;

        /**
         * Reads platform on each run, so after a rebind the same runnable shows the new platform's
         * time. Before the first bind, platform is null and nothing is drawn.
         */
        final Runnable timeUpdater = new Runnable() {
            @Override public void run() {
                if (platform == null) return;
                timeToOut.setText(timeToOutText(platform.getOutTime()));
                // Once the time has passed, the text keeps showing "CASEVAC now" each second until
                // the card is rebound to a platform with no out time.
                if (platform.getOutTime() != -1L) timeToOut.postDelayed(this, 1000);
            }
        };

        ViewHolder(LinearLayout card, TextView name, Button inButton, Button outButton, TextView timeToOut,
                   Button deleteButton, RecyclerView patientsList) {
            super(card);
            this.name = name;
            this.inButton = inButton;
            this.outButton = outButton;
            this.timeToOut = timeToOut;
            this.deleteButton = deleteButton;
            this.patientsList = patientsList;
        }
    }
}
