/*
 * A one-method callback that accepts an event of any type.
 */
package functions;

public interface Component {
    void accept(Object event);
}
