/*
 * Single callback, onSync, that takes no arguments and returns nothing.
 */
package network.interceptor;

public interface SyncListener {
    void onSync();
}
