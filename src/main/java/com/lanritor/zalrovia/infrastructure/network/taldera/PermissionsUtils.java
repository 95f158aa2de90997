/*
 * Checks and requests the coarse and fine location permissions for an Android context.
 */
package com.lanritor.zalrovia.infrastructure.network.taldera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class PermissionsUtils
{
    private Context context;

    public PermissionsUtils(Context context)
    {
        this.context = context;
    }

    /**
     * True only when both permissions are granted; if only one is granted, it returns false.
     */
    public boolean hasLocationPermission()
    {
        return ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both permissions at once and needs API level 23 or later. The result arrives in the
     * activity's onRequestPermissionsResult under the given request code.
     */
    @TargetApi(23)
    public static void requestLocationPermission(Activity context, int locationRequestResponse)
    {
        context.requestPermissions(new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION},
                locationRequestResponse);
    }
}
