/*
 * Tracks the device location as a LocationListener. The constructor subscribes to each enabled
 * provider and seeds latitude and longitude from its last known fix. onLocationChanged then keeps
 * them current until stopUsingGPS unsubscribes. canGetLocation only says that a provider was on at
 * creation; the coordinates stay 0.0 until some fix arrives.
 */
package com.valvirex.bis_transport.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Reads the location manager when created: whether the GPS or the network provider is on, and
 * the last known fix of an enabled one, kept up to date while updates arrive, until stopped.
 */
public class GPSTracker implements LocationListener {

    // Updates at most every minute or 10 metres of movement.
    private static final long MIN_TIME_BW_UPDATES = 60000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    /**
     * Set once in the constructor; later provider changes don't affect it, since the provider
     * callbacks below do nothing.
     */
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Network is tried first and GPS second, so when both have a last fix, the GPS one is
        // kept.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                canGetLocation = true;
                // Needs location permission, or it throws SecurityException. Since only a listener
                // is given, it also needs the calling thread's Looper to deliver updates.
                locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    onLocationChanged(location);
                }
            }
        }
    }

    /** Stops the location updates asked for when created. */
    public void stopUsingGPS() {
        ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Asks the user to turn a location provider on in the system settings. */
    public void showSettingsAlert() {
        // The dialog needs an Activity context, from which the settings screen opens in the same
        // task.
        new AlertDialog.Builder(mContext)
                .setTitle("تنظیمات GPS")
                .setMessage("GPS فعال نیست. آیا می خواهید به تنظیمات بروید؟")
                .setPositiveButton("تنظیمات", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix from either provider overwrites both values, so they hold whichever provider
        // reported last.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
