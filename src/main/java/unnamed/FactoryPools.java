/*
 * Builds object pools that create instances on demand. FactoryPool wraps a support-library
 * Pools.Pool and calls the Factory when the inner pool is empty. It marks a Poolable object's
 * ReleaseGuard as released on release and as not released on acquire, and runs a Resetter before
 * handing the object back to the inner pool. pool and synchronizedPool pair a SimplePool or
 * SynchronizedPool with a no-op resetter for Poolable types. listPool builds a synchronized pool
 * of ArrayLists that are cleared on release.
 */
package unnamed;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * A single shared instance serves every type, because it ignores its argument; noOpResetter
     * casts it to the type needed.
     */
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object obj) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        ReleaseGuard getStateTracker();
    }

    public interface Resetter<T> {
        void reset(T target);
    }

    static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Factory<T> factory;
        private final Pools.Pool<T> pool;
        private final Resetter<T> resetter;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The inner pool returns null when it holds nothing, which triggers creation through
            // the factory.
            Object instance = this.pool.acquire();
            if (instance == null) {
                instance = this.factory.create();
                // The message appears only when verbose logging is enabled for this tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + instance.getClass());
                }
            }
            // Clearing the flag lets checkNotReleased pass while the caller holds the object,
            // whether it was reused or new.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateTracker().setReleased(false);
            }
            return (T) instance;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateTracker().setReleased(true);
            }
            // The reset runs before the hand-back; when the inner pool has no free slot, release
            // returns false and the object is not kept.
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }

    private static <T> Resetter<T> noOpResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    private static <T extends Poolable> Pools.Pool<T> pool(Pools.Pool<T> pool, Factory<T> factory) {
        return newPool(pool, factory, FactoryPools.noOpResetter());
    }

    private static <T> Pools.Pool<T> newPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPools.FactoryPool(pool, factory, resetter);
    }

    public static <T extends Poolable> Pools.Pool<T> pool(int maxTotal, Factory<T> factory) {
        return pool(new Pools.SimplePool(maxTotal), factory);
    }

    public static <T> Pools.Pool<List<T>> listPool() {
        // The default capacity is 20 lists.
        return FactoryPools.listPool(20);
    }

    public static <T> Pools.Pool<List<T>> listPool(int maxTotal) {
        // Each list is cleared on release, so an acquired list always starts empty.
        return newPool(new Pools.SynchronizedPool(maxTotal), new Factory() {
            public List<T> newList() {
                return new ArrayList<>();
            }

            @Override
            public Object create() {
                return newList();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        });
    }

    public static <T extends Poolable> Pools.Pool<T> synchronizedPool(int maxTotal, Factory<T> factory) {
        return pool(new Pools.SynchronizedPool(maxTotal), factory);
    }
}
