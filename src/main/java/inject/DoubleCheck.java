package inject;

import di.scope.SingletonProvider;

/**
 * Scoping for the hand-wired components: the returned provider creates its value once.
 */
public final class DoubleCheck {

    private DoubleCheck() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Provider<T> provider(Provider<T> delegate) {
        return (Provider<T>) SingletonProvider.wrap(delegate);
    }
}
