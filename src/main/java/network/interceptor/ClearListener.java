/*
 * Single callback, onClear, that takes no arguments and returns nothing.
 */
package network.interceptor;

public interface ClearListener {
    void onClear();
}
