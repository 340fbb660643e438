package Vh;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public interface q_2 extends Uh.g_2 {
    abstract class a_2 {
        // Fills in the default for each argument whose bit is set in the mask
        public static Uh.g_2 a(q_2 flow, CoroutineContext context, int capacityOrdinal, Th.d_2 onBufferOverflow, int mask, Object superMarker) {
            // A non-null marker always throws, before the mask is read.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            // For example, mask 6 keeps the given context but uses -3 and SUSPEND, while mask 0
            // passes all three arguments through.
            return flow.e((mask & 1) != 0 ? EmptyCoroutineContext.a : context, (mask & 2) != 0 ? -3 : capacityOrdinal,
                    (mask & 4) != 0 ? Th.d_2.SUSPEND : onBufferOverflow);
        }
    }

    Uh.g_2 e(CoroutineContext context, int capacityOrdinal, Th.d_2 onBufferOverflow);
}
