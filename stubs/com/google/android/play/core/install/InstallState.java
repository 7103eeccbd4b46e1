// Stand-in for Play In-App Update (served, but it asks the store app): the state of an update download.
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
