/*
 * Receives either the value of a finished future or the failure that ended it.
 */
package futures.util;

public interface FutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
