/*
 * Single callback, onRefresh, that takes no arguments and returns nothing.
 */
package network.interceptor;

public interface RefreshListener {
    void onRefresh();
}
