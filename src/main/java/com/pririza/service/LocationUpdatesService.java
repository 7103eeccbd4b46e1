/*
 * Runs as a started and bound service that gets the device location from the fused location
 * provider and stores it through AppHelper. onCreate builds the callback and request, asks for the
 * last known location, starts a background handler thread and, on Android O and later, registers a
 * notification channel. startLocationUpdates starts the service and requests high-accuracy
 * updates. The first result is saved both as a "lat,lng" string and as separate latitude and
 * longitude, after which removeLocationUpdates unregisters the callback and stops the service.
 * Binding returns a LocationBinder through which a client reaches the service instance.
 */
package com.pririza.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import app.config2.ApiConfig;
import app.res2.ResourceIds2;

import notification.ChannelHelper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

import payment.AppHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LocationUpdatesService extends Service {

    private static final String PACKAGE_NAME = "com.pririza";
    public static final String TAG = LocationUpdatesService.class.getSimpleName();
    private static final String CHANNEL_ID = "channel_01";
    /**
     * A start intent carrying this boolean as true makes onStartCommand remove updates and stop
     * the service.
     */
    public static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME +
            ".started_from_notification";
    public final IBinder mBinder = new LocationBinder();

    /**
     * Updates are requested every 10 s and accepted as often as every 5 s (10000 / 2).
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;


    /**
     * Set to true on a configuration change and reset to false on bind and rebind.
     */
    public boolean mChangingConfiguration = false;
    public NotificationManager mNotificationManager;

    public LocationRequest locationRequest;
    public FusedLocationProviderClient fusedClient;
    public LocationCallback locationCallback;
    public Handler handler;
    /**
     * Filled only by fetchLastLocation; the update callback does not change it.
     */
    public Location lastLocation;

    public LocationUpdatesService() {
    }


    @Override
    public void onCreate() {
        fusedClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Each value reads the newest location in the result, so both saves describe the
                // same fix.
                new AppHelper(getApplicationContext()).saveLocation(locationResult.getLastLocation().getLatitude() + "," + locationResult.getLastLocation().getLongitude());
                new AppHelper(getApplicationContext()).saveLatLng(locationResult.getLastLocation().getLatitude() + "", locationResult.getLastLocation().getLongitude() + "");
                // Coordinates are logged only when ApiConfig.enabledFlag is set.
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "Location = " + locationResult.getLastLocation().getLatitude() + ", " + locationResult.getLastLocation().getLongitude());
                }
                // A single fix is enough
                removeLocationUpdates();
            }
        };

        // The request must exist before startLocationUpdates passes it to the client.
        createLocationRequest();
        fetchLastLocation();

        // Its own thread, whose pending messages onDestroy removes.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from API level 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel =
                    ChannelHelper.createChannel(CHANNEL_ID, getString(ResourceIds2.notificationChannelName),
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }


    public final void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @SuppressLint("MissingPermission")
    public final void fetchLastLocation() {
        try {
            fusedClient.getLastLocation()
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            // A failed task or a null result, such as no cached fix, only logs a
                            // warning; a SecurityException from a missing permission is swallowed.
                            if (task.isSuccessful() && task.getResult() != null) {
                                lastLocation = task.getResult();
                            } else {
                                Log.w(TAG, "Failed to get location.");
                            }
                        }
                    });
        } catch (SecurityException ex) {
        }
    }

    public void removeLocationUpdates() {

        try {
            fusedClient.removeLocationUpdates(locationCallback);
            // Stopping right after unregistering makes each start deliver a single fix.
            stopSelf();
        } catch (SecurityException unlikely) {
        }
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {

        // Starting itself keeps the service running as a started service until stopSelf,
        // independent of bindings.
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        try {
            // Results are delivered on the calling thread's looper, not on the handler thread.
            fusedClient.requestLocationUpdates(locationRequest,
                    locationCallback, Looper.myLooper());

        } catch (SecurityException unlikely) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION,
                false);
        if (startedFromNotification) {
            removeLocationUpdates();
            stopSelf();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Removes any foreground notification once a client is bound.
        stopForeground(true);
        mChangingConfiguration = false;
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        stopForeground(true);
        mChangingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when clients bind again.
        return true;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public class LocationBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mChangingConfiguration = true;
    }

}
