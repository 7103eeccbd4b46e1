// Stand-in for Play services location (not served here): the answer of a settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
