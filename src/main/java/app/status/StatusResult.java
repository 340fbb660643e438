/*
 * Holds an optional result alongside a Google Play services Status, and neither field is checked
 * for null.
 */
package app.status;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;

public class StatusResult {
    private final Object result;
    private final Status status;

    public StatusResult(Object obj, Status status) {
        this.result = obj;
        this.status = status;
    }

    public StatusResult(Status status) {
        // A result built from a status alone carries a null result.
        this(null, status);
    }

    public Object getResult() {
        return this.result;
    }

    public Status getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        // Prints the status before the result, using the Play services string helper.
        return Objects.toStringHelper(this).add("status", this.status).add("result", this.result).toString();
    }
}
