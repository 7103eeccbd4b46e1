package app.update;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;

import updateinfo.UpdateInfo;

public class UpdateState {

    public InstallState installState;
    public UpdateInfo updateType;

    /**
     * False while no install state has been set yet, so callers need no null check.
     */
    public boolean isDownloaded() {
        return this.installState != null && installState.c() == InstallStatus.DOWNLOADED;
    }

    public void setUpdateType(UpdateInfo updateType) {
        this.updateType = updateType;
    }

    public void setInstallState(InstallState installState) {
        this.installState = installState;
    }
}
