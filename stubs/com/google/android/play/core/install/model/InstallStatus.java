// Stand-in for Play In-App Update (served, but it asks the store app): install status values.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
