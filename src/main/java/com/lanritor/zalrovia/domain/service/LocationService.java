/*
 * Holds one current location taken from either the device GPS receiver or a UDP CoT receiver,
 * choosing the source from the io settings, and pushes every change to onLocationChanged()
 * subscribers. The constructor calls start(), which subscribes to the settings streams, connects
 * the chosen source and starts a 3-second timer that passes the last fix to updateAttachedGeotags.
 * Disconnecting a live source clears latestLocation and emits Optional.Empty, so observers drop
 * the stale position before the other source reports. attachedGeotags keeps the patient uuids
 * registered through attachGeotag and detachGeotag.
 */
package com.lanritor.zalrovia.domain.service;

import android.util.Log;

import com.lanritor.zalrovia.domain.entity.GpsLocation;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.infrastructure.location.GpsReceiver;
import com.lanritor.zalrovia.infrastructure.location.UdpCotReceiver;
import com.lanritor.zalrovia.presentation.Optional;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationService {

    private final ZalroviaIO io;
    private final GpsReceiver gpsReceiver;
    private final UdpCotReceiver cotReceiver;
    private final PatientRepository patientRepository;

    private Disposable gpsDisposable;
    private Disposable cotDisposable;

    private List<String> attachedGeotags;

    private GpsLocation latestLocation;

    /**
     * A PublishSubject replays nothing, so a late subscriber sees no location until the next
     * change; getLatestLocation() covers the gap.
     */
    private PublishSubject<Optional<GpsLocation>> locationChangedSubject = PublishSubject.create();
    public Observable<Optional<GpsLocation>> onLocationChanged() {
        return locationChangedSubject;
    }

    public LocationService(GpsReceiver gpsReceiver, UdpCotReceiver cotReceiver, ZalroviaIO io,
                           PatientRepository patientRepository) {
        this.gpsReceiver = gpsReceiver;
        this.cotReceiver = cotReceiver;
        this.io = io;

        this.attachedGeotags = new ArrayList<>();
        this.patientRepository = patientRepository;

        this.latestLocation = null;

        // Sources connect here, so the service is live as soon as it is built.
        start();
    }

    public GpsLocation getLatestLocation() {
        return latestLocation;
    }

    /**
     * Compares with equals, so each uuid is held at most once and repeated calls do nothing.
     */
    public void attachGeotag(String patientUuid) {
        for(String uuid : attachedGeotags) {
            if (uuid.equals(patientUuid)) {
                return;
            }
        }

        attachedGeotags.add(patientUuid);
    }

    /**
     * Removes every matching entry through the iterator, which avoids a
     * ConcurrentModificationException from removing inside a for-each loop.
     */
    public void detachGeotag(String patientUuid) {
        Iterator<String> iterator = attachedGeotags.iterator();
        while(iterator.hasNext()) {
            if (iterator.next().equals(patientUuid)) {
                iterator.remove();
            }
        }
    }

    private void updateAttachedGeotags(GpsLocation location) {
        for(String patientUuid : attachedGeotags) {

        }
    }

    private void start() {
        // CoT is reconnected on every port change, even while GPS is selected; its events are then
        // dropped by the isUsingGps filter in connectCot.
        io.onChangedCotPort().subscribe(s -> {
            disconnectCot();
            connectCot();
        });

        // Switching to GPS first emits Empty from disconnectCot, then connects GPS; switching back
        // does the reverse.
        io.onChangedGps().subscribe(gpsEnabled -> {
            if (!gpsEnabled) {
                disconnectGps();
                connectCot();
            }
            else {
                disconnectCot();
                connectGps();
            }
        });

        if (io.isUsingGps()) {
            disconnectCot();
            connectGps();
        }
        else {
            disconnectGps();
            connectCot();
        }

        // Ticks every 3000 ms and skips ticks with no fix, so updateAttachedGeotags never receives
        // null.
        Observable.interval(3000L, TimeUnit.MILLISECONDS)
                .filter(l -> latestLocation != null)
                .map(l -> latestLocation)
                .subscribe(this::updateAttachedGeotags);
    }

    private void connectCot() {
        // The connect result is ignored; failures are only logged.
        cotReceiver
                .connect(io.getCotPort())
                .subscribe(connected -> { }, e -> Log.d("LocationService", "CoT connect failed: " + e));

        // doOnNext runs before subscribe, so getLatestLocation() already returns the new fix when
        // observers are notified.
        cotDisposable = cotReceiver
                .onReceiveCotEvent()
                .filter(gpsStatusEvent -> !io.isUsingGps())
                .map(cotDescribable -> new GpsLocation(cotDescribable.getPoint().getLatitude(), cotDescribable.getPoint().getLongitude()))
                .doOnNext(latestLocation -> this.latestLocation = latestLocation)
                .subscribe(gpsLocation -> locationChangedSubject.onNext(new Optional<GpsLocation>(gpsLocation)),
                        e -> Log.d("LocationService", "CoT endpoint error: " + e));
    }

    /**
     * An empty Optional is forwarded as is, so a lost GPS fix reaches observers as Empty and also
     * sets latestLocation to null.
     */
    private void connectGps() {
        gpsDisposable = gpsReceiver
                .onGpsStatusChanged()
                .filter(gpsLocationOptional -> io.isUsingGps())
                .doOnNext(gpsLocationOptional -> {
                    if (gpsLocationOptional.isEmpty()) {
                        Log.d("LocationService", "Failed to get location!");
                        latestLocation = null;
                    }
                    else {
                        Log.d("LocationService", "Got location: " + gpsLocationOptional.get().toString());
                        latestLocation = gpsLocationOptional.get();
                    }
                })
                .subscribe(gpsLocationOptional -> locationChangedSubject.onNext(gpsLocationOptional));
    }

    /**
     * Acts only on a live subscription, so repeated calls emit Empty just once.
     */
    private void disconnectCot() {
        if (cotDisposable != null) {
            if (!cotDisposable.isDisposed()) {
                cotDisposable.dispose();
                latestLocation = null;
                locationChangedSubject.onNext(Optional.Empty);
            }
        }
    }

    private void disconnectGps() {
        if (gpsDisposable != null) {
            if (!gpsDisposable.isDisposed()) {
                gpsDisposable.dispose();
                latestLocation = null;
                locationChangedSubject.onNext(Optional.Empty);
            }
        }
    }
}
