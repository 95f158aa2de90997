/*
 * Feeds a RecyclerView with a mutable list of DD1380Event rows and turns taps on each row into
 * RxJava streams. Callers change the list through setEvents, addEvent, removeEventById,
 * setMessageInEvent and sortEvents, each of which redraws the whole list. Two public mode flags
 * pick which controls each row shows and what a tap on the time button means. Listeners are
 * attached once per holder in onCreateViewHolder and look up the row's event at click time, so
 * they follow later list and mode changes.
 */
package com.lanritor.zalrovia.infrastructure.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import zalrovia.batman.exportlibrary.Pair;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocumentEventAdapter extends RecyclerView.Adapter<DocumentEventAdapter.ViewHolder> {
	/**
	 * Hot subjects: subscribers only see clicks made after they subscribe.
	 */
	private PublishSubject<DD1380Event> timeSubject;
	private PublishSubject<DD1380Event> deleteSubject;
	private PublishSubject<Pair<DD1380Event, Boolean>> changeShowSubject;
	/**
	 * Carries the holder as well, so an editor can write the new text straight back with
	 * ViewHolder.setMessage.
	 */
	private PublishSubject<Pair<DD1380Event, ViewHolder>> editSubject;

	public boolean showHideButtonMode = false;
	public boolean showDeleteButtonMode = false;

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes whenever the list is reordered or
		// shortened.
		return position;
	}

	public DocumentEventAdapter() {
		this.timeSubject = PublishSubject.create();
		this.deleteSubject = PublishSubject.create();
		this.changeShowSubject = PublishSubject.create();
		this.editSubject = PublishSubject.create();
	}

	private List<DD1380Event> events = new ArrayList<>();

	public Observable<DD1380Event> time() {
		return this.timeSubject;
	}

	public Observable<DD1380Event> onDeleteButtonClicked() {
		return this.deleteSubject;
	}

	public Observable<Pair<DD1380Event, Boolean>> onChangeShow() {
		return this.changeShowSubject;
	}

	public Observable<Pair<DD1380Event, ViewHolder>> editEvent() {
		return this.editSubject;
	}

	public void setShowHideButtonMode(boolean showHideButtonMode) {
		this.showHideButtonMode = showHideButtonMode;
		// Rebinding every row is needed because checkbox and delete button visibility is only
		// applied in onBindViewHolder.
		notifyDataSetChanged();
	}

	public void setShowDeleteButtonMode(boolean showDeleteButtonMode) {
		this.showDeleteButtonMode = showDeleteButtonMode;
		notifyDataSetChanged();
	}

	public void removeEventById(String id) {
		DD1380Event currEvent = null;
		for (DD1380Event event : events) {
			// If several events share the id, the last match in the list is the one removed; no
			// match leaves the list and display untouched.
			if (event.getId().getUnique().equals(id)) {
				currEvent = event;
			}
		}

		if (currEvent != null) {
			events.remove(currEvent);
			notifyDataSetChanged();
		}
	}

	public void setMessageInEvent(String id, String message) {
		for (DD1380Event event : events) {
			if (event.getId().getUnique().equals(id)) {
				event.setMessage(message);
			}
		}
		// Every event with the id is updated, and the list redraws even if none matched.
		notifyDataSetChanged();
	}

	public void addEvent(DD1380Event event) {
		events.add(event);
		notifyDataSetChanged();
	}

	public void setEvents(List<DD1380Event> events) {
		// The list itself is kept, not copied, and later add, remove and sort calls change it in
		// place.
		this.events = events;
		notifyDataSetChanged();
	}

	@Override
	public DocumentEventAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.event_list_item, parent, false);

		DocumentEventAdapter.ViewHolder vh = new DocumentEventAdapter.ViewHolder(view);

		// getAdapterPosition is NO_POSITION while the holder is detached or its position is
		// pending; without the filter events.get(-1) would throw.
		RxView.clicks(vh.timeButton)
				.filter(x -> vh.getAdapterPosition() != RecyclerView.NO_POSITION)
				.map(x -> events.get(vh.getAdapterPosition()))
				.subscribe(event -> {
					// In hide mode a time tap flips the checkbox and reports the new state instead
					// of emitting on the time stream.
					if (showHideButtonMode) {
						vh.showTimeCheckBox.setChecked(!vh.showTimeCheckBox.isChecked());
						changeShowSubject.onNext(new Pair<>(event, vh.showTimeCheckBox.isChecked()));
					} else {
						this.timeSubject.onNext(event);
					}
				});

		RxView.longClicks(vh.timeButton)
				.filter(x -> vh.getAdapterPosition() != RecyclerView.NO_POSITION)
				.map(x -> events.get(vh.getAdapterPosition()))
				.subscribe(event -> editSubject.onNext(new Pair<>(event, vh)));

		RxView.longClicks(vh.eventMessage)
				.filter(x -> vh.getAdapterPosition() != RecyclerView.NO_POSITION)
				.map(x -> events.get(vh.getAdapterPosition()))
				.subscribe(event -> editSubject.onNext(new Pair<>(event, vh)));

		RxView.clicks(vh.deleteButton)
				.filter(x -> vh.getAdapterPosition() != RecyclerView.NO_POSITION)
				.map(x -> events.get(vh.getAdapterPosition()))
				.subscribe(event -> this.deleteSubject.onNext(event));

		// By the time this click fires the checkbox has already toggled itself, so isChecked is
		// the new value.
		RxView.clicks(vh.showTimeCheckBox)
				.filter(x -> vh.getAdapterPosition() != RecyclerView.NO_POSITION)
				.map(x -> events.get(vh.getAdapterPosition()))
				.subscribe(event -> this.changeShowSubject.onNext(new Pair<DD1380Event, Boolean>(event, vh.showTimeCheckBox.isChecked())));

		return vh;
	}

	@Override
	public void onBindViewHolder(DocumentEventAdapter.ViewHolder holder, int position) {
		DD1380Event currEvent = events.get(position);
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, HH:mm");
		// Hidden times show --:-- instead of the formatted month, day, hour and minute.
		holder.timeButton.setText(currEvent.getShowTime() ? sdf.format(currEvent.getTimestamp()) : "--:--");
		holder.eventMessage.setText(currEvent.getMessage());
		holder.showTimeCheckBox.setChecked(currEvent.getShowTime());
		holder.showTimeCheckBox.setVisibility(showHideButtonMode ? View.VISIBLE : View.GONE);
		holder.deleteButton.setVisibility(showDeleteButtonMode ? View.VISIBLE : View.GONE);
		holder.button_group.setVisibility(View.VISIBLE);
	}

	@Override
	public int getItemCount() {
		return this.events.size();
	}

	public void sortEvents() {
		// Relies on DD1380Event's natural ordering.
		Collections.sort(events);
		notifyDataSetChanged();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.timeButton)
		Button timeButton;
		@BindView(R.id.deleteButton)
		ImageButton deleteButton;
		@BindView(R.id.eventMessage)
		TextView eventMessage;
		@BindView(R.id.button_group)
		RelativeLayout button_group;
		@BindView(R.id.show_time_check_box)
		CheckBox showTimeCheckBox;

		public ViewHolder(View itemView) {
			super(itemView);
			// Fills the @BindView fields through DocumentEventAdapter$ViewHolder_ViewBinding.
			ButterKnife.bind(this, itemView);
		}

		public void setMessage(String message) {
			eventMessage.setText(message);
		}

	}
}
