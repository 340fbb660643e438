/*
 * Callback that receives a RequestOrigin, USER or BACKEND, through onOriginChanged.
 */
package network.interceptor;

public interface OriginAwareListener {
    void onOriginChanged(RequestOrigin requestOrigin);
}
