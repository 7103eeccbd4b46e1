// Stand-in for Play In-App Update (not served here): what the store says about an update.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
}
