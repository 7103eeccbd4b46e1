/*
 * Holds the latest install state and AppUpdateInfo of an app update, and reports whether the
 * download has finished.
 */
package app.update;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;

import com.google.android.play.core.appupdate.AppUpdateInfo;

public class UpdateState {

    public InstallState installState;
    public AppUpdateInfo updateType;

    /**
     * Returns false until an install state has been set, then true only while its status is
     * DOWNLOADED.
     */
    public boolean isDownloaded() {
        return this.installState != null && installState.installStatus() == InstallStatus.DOWNLOADED;
    }

    public void setUpdateType(AppUpdateInfo updateType) {
        this.updateType = updateType;
    }

    public void setInstallState(InstallState installState) {
        this.installState = installState;
    }
}
