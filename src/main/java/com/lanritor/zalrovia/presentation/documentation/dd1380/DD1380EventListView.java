/*
 * Shows the events of one patient's DD1380 document in a list and lets the user create, edit,
 * retime, show or hide, and delete them through dialogs. On attach, initialize injects
 * dependencies, loads the document to learn its id, and merges the adapter's time, show, edit and
 * delete streams with newEventSubject into one pipeline. Each signal from that pipeline re-queries
 * the document's events and redraws the list. Each change is built as a command, run through
 * editDD1380CommandHandler and, once that emits, through sendDD1380CommandHandler. A second
 * subscription reloads the list when a network notification names the current document, and
 * onDetach disposes both stored subscriptions.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.Toast;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;
import zalrovia.batman.dd1380library.id.DD1380DocumentEventId;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.PatientId;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import camera.batman.dd1380commandslibrary.command.AddCustomEventCommand;
import camera.batman.dd1380commandslibrary.command.EditCustomEventCommand;
import camera.batman.dd1380commandslibrary.command.RemoveCustomEventCommand;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.AddDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.RemoveDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380EventsForDocQuery;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380EventsForDocQueryHandler;
import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.infrastructure.share.DocumentEventAdapter;
import com.lanritor.zalrovia.presentation.DependencyKt;
import zalrovia.batman.exportlibrary.Pair;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.misc.Dialogs;
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.SensorConfigurationViewKt;
import com.bluelinelabs.conductor.Controller;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class DD1380EventListView extends Controller {
    private static final String DOCUMENT_ID_KEY = "document_id_key";
    /**
     * The injected handlers stay null until initialize runs the component's inject, so anything
     * that uses them must run after onAttach.
     */
    @Inject
    GetDD1380DocumentQueryHandler documentQueryHandler;
    @Inject
    GetDD1380EventsForDocQueryHandler getDD1380EventsForDocQueryHandler;
    @Inject
    EditDD1380CommandHandler editDD1380CommandHandler;
    @Inject
    AddDD1380EventCommandHandler addDD1380EventCommandHandler;
    @Inject
    RemoveDD1380EventCommandHandler removeDD1380EventCommandHandler;
    @Inject
    UpdateDD1380EventCommandHandler updateDD1380EventCommandHandler;
    @Inject
    IdService idService;
    @Inject
    SendDD1380CommandHandler sendDD1380CommandHandler;
    @Inject
    SchedulerProvider schedulerProvider;
    /**
     * Bound by ButterKnife in onCreateView; initialize relies on these views, which holds because
     * Conductor creates the view before attaching it.
     */
    @BindView(R.id.eventList)
    RecyclerView recyclerView;
    @BindView(R.id.new_event_button)
    ImageButton newEventButton;
    /**
     * A new adapter is made on every attach, and the click handlers read its mode flags directly,
     * so they assume initialize has already run.
     */
    private DocumentEventAdapter adapter;
    /**
     * Replaced by the id of the document returned from the query in initialize; commands and event
     * queries issued before that emission carry this initial id.
     */
    private DD1380DocumentId documentId = new DD1380DocumentId("",
            new Date(),
            0);
    /**
     * Emits true once a new event's edit command succeeds; it is one of the merged sources, so its
     * emission makes the list reload.
     */
    private PublishSubject<Boolean> newEventSubject = PublishSubject.create();
    private PublishSubject<String> eventToDelete = PublishSubject.create();

    private Disposable notificationDisp;
    private Disposable eventsDisp;

    private final String patientId;
    /**
     * Starts at construction time, so the first network toast needs more than 10000 ms to have
     * passed since this controller was created.
     */
    private Date lastToastTime = new Date();


    /**
     * Only the unique string of the PatientId stored in the bundle is kept; if the bundle lacks
     * that entry, getSerializable gives null and the getUnique call throws NullPointerException.
     */
    public DD1380EventListView(Bundle bundle) {
        this.patientId = ((PatientId)bundle.getSerializable(SensorConfigurationViewKt.getPATIENT_ID_ARGS())).getUnique();
    }

    /**
     * Exposes the subject as a plain Observable so it can be merged with the adapter streams in
     * initialize.
     */
    private Observable<Boolean> onNewEvent() {
        return newEventSubject;
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // attachToRoot is false so the container only supplies layout parameters and Conductor
        // itself adds the returned view.
        View view = inflater.inflate(R.layout.fragment_tccc_card_events, container, false);
        ButterKnife.bind(this, view);
        return view;
    }




    @OnClick(R.id.show_hide_button)
    void clickShowHideButton() {
        // Flips the adapter's current show/hide mode, reading the flag straight from the adapter's
        // field.
        adapter.setShowHideButtonMode(!adapter.showHideButtonMode);
    }

    @OnClick(R.id.show_delete_button)
    void clickDeleteButton() {
        // Flips the adapter's delete-button mode the same way as the show/hide toggle.
        adapter.setShowDeleteButtonMode(!adapter.showDeleteButtonMode);
    }

    @Override
    public void onAttach(@NonNull View view) {
        super.onAttach(view);
        // initialize runs on every attach, so injection, adapter, bindings and subscriptions are
        // rebuilt each time the view is attached again.
        initialize();
    }

    @Override
    public void onDetach(@NonNull View view) {
        // The network-notification and event-reload subscriptions are disposed here.
        super.onDetach(view);
        if (eventsDisp != null && !eventsDisp.isDisposed()) {
            eventsDisp.dispose();
        }
        if (notificationDisp != null && !notificationDisp.isDisposed()) {
            notificationDisp.dispose();
        }
    }

    /**
     * Each time tap opens a date-time dialog seeded with the event's timestamp; the chosen date is
     * written into the same event object, the edit command is sent, the adapter re-sorts, and true
     * is emitted to trigger a reload. Because flatMap is used, several pending dialogs can each
     * emit independently.
     */
    private Observable<Boolean> onUpdateTime() {
        return adapter
                .time()
                .flatMap(item -> Dialogs
                        .showSelectDateTime(getActivity(), item.getTimestamp())
                        .flatMap(date -> {
                            item.setTimestamp(date);
                            return Observable.just(item);
                        })
                )
                .doOnNext(event -> updateEvent(event))
                .doOnNext(event -> adapter.sortEvents())
                .map(event -> true);
    }

    /**
     * item1 is the event and item2 the new show flag; the flag is set on the event in place before
     * the edit command is sent, then true signals a reload.
     */
    private Observable<Boolean> onUpdateShowTime() {
        return adapter.onChangeShow()
                .doOnNext(
                        pair -> {
                            pair.item1.setShowTime(pair.item2);
                            updateEvent(pair.item1);
                        }
                )
                .map(pair -> true);
    }

    /**
     * promptEditEvent emits a pair whose boolean says which button was chosen: true sends remove
     * commands for the event, false sends edit commands for the rebuilt event. Cancel emits
     * nothing, so no reload follows.
     */
    private Observable<Boolean> onEditEvent() {
        return adapter.editEvent()
                .flatMap(pair -> promptEditEvent(pair))
                .doOnNext(pair -> {
                    DD1380Event event = pair.item1;
                    if (pair.item2) {
                        deleteEvent(event);
                    } else {
                        updateEvent(event);
                    }
                })
                .map(pair -> true);
    }

    /**
     * promptDeleteEvent emits only when the user confirms, so a cancelled deletion produces no
     * command and no reload.
     */
    private Observable<Boolean> onDeleteEvent() {
        return adapter.onDeleteButtonClicked()
                .flatMap(event -> promptDeleteEvent(event))
                .doOnNext(event -> deleteEvent(event))
                .map(event -> true);
    }

    private void deleteEvent(DD1380Event eventToDelete) {
        // The command carries the event's unique id, the current documentId and the current time;
        // the caller does not wait for it, and errors are only printed.
        RemoveCustomEventCommand command = new RemoveCustomEventCommand(eventToDelete.getId().getUnique(),
                                                                    documentId,
                                                                    new Date());
        editDD1380CommandHandler.execute(command)
                                .flatMap(aBoolean -> sendDD1380CommandHandler.execute(command))
                                .subscribe(aBoolean -> { }, Throwable::printStackTrace);
    }

    private void updateEvent(DD1380Event event) {
        // The timestamp travels as epoch milliseconds; message and show flag are taken from the
        // event as it stands after any in-place change by the caller.
        EditCustomEventCommand command = new EditCustomEventCommand(event.getId().getUnique(),
                                                                    event.getTimestamp().getTime(),
                                                                    event.getMessage(),
                                                                    event.getShowTime(),
                                                                    documentId,
                                                                    new Date());
        editDD1380CommandHandler.execute(command)
                                .flatMap(aBoolean -> sendDD1380CommandHandler.execute(command))
                                .subscribe(aBoolean -> { }, Throwable::printStackTrace);
    }

    private void initialize() {
        // Builds the DD1380 component from the application component and the parent controller's
        // router, so this controller must be hosted under a parent controller or
        // getParentController returns null here.
        DependencyKt.createDD1380Component(((ZalroviaApplication) getActivity().getApplication()).getApplicationComponent(),
                                           getParentController().getRouter())
                    .inject(this);
        adapter = new DocumentEventAdapter();

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Each tap on the new-event button opens the creation dialog.
        RxView.clicks(newEventButton).subscribe(o -> promptNewEvent());

        // The patient id is rebuilt from the stored unique string with the current date and 0;
        // when the document arrives, documentId is set first so later commands and reloads target
        // it, then the events are shown and the list scrolls to the last row.
        documentQueryHandler
                .query(new GetDD1380DocumentQuery(new PatientId(patientId, new Date(), 0)))
                .subscribe(doc -> {
                    documentId = doc.getId();
                    updateEvents(doc.getEvents().getEvents());
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                });
        
        // Every source emits true after a change; each emission triggers a fresh events query
        // using documentId as it is at that moment. For example, saving an edit makes onEditEvent
        // emit, the query runs, and updateEvents redraws the sorted list.
        eventsDisp = Observable.merge(Arrays.asList(onUpdateTime(),
                                       onUpdateShowTime(),
                                       onEditEvent(),
                                       onDeleteEvent(),
                                       onNewEvent()))
                  .flatMap(aBoolean -> getDD1380EventsForDocQueryHandler
                          .query(new GetDD1380EventsForDocQuery(documentId.getUnique()))
                          .toObservable())
                  .subscribe(events -> {
                      updateEvents(events);
                  });

        // Only DocUpdatedFromNetworkNotification instances whose document id equals the current
        // documentId pass both filters; results are observed on the main thread because
        // updateEvents touches the adapter and the toast needs the UI thread.
        notificationDisp = NotificationPublisherKt.getOnNotificationPublished()
                                                  .filter(notification -> notification instanceof DocUpdatedFromNetworkNotification)
                                                  .filter(notification -> ((DocUpdatedFromNetworkNotification) notification).getDocId()
                                                                                                                            .equals(documentId))
                                                  .flatMap(notification -> getDD1380EventsForDocQueryHandler
                                                          .query(new GetDD1380EventsForDocQuery(documentId.getUnique()))
                                                          .toObservable())
                                                  .observeOn(AndroidSchedulers.mainThread())
                                                  .subscribeOn(AndroidSchedulers.mainThread())
                                                  .subscribe(events -> {
                                                      updateEvents(events);
                                                      // Show the network update toast at most once every 10 seconds
                                                      if (new Date().getTime() - lastToastTime.getTime() > 10000) {
                                                          Toast.makeText(getActivity(), "Documentation updated from network.", Toast.LENGTH_SHORT)
                                                               .show();
                                                          // The timer is reset only when a toast is actually
                                                          // shown, so updates arriving inside the window
                                                          // refresh the list silently.
                                                          lastToastTime = new Date();
                                                      }
                                                  });
    }

    private void updateEvents(List<DD1380Event> events) {
        // Sorts the caller's list in place by the events' natural ordering, so the list passed in
        // is changed; notifyDataSetChanged then redraws every row.
        Collections.sort(events);
        adapter.setEvents(events);
        adapter.notifyDataSetChanged();
    }

    public Observable<Pair<DD1380Event, Boolean>> promptEditEvent(Pair<DD1380Event, DocumentEventAdapter.ViewHolder> pair) {
        // The dialog is shown only when the returned Observable is subscribed, and each button
        // press maps to at most one emission.
        return Observable.create(emitter -> {
            View v = View.inflate(getActivity(), R.layout.event_editor, null);

            EditText input = v.findViewById(R.id.event_edit_text);
            input.setText(pair.item1.getMessage());

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Edit Event");
            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A new event is built with the original unique id, timestamp and show flag
                    // and the edited text; both ids are rebuilt using the event's timestamp and 0,
                    // with the document id taken from the current documentId.
                    DD1380Event event = new DD1380Event(
                            new DD1380DocumentEventId(pair.item1.getId().getUnique(),
                                    pair.item1.getTimestamp(),
                                    0),
                            new DD1380DocumentId(documentId.getUnique(),
                                    pair.item1.getTimestamp(),
                                    0
                            ),
                            input.getText().toString(),
                            pair.item1.getTimestamp(),
                            pair.item1.getShowTime()
                    );
                    // The row's text is updated at once so it shows the new message before the
                    // reload finishes.
                    pair.item2.setMessage(input.getText().toString());
                    dialog.dismiss();
                    emitter.onNext(new Pair<>(event, false));
                }
            });
            builder.setNegativeButton("Delete Event", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The row is removed from the adapter before emitting, so it disappears before
                    // the remove command and reload run; the original event is emitted with true.
                    adapter.removeEventById(pair.item1.getId().getUnique());
                    dialog.dismiss();
                    emitter.onNext(new Pair<>(pair.item1, true));
                }
            });
            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setView(v);
            builder.create().show();
        });
    }

    /**
     * Positive removes the row from the adapter and emits the event; Cancel does nothing, so the
     * Observable never emits for that request.
     */
    public Observable<DD1380Event> promptDeleteEvent(DD1380Event event) {
        return Observable.create(emitter -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Are you sure you want to delete event: \n" + event.getMessage());
            builder.setTitle("Delete Event");
            builder.setPositiveButton("Delete Event", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    adapter.removeEventById(event.getId().getUnique());
                    emitter.onNext(event);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        });
    }

    /**
     * Creates an event with an id from idService, the current time as both id date and timestamp,
     * and show set to true, then sends it as an add command.
     */
    public void promptNewEvent() {
        View v = View.inflate(getActivity(), R.layout.event_editor, null);
        EditText input = v.findViewById(R.id.event_edit_text);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        input.setText("");
        builder.setTitle("New Event");
        builder.setPositiveButton("Create Event", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DD1380Event ddEvent = new DD1380Event(
                        new DD1380DocumentEventId(idService.generateId(),
                                new Date(),
                                0
                        ),
                        documentId,
                        input.getText().toString(),
                        new Date(),
                        true
                );
                // The command takes its timestamp in epoch milliseconds from the new event and
                // passes true for the show flag.
                AddCustomEventCommand command = new AddCustomEventCommand(ddEvent.getId().getUnique(),
                                                                          ddEvent.getTimestamp().getTime(),
                                                                          ddEvent.getMessage(),
                                                                          true,
                                                                          documentId,
                                                                          new Date());
                // newEventSubject fires after the edit step succeeds and before the send step, so
                // the reload starts while sending is still under way; after the send succeeds, the
                // list smoothly scrolls to its last row.
                editDD1380CommandHandler.execute(command)
                                        .doOnSuccess(NewEvent -> newEventSubject.onNext(true))
                                        .flatMap(aBoolean -> sendDD1380CommandHandler.execute(command))
                                        .subscribe(aBoolean -> recyclerView.smoothScrollToPosition(recyclerView.getAdapter()
                                                                                                               .getItemCount() - 1), Throwable::printStackTrace);

                dialog.dismiss();

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setView(v);
        builder.create().show();
    }

    /**
     * Builds a time picker view with an hour wheel from 0 to 23 and a minute wheel from 0 to 59,
     * both set from the given date, plus buttons that step the time back by fixed minute counts.
     */
    private View createTimePickerDialogView(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        View v = View.inflate(getActivity(), R.layout.time_picker_dialog, null);
        Button b5 = v.findViewById(R.id.jumpButton5);
        Button b10 = v.findViewById(R.id.jumpButton10);
        Button b15 = v.findViewById(R.id.jumpButton15);
        Button b30 = v.findViewById(R.id.jumpButton30);
        Button b45 = v.findViewById(R.id.jumpButton45);
        Button b60 = v.findViewById(R.id.jumpButton60);
        NumberPicker hour = v.findViewById(R.id.hours);
        NumberPicker minute = v.findViewById(R.id.minutes);

        hour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads the value to two digits, so 7 is shown as 07.
                return String.format("%02d", value);
            }
        });
        minute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        b5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpBack(5, hour, minute);
            }
        });
        b10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpBack(10, hour, minute);
            }
        });
        b15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpBack(15, hour, minute);
            }
        });
        b30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpBack(30, hour, minute);
            }
        });
        b45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpBack(45, hour, minute);
            }
        });
        b60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpBack(60, hour, minute);
            }
        });

        // Wrapping lets the wheel roll from 23 back to 0 and the reverse.
        hour.setWrapSelectorWheel(true);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));

        minute.setWrapSelectorWheel(true);
        minute.setMinValue(0);
        minute.setMaxValue(59);
        // Detects the minute wheel rolling past its ends: 59 to 0 moves the hour forward, as when
        // 23 becomes (23 + 1) % 24 = 0; 0 to 59 moves the hour back, as when 5 becomes 4.
        minute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (oldVal == picker.getMaxValue() && newVal == picker.getMinValue()) {
                    hour.setValue((hour.getValue() + 1) % (hour.getMaxValue() + 1));
                }
                if (oldVal == picker.getMinValue() && newVal == picker.getMaxValue()) {
                    hour.setValue((hour.getValue() - 1) % (hour.getMaxValue() + 1));
                }
            }
        });
        // The minute is set after the listener is installed, so the value comes straight from the
        // given date's minute field.
        minute.setValue(calendar.get(Calendar.MINUTE));

        return v;
    }

    /**
     * Subtracts time minutes from the minute wheel, and lowers the hour by one when the
     * subtraction goes below zero. For example, at 10:40 a 15-minute jump gives 40 - 15 = 25,
     * which is not negative, so the result is 10:25 with the hour unchanged.
     */
    public void jumpBack(int time, NumberPicker h, NumberPicker m) {
        if (m.getValue() - time < 0) {
            h.setValue((h.getValue() - 1) % (h.getMaxValue() + 1));
        }
        m.setValue((m.getValue() - time) % (m.getMaxValue() + 1));
    }


}
