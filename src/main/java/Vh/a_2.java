package Vh;

import java.util.concurrent.CancellationException;

/**
 * Thrown to abort a flow once no more elements are needed; carries the object that aborted it.
 */
public final class a_2 extends CancellationException {
    /**
     * Transient, so a deserialized copy has null here and never matches an owner.
     */
    public final transient Object a;

    public a_2(Object value) {
        super("Flow was aborted, no more elements needed");
        this.a = value;
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
