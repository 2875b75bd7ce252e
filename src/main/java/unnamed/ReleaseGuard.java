/*
 * Tracks whether a pooled object has been released. FactoryPools sets the flag on release and
 * clears it on acquire, and checkNotReleased throws IllegalStateException while the flag is set.
 */
package unnamed;

public abstract class ReleaseGuard {
    static class ReleaseGuardImpl extends ReleaseGuard {
        /**
         * Volatile, so a release made on one thread is seen by checks on another.
         */
        private volatile boolean released;

        ReleaseGuardImpl() {
            super();
        }

        @Override
        public void checkNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }
    }

    /**
     * The private constructor means only the nested class can subclass, so create is the sole way
     * to get a guard.
     */
    private ReleaseGuard() {
    }

    public static ReleaseGuard create() {
        return new ReleaseGuardImpl();
    }

    public abstract void checkNotReleased();

    abstract void setReleased(boolean released);
}
