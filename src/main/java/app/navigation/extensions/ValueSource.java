package app.navigation.extensions;

/**
 * Supplies a single value on request.
 */
public interface ValueSource<T> {
   T getValue();
}
