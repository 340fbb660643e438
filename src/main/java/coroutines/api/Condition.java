/*
 * A no-argument predicate that returns a boolean when invoked.
 */
package coroutines.api;

public interface Condition {
    boolean invoke();
}
