package settings;

import android.content.Context;
import android.provider.Settings;

public class SystemSettings {

    /**
     * The device's animator duration scale; 1 when the setting is not there.
     */
    public static float getAnimatorDurationScale(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
    }
}
