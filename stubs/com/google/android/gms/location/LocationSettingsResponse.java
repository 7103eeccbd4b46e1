// Stand-in for Play services location (served, but it calls the Play services app, which this machine lacks): the answer of a settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
