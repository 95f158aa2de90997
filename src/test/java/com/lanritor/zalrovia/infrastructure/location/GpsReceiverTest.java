/*
 * Drives GpsReceiver through Robolectric's shadow LocationManager, with location permissions
 * granted and the GPS provider enabled. One simulated fix followed by disabling the provider must
 * yield exactly two emissions: a location with the fix's coordinates, then an empty value.
 */
package com.lanritor.zalrovia.infrastructure.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lanritor.zalrovia.domain.entity.GpsLocation;
import com.lanritor.zalrovia.presentation.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpsReceiverTest {

    @Test
    public void gpsFixesArriveAsLocationsAndALostProviderAsNone() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and the enabled provider are set on the shadows before GpsReceiver is built
        // and subscribed, so it starts with both in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Optional<GpsLocation>> received = new ArrayList<>();
        // received::add keeps every emission in arrival order for the index-based asserts below.
        new GpsReceiver(app).onGpsStatusChanged().subscribe(received::add);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.5);
        fix.setLongitude(-117.25);
        // The fix is sent first and the provider is disabled after it, which gives the expected
        // order: location, then empty.
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Idling the main looper delivers any callbacks queued on it before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        // Doubles are compared with a 1e-9 tolerance.
        assertEquals(34.5, received.get(0).get().getLatitude(), 1e-9);
        assertEquals(-117.25, received.get(0).get().getLongitude(), 1e-9);
        assertTrue(received.get(1).isEmpty());
    }
}
