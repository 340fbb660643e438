package Vh;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

final class n_2 extends Wh.z_2 {

    public n_2(CoroutineContext coroutineContext, Continuation continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public boolean M(Throwable cause) {
        if (cause instanceof k_2) { // a cancelled child is not treated as a failure
            return true;
        } else {
            return E(cause);
        }
    }
}
