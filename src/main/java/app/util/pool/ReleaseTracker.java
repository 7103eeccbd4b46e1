package app.util.pool;

/**
 * Tracks whether a pooled object has been released, to detect use after release.
 */
public abstract class ReleaseTracker {
    public ReleaseTracker() {
    }

    /**
     * Checks that the tracked object has not been released.
     *
     * @throws IllegalStateException if the tracked object has been released.
     */
    public abstract void throwIfReleased();

    /**
     * Marks the tracked object as released or in use.
     *
     * @param released <code>true</code> when the object has been released, <code>false</code> when it
     *                 is in use again.
     */
    public abstract void setReleased(final boolean released);

    /**
     * Creates a new default tracker.
     *
     * @return a new {@link DefaultReleaseTracker}.
     */
    public static ReleaseTracker create() {
        return new DefaultReleaseTracker();
    }

    /**
     * Default tracker that keeps the release state in a volatile flag.
     */
    public static class DefaultReleaseTracker extends ReleaseTracker {
        /**
         * Volatile, so a release on one thread is seen by throwIfReleased on another.
         */
        public volatile boolean released;

        public DefaultReleaseTracker() {
        }

        @Override
        public void throwIfReleased() {
            // Throws only while the flag is set; FactoryPool clears it on every take.
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(final boolean isReleased) {
            released = isReleased;
        }
    }
}
