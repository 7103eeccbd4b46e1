// Stand-in for Play services location (served, but it calls the Play services app, which this machine lacks): settings-check status codes.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {
}
