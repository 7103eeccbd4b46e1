// Stand-in for Play In-App Update (served, but it asks the store app): what the store says about an update.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
}
