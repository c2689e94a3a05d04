package inject;

/**
 * Supplies an instance of T on each get(); whether it is a new one depends on the provider.
 */
public interface Provider<T> {
    T get();
}
