/*
 * Registers a GPS location listener once, at construction, and republishes what it hears as a
 * stream of optional positions. A fix becomes a present latitude/longitude value, while a status
 * change or the provider being disabled emits an empty value. Callers read the stream from
 * onGpsStatusChanged. Because it is a PublishSubject, nothing is replayed, so a subscriber sees
 * only updates emitted after it subscribes.
 */
package com.lanritor.zalrovia.infrastructure.location;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.lanritor.zalrovia.domain.entity.GpsLocation;
import com.lanritor.zalrovia.presentation.Optional;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class GpsReceiver {
    private PublishSubject<Optional<GpsLocation>> mGpsStatusChangedSubject = PublishSubject.create();

    public GpsReceiver(Application application) {
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // Updates are requested with a 500 ms minimum interval and a 0 m minimum distance, so a
        // new fix is delivered even when the device has not moved; the Android API throws
        // SecurityException here if location permission is not granted.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Log.d("LocationService", "GPS Location Changed");
                mGpsStatusChangedSubject.onNext(new Optional<GpsLocation>(new GpsLocation(location.getLatitude(), location.getLongitude())));
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
                Log.d("LocationService", "GPS Status Changed");
                // Any status change clears the position downstream until the next fix arrives.
                mGpsStatusChangedSubject.onNext(Optional.Empty);
            }

            @Override
            public void onProviderEnabled(String s) {
                Log.d("LocationService", "GPS Provider Enabled");
            }

            @Override
            public void onProviderDisabled(String s) {
                Log.d("LocationService", "GPS Provider Disabled");
                mGpsStatusChangedSubject.onNext(Optional.Empty);
            }
        });
    }

    public Observable<Optional<GpsLocation>> onGpsStatusChanged() {
        return mGpsStatusChangedSubject;
    }
}
