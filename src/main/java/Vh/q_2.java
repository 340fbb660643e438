/*
 * Flow that rebuilds itself for a new context, capacity and overflow policy through e; the nested
 * helper resolves defaults for omitted arguments before it calls e.
 */
package Vh;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public interface q_2 extends kotlinx.coroutines.flow.Flow {
    abstract class a_2 {
        // Fills in the default for each argument whose bit is set in the mask
        public static kotlinx.coroutines.flow.Flow a(q_2 flow, CoroutineContext context, int capacityOrdinal, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow, int mask, Object superMarker) {
            // Any non-null marker is rejected, so the helper serves only direct calls.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            // For example, mask 6 keeps the given context but passes -3 and SUSPEND; mask 0
            // forwards all three arguments unchanged.
            return flow.e((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 2) != 0 ? -3 : capacityOrdinal,
                    (mask & 4) != 0 ? kotlinx.coroutines.channels.BufferOverflow.SUSPEND : onBufferOverflow);
        }
    }

    kotlinx.coroutines.flow.Flow e(CoroutineContext context, int capacityOrdinal, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow);
}
