package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMed;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved fast meds. A click selects a med; a long click offers to edit its description
 * or delete it. Results reach callers only through the three subjects.
 */
public class FastMedAdapter extends RecyclerView.Adapter<FastMedAdapter.ViewHolder> {

    private PublishSubject<DD1380SavedFastMed> selectedMedSubject = PublishSubject.create();

    private PublishSubject<DD1380SavedFastMed> removedMedSubject = PublishSubject.create();

    private PublishSubject<DD1380SavedFastMed> updatedMedSubject = PublishSubject.create();

    private List<DD1380SavedFastMed> meds = new ArrayList<>();

    private DD1380SavedFastMed selectedMed;

    private Context context;

    public FastMedAdapter(Context context) {
        this.context = context;
    }

    public Observable<DD1380SavedFastMed> selectedMed() {
        return selectedMedSubject;
    }

    public Observable<DD1380SavedFastMed> removedSavedMed() {
        return removedMedSubject;
    }

    public Observable<DD1380SavedFastMed> updatedSavedMed() {
        return updatedMedSubject;
    }

    public void setMeds(List<DD1380SavedFastMed> meds) {
        this.meds = meds;
        notifyDataSetChanged();
    }

    public void setSelectedMed(DD1380SavedFastMed med) {
        selectedMed = med;
        notifyDataSetChanged();
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        final ViewHolder holder = new ViewHolder(item);

        RxView.clicks(holder.itemView)
                .takeUntil(RxView.detaches(parent))
                .filter(aVoid -> holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                .map(aVoid -> meds.get(holder.getAdapterPosition()))
                .subscribe(selectedMedSubject::onNext);

        RxView.longClicks(holder.itemView)
                .takeUntil(RxView.detaches(parent))
                .filter(aVoid -> holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                .subscribe(aVoid -> promptEdit(meds.get(holder.getAdapterPosition())));

        return holder;
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        DD1380SavedFastMed med = meds.get(position);

        String text = med.getMedName() + " " + med.getDose() + " " + med.getUnit() + " " + med.getRoute();
        if (med.getDescription() != null && !med.getDescription().trim().isEmpty())
            text += " (" + med.getDescription().trim() + ")";
        holder.name.setText(text);

        if (selectedMed != null && med.getId().equals(selectedMed.getId())) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.holo_button_pressed));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.super_dark_gray));
        }
    }

    @Override public int getItemCount() {
        return meds.size();
    }

    private void promptEdit(DD1380SavedFastMed med) {
        new AlertDialog.Builder(context)
                .setTitle(med.getMedName())
                .setItems(new String[]{"Edit Description", "Delete"}, (dialog, which) -> {
                    if (which == 0) promptDescription(med);
                    else promptDelete(med);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void promptDescription(DD1380SavedFastMed med) {
        EditText editText = new EditText(context);
        editText.setSingleLine();
        editText.setText(med.getDescription());
        new AlertDialog.Builder(context)
                .setTitle("Description")
                .setView(editText)
                .setPositiveButton("SAVE", (dialog, which) -> {
                    med.setDescription(editText.getText().toString());
                    updatedMedSubject.onNext(med);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void promptDelete(DD1380SavedFastMed med) {
        new AlertDialog.Builder(context)
                .setTitle("Delete Fast Med")
                .setMessage("Are you sure you would like to delete " + med.getMedName() + "?")
                .setPositiveButton("Yes", (dialog, which) -> removedMedSubject.onNext(med))
                .setNegativeButton("No", null)
                .show();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
        }
    }
}
