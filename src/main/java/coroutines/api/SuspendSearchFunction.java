package coroutines.api;

import java.util.List;

import channel.ChannelType;
import kotlin.coroutines.Continuation;

public interface SuspendSearchFunction {
    /**
     * Suspending search over two lists filtered by channel type; the result arrives through the
     * continuation.
     */
    Object search(List firstList, List secondList, ChannelType channelType, boolean flag, Continuation continuation);
}
