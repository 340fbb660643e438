package Vh;

import java.util.concurrent.CancellationException;

/**
 * Thrown when a child of a scoped flow is cancelled; the scope does not treat it as a failure.
 */
public final class k_2 extends CancellationException {
    public k_2() {
        super("Child of the scoped flow was cancelled");
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
