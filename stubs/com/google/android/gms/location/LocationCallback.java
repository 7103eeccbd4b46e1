// Stand-in for Play services location (served, but it calls the Play services app, which this machine lacks): receives location fixes.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
