// Stand-in for AndroidX LocalBroadcastManager (not served here): in-app broadcasts; no receiver registers with it in this app, so a broadcast reaches none.
package androidx.localbroadcastmanager.content;

import android.content.Context;
import android.content.Intent;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private LocalBroadcastManager() {
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager();
        }
        return instance;
    }

    public boolean sendBroadcast(Intent intent) {
        return false;
    }
}
