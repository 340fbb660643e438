/*
 * Callback that is handed the RequestOrigin passed to onOriginSelected.
 */
package network.interceptor;

public interface OriginListener {
    void onOriginSelected(RequestOrigin requestOrigin);
}
