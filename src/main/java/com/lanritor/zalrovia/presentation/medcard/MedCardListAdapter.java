/*
 * Shows med cards as buttons in a RecyclerView in one of two modes. In normal mode only cards
 * whose show-button flag is set appear. In show/hide mode every card appears with a checkbox, and
 * custom cards also get a delete button. Clicks on a card's button or checkbox are sent to one
 * subject and delete clicks to another, so callers subscribe to selectedMedCard and
 * onDeleteMedCard rather than to the views. setMedcards disposes the earlier click subscriptions
 * and rebuilds the shown subset, while getItemCount and onBindViewHolder pick the full list or the
 * subset by mode.
 */
package com.lanritor.zalrovia.presentation.medcard;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedCardListAdapter extends RecyclerView.Adapter<MedCardListAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.med_card_button)
        Button button;

        @BindView(R.id.showButtonCB)
        CheckBox showButtonCheckBox;

        @BindView(R.id.deleteButton)
        ImageButton deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * False is normal mode, where only flagged cards are counted and bound.
     */
    private boolean showHideButtonMode = false;

    private PublishSubject<MedCardModel> selectedMedCardSubject = PublishSubject.create();
    public Observable<MedCardModel> selectedMedCard() {
        return selectedMedCardSubject;
    }

    private PublishSubject<MedCardModel> deleteMedCardSubject = PublishSubject.create();
    public Observable<MedCardModel> onDeleteMedCard() {
        return deleteMedCardSubject;
    }


    private List<MedCardModel> medcards = new ArrayList<>();

    /**
     * The cards of medcards with isShowButton true, in the same order; it is read only while
     * showHideButtonMode is false.
     */
    private List<MedCardModel> shownMedCards = new ArrayList<> ();

    /**
     * Click subscriptions keyed by card id, so binding a card again replaces its entry and
     * setMedcards can dispose them all.
     */
    private Map<String, Disposable> buttonDisposableMap = new HashMap<>();
    private Map<String, Disposable> deleteDisposableMap = new HashMap<>();


    /**
     * Turning the mode on leaves the subset as it is; turning it off rebuilds the subset from each
     * card's current flag.
     */
    public void setShowHideButtonMode(boolean showHideButtonMode) {
        this.showHideButtonMode = showHideButtonMode;

        if (!showHideButtonMode) {
            shownMedCards.clear();

            for (MedCardModel medCard : medcards) {
                if (medCard.isShowButton()) {
                    shownMedCards.add(medCard);
                }
            }
        }

    }

    public boolean getShowHideButtonMode() {
        return showHideButtonMode;
    }

    @Override
    public MedCardListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.med_card_layout, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MedCardModel medCard = medcards.get(position);

        if (!showHideButtonMode) {
            // In normal mode the position indexes the subset: with cards A, B, C where only C is
            // flagged, position 0 binds C.
            medCard = shownMedCards.get(position);
        }

        // the lambdas below need an effectively final reference
        final MedCardModel boundCard = medCard;

        // remove the old observables
        if (buttonDisposableMap.containsKey(medCard.getId())) {
            buttonDisposableMap.remove(medCard.getId());
        }

        // Button and checkbox clicks are merged, so either one emits the bound card on
        // selectedMedCard.
        buttonDisposableMap.put(medCard.getId(), io.reactivex.Observable.merge(RxView.clicks(holder.button), RxView.clicks(holder.showButtonCheckBox)).map(o -> boundCard).subscribe(selectedMedCardSubject::onNext));


        // remove the old observables
        if (deleteDisposableMap.containsKey(medCard.getId())) {
            deleteDisposableMap.remove(medCard.getId());
        }

        deleteDisposableMap.put(medCard.getId(), RxView.clicks(holder.deleteButton).map(o -> boundCard).subscribe(deleteMedCardSubject::onNext));

        if (showHideButtonMode) {
            holder.showButtonCheckBox.setVisibility(View.VISIBLE);

            // The delete button shows only for custom cards, and only in show/hide mode.
            if (medCard.getType().equals(MedCardType.CUSTOM)) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }


            // The checkbox is set on every bind because holders are recycled and may still show
            // another card's state.
            holder.showButtonCheckBox.setChecked(medCard.isShowButton());

        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.showButtonCheckBox.setVisibility(View.GONE);
        }

        holder.button.setText(medCard.getName());
    }


    @Override
    public int getItemCount() {
        // For example, with 5 cards of which 2 are flagged, this returns 2 in normal mode and 5 in
        // show/hide mode.
        List<MedCardModel> cards = shownMedCards;

        if (showHideButtonMode) {
            cards = medcards;
        }

        return cards.size();
    }

    public void setMedcards(List<MedCardModel> medcards) {

        // Disposing first stops views of the old list from still emitting cards after the list is
        // replaced.
        for (Disposable disposable : buttonDisposableMap.values()) {
            disposable.dispose();
        }
        for (Disposable disposable : deleteDisposableMap.values()) {
            disposable.dispose();
        }
        buttonDisposableMap.clear();
        deleteDisposableMap.clear();

        this.medcards = medcards;

        shownMedCards.clear();

        // The subset is rebuilt whatever the mode, so it matches the new list when normal mode is
        // used.
        for (MedCardModel medCardModel : medcards) {
            if (medCardModel.isShowButton()) {
                shownMedCards.add(medCardModel);
            }
        }


    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not tied to any card.
        return position;
    }
}
