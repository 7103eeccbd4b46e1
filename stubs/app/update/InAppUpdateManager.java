// Stand-in for the in-app update manager library on Play In-App Update (served, but it asks the store app): every check reports that no update is available.
package app.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InAppUpdateManager {

    public interface InAppUpdateHandler {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(UpdateState status);
    }

    private final Activity activity;
    private final int requestCode;
    private boolean resumeUpdates;
    private UpdateType mode = UpdateType.FLEXIBLE;
    private InAppUpdateHandler handler;

    private InAppUpdateManager(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static InAppUpdateManager Builder(Activity activity, int requestCode) {
        return new InAppUpdateManager(activity, requestCode);
    }

    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        this.resumeUpdates = resumeUpdates;
        return this;
    }

    public InAppUpdateManager mode(UpdateType mode) {
        this.mode = mode;
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    // No update is available: the handler gets a state with nothing downloaded.
    public void checkForAppUpdate() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handler != null) {
                handler.onInAppUpdateStatus(new UpdateState());
            }
        });
    }

    // Nothing was downloaded, so there is nothing to install.
    public void completeUpdate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
