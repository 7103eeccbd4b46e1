/*
 * Reports reduced motion only when the system animator duration scale reads exactly 0; a null
 * context or any other scale, such as 0.5, gives standard motion.
 */
package app.motion;

import android.content.Context;

import settings.SystemSettings;

public class SystemMotionResolver implements MotionResolver {
    @Override
    public MotionPreference resolve(Context context) {
        if (context != null && SystemSettings.getAnimatorDurationScale(context) == 0.0f) {
            return MotionPreference.REDUCED_MOTION;
        }
        return MotionPreference.STANDARD_MOTION;
    }
}
