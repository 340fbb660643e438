/*
 * Single callback, onReset, that takes no arguments and returns nothing.
 */
package network.interceptor;

public interface ResetListener {
    void onReset();
}
