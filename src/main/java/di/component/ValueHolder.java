/*
 * Readable value with a reset() hook; neither method takes arguments.
 */
package di.component;

public interface ValueHolder {

    void reset();

    Object getValue();
}
