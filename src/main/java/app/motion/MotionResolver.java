package app.motion;

import android.content.Context;

/**
 * Chooses the motion preference for a context.
 */
public interface MotionResolver {
    MotionPreference resolve(Context context);
}
