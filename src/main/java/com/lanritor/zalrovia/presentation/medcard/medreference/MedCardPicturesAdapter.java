/*
 * A RecyclerView adapter that lists picture names without their extensions and highlights one
 * selected name. It filters the rows case-insensitively by a remembered query and publishes taps
 * and long presses as streams of full names. pictureNames holds the full list, and filteredNames
 * is the list the rows show. filteredNames is rebuilt on each setPictureNames or filterData call.
 * selectedPicture is compared at bind time to choose each row's background.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class MedCardPicturesAdapter extends RecyclerView.Adapter<MedCardPicturesAdapter.ViewHolder> {

    /**
     * PublishSubjects keep no value, so only observers subscribed at the moment of a tap receive
     * it.
     */
    private PublishSubject<String> selectedPictureSubject = PublishSubject.create();
    private PublishSubject<String> longSelectedPictureSubject = PublishSubject.create();
    private List<String> pictureNames = new ArrayList<>();
    private List<String> filteredNames = new ArrayList<>(pictureNames);
    private Context context;
    /**
     * Null until the first filterData call, then stored lowercased so it can be reapplied when the
     * list is replaced.
     */
    private String lastQuery;
    private String selectedPicture;

    public MedCardPicturesAdapter(Context context) {
        this.context = context;
    }

    public Observable<String> selectedPicture() {
        return selectedPictureSubject;
    }

    public Observable<String> onLongSelectedPicture() {
        return longSelectedPictureSubject;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pictures_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = filteredNames.get(position);
        // Only the part before the last dot is shown, so "leg.front.jpg" shows "leg.front" and
        // ".jpg" shows an empty row label.
        if (item.contains(".")) {
            holder.pictureNameText.setText(item.substring(0, item.lastIndexOf(".")));
        } else {
            holder.pictureNameText.setText(item);
        }

        // Compares full names including the extension; every other row is reset to transparent
        // because rows are reused.
        if (item.equals(selectedPicture)) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.glass_blue));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        // A tap records the selection before emitting it. notifyDataSetChanged rebinds every row
        // so the highlight moves.
        RxView.clicks(holder.itemView).subscribe(o -> {
            selectedPicture = item;
            selectedPictureSubject.onNext(item);
            notifyDataSetChanged();
        });

        // A long press also becomes the selection, so that row is highlighted while its action
        // mode is open.
        RxView.longClicks(holder.itemView).subscribe(o -> {
            selectedPicture = item;
            longSelectedPictureSubject.onNext(item);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return filteredNames.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }


    /**
     * Does not notify the adapter, so the highlight appears on the next rebind.
     */
    public void setSelectedPicture(String picture) {
        this.selectedPicture = picture;
    }

    public void setPictureNames(List<String> pictureNames) {
        this.pictureNames = pictureNames;
        // A remembered query is applied to the new list. For example, query "arm" keeps only names
        // containing "arm".
        if (lastQuery != null) {
            filterData(lastQuery);
        } else {
            filteredNames = new ArrayList<>(this.pictureNames);
        }
        notifyDataSetChanged();
    }

    public void filterData(String newText) {
        // newText must not be null. Lowercasing both sides makes "ARM" match "left_arm.png".
        newText = newText.toLowerCase();
        lastQuery = newText;
        // An empty query restores a copy of the full list.
        if (newText.isEmpty()) {
            filteredNames = new ArrayList<>(pictureNames);
        } else {
            filteredNames = new ArrayList<>();
            for (String name : pictureNames) {
                if (name.toLowerCase().contains(newText)) {
                    filteredNames.add(name);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Custom ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(android.R.id.text1)
        TextView pictureNameText;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
