package app.util.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

/**
 * Helpers for creating object pools that create new instances on demand.
 */
public final class Pools {
    /**
     * Factory for creating new instances of poolable elements.
     */
    public interface Factory<T> {
        /**
         * Create a new instance.
         */
        T create();
    }

    /** Interface called to allow implementing classes to reset their state before being returned
     * back to the pool.
     *
     * @param <T> The type of object being reset.
     */
    public interface Resetter<T> {
        /**
         * Resets the given object before returning it back to the object pool.
         *
         * @param object Object to prepare for reuse.
         */
        void reset(T object);
    }

    /**
     * Interface for objects whose release state is tracked while pooled.
     */
    public interface Poolable {
        /**
         * Returns the tracker of this object's release state.
         *
         * @return The {@link ReleaseTracker}.
         */
        ReleaseTracker getState();
    }

    /**
     * Create a new pool using the given pool and {@link Factory}.
     *
     * @param pool Object pool to use as backup.
     * @param factory Factory to use when creating new instances.
     * @param <T> The type of object pooled.
     * @return A new pool.
     */
    public static <T extends Poolable> Pool<T> createPool(Pool<T> pool, Factory<T> factory) {
        // Pooled objects are marked released and in use, but their contents are not reset.
        return createPoolWithResetter(pool, factory, Pools.<T>noOpResetter());
    }

    /**
     * Create a new pool using the given pool, {@link Factory}, and {@link Resetter}.
     *
     * @param pool Object pool to use as backup.
     * @param factory Factory to use when creating new instances.
     * @param resetter Resetter to use for resetting instances.
     * @param <T> The type of object pooled.
     * @return A new pool.
     */
    public static <T> Pool<T> createPoolWithResetter(Pool<T> pool,
                                                    Factory<T> factory,
                                                    Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    /**
     * Returns a no-op {@link Resetter}.
     *
     * @return A no-op resetter.
     */
    public static <T> Resetter<T> noOpResetter() {
        // Unchecked cast. The shared instance ignores its argument, so one instance serves every
        // type.
        return (Resetter<T>) NOOP_RESETTER;
    }

    public static final Resetter<Object> NOOP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    /** Pool wrapper that uses a {@link Factory} when the backing pool is empty.
     *
     * @param <T> Type of object in pool.
     */
    public static final class FactoryPool<T> implements Pool<T> {
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pool<T> pool, Factory<T> factory,
                           Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /** Create a new instance using the factory passed into the constructor if there are none
         * available in the pool.
         */
        @Override
        public T acquire() {
            // A null from the backing pool falls back to the factory, so this never returns an
            // empty result unless the factory does.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The message is built only when verbose logging is enabled for TAG.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Clears the release flag on both reused and newly created objects, so throwIfReleased
            // passes until the next release.
            if (result instanceof Poolable) {
                ((Poolable) result).getState().setReleased(false);
            }
            return result;
        }

        /**
         * Release the given object back to the backing pool.
         *
         * @param element The object to be released.
         * @return A boolean value indicating whether the element was successfully added to the pool.
         */
        @Override
        public boolean release(T element) {
            // The object is marked released and reset before it is handed back. Both happen even
            // if the backing pool then refuses it.
            if (element instanceof Poolable) {
                ((Poolable) element).getState().setReleased(true);
            }

            resetter.reset(element);

            // The result reports only whether the backing pool accepted the object.
            return pool.release(element);
        }
    }

    private static final String TAG = "FactoryPools";

    /**
     * Creates a pool of {@link ArrayList} instances backed by an {@link SimplePool} of the given size.
     * Lists are cleared before they are returned to the pool.
     *
     * @param maxPoolSize the size passed to the backing pool.
     */
    public static <T> Pool<List<T>> createListPool(final int maxPoolSize) {
        return Pools.createPoolWithResetter(
                new SimplePool<List<T>>(maxPoolSize),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(final List<T> object) {
                        // Lists come back from the pool empty.
                        object.clear();
                    }
                });
    }

    /**
     * Creates a {@link #createListPool(int) list pool} with a size of 20.
     *
     * @see #createListPool(int)
     */
    public static <T> Pool<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    /**
     * Creates a pool using {@link #createPool(Pool, Factory)} backed by an {@link SimplePool} of the given size.
     *
     * @param pool the size passed to the backing pool.
     * @see #createPool(Pool, Factory)
     */
    public static <T extends Poolable> Pool<T> createBoundedPool(final int pool,
                                                                final Factory<T> factory) {
        return Pools.createPool(new SimplePool<T>(pool), factory);
    }
}
