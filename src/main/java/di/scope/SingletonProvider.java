/*
 * Memoizes one delegate provider with a sentinel and locking, so the delegate is called at most
 * once after it succeeds.
 */
package di.scope;

import dagger.internal.Provider;

/**
 * Wraps a provider so that its value is created once and then cached, using double-checked locking.
 */
public class SingletonProvider implements Provider {

    /**
     * A private sentinel that no delegate can return, so a null result is cached like any other
     * value.
     */
    private static final Object UNINITIALIZED = new Object();

    /**
     * Returns an existing SingletonProvider unchanged, so wrapping twice does not stack a second
     * cache.
     */
    public static Provider wrap(Provider delegate) {
        if ( delegate == null ) {
            throw new IllegalArgumentException("delegate cannot be null");
        }
        if ( delegate instanceof SingletonProvider ) {
            return delegate;
        }
        return new SingletonProvider(delegate);
    }

    private volatile Object cachedInstance = UNINITIALIZED;
    /**
     * Set to null after the first successful get(), which releases the delegate once its value is
     * cached.
     */
    private volatile Provider delegate;

    private SingletonProvider(Provider delegate) {
        this.delegate = delegate;
    }

    /**
     * Matters only for re-entrant calls. If delegate.get() calls get() on this same provider, the
     * inner call caches object A first. When the outer call then returns B and B is not A, it
     * throws; if both are A, A is kept.
     */
    public static Object reconcile(Object existing, Object created) {
        if ( existing == UNINITIALIZED ) {
            return created;
        } else if ( existing != created ) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning " +
                    "different results: " + existing + " & " + created + ". " +
                    "This is likely due to a circular dependency.");
        } else {
            return created;
        }
    }

    @Override
    public Object get() {
        Object readInstance = cachedInstance;
        if ( readInstance == UNINITIALIZED ) {
            synchronized ( this ) {
                readInstance = cachedInstance;
                if (readInstance == UNINITIALIZED ) {
                    // If this throws, cachedInstance stays UNINITIALIZED and delegate is kept, so
                    // the next get() tries again.
                    readInstance = delegate.get();
                    cachedInstance = reconcile(cachedInstance, readInstance);
                    delegate = null;
                }
            }
        }
        return readInstance;
    }
}
