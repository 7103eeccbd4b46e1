/*
 * Result of a motion resolver: standard motion or reduced motion.
 */
package app.motion;

public enum MotionPreference {
    STANDARD_MOTION,
    REDUCED_MOTION
}
